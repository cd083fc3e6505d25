/*
 * Shows a list of ClearListModel records in a RecyclerView, one item_clean_list row each, filling
 * four text fields per row from the record's fields. The list is kept by reference, so the caller
 * edits it and sends the notify calls itself. A row tap looks up the holder's current position
 * when it happens and hands that record and position to the optional
 * RecyclerViewOnItemClickListener.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.ClearListModel;

import java.util.List;

public class CleanListAdapter extends RecyclerView.Adapter<CleanListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private RecyclerViewOnItemClickListener<ClearListModel> mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<ClearListModel> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The same List instance the caller passed in, never copied, so changes the caller makes show
     * up once the adapter is notified.
     */
    private final List<ClearListModel> mData;

    public CleanListAdapter(Context context, List<ClearListModel> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored constructor context, not the parent's, and with attachToRoot
        // false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_clean_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 处理点击事件
                if (mOnItemClickListener != null) {
                    // Position is read at tap time rather than captured at bind time, so it
                    // follows later inserts and removals. NO_POSITION (-1) occurs while a row is
                    // being removed or before layout catches up, and returning early avoids
                    // mData.get(-1).
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ClearListModel clearListModel = mData.get(position);
                    mOnItemClickListener.onItemClick(clearListModel, position);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ClearListModel clearListModel = mData.get(position);
        holder.mTvTitle.setText(clearListModel.cleaningType);
        holder.mTvAppraiseState.setText(clearListModel.remarkStatus);
        holder.mTvFinishTime.setText(clearListModel.cleanFinishTime);
        holder.mTvCleanPeople.setText(clearListModel.cleaningWorker);
    }

    @Override
    public int getItemCount() {
        // Equals mData.size() in every case; an empty list yields 0 either way.
        return mData.isEmpty() ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTitle;
        private final TextView mTvAppraiseState;
        private final TextView mTvCleanPeople;
        private final TextView mTvFinishTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvAppraiseState = itemView.findViewById(R.id.tv_appraise_state);
            mTvCleanPeople = itemView.findViewById(R.id.tv_clean_people);
            mTvFinishTime = itemView.findViewById(R.id.tv_finish_time);
        }
    }
}
