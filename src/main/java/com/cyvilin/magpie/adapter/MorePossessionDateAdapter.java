/*
 * Lists date options by their dateKey, with at most one highlighted row, tracked by position; -1
 * means none is highlighted. When a listener is set, a click stores the tapped position and passes
 * the item on, but it triggers no redraw. The highlight therefore moves only when
 * setSelectPosition is called, which refreshes every row.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.DateModel;

import java.util.List;

public class MorePossessionDateAdapter extends RecyclerView.Adapter<MorePossessionDateAdapter.ViewHolder> {

    private final List<DateModel> mData;
    private RecyclerViewOnItemClickListener<DateModel> mOnItemClickListener = null;

    /**
     * -1 never equals a real position, so no row matches in onBindViewHolder until a choice is
     * made.
     */
    private int mSelectPosition = -1;


    public MorePossessionDateAdapter(List<DateModel> data) {
        mData = data;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<DateModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mSelectPosition = position;
                    DateModel select = mData.get(mSelectPosition);
                    // The same position value is both stored and reported, so the listener sees
                    // the index the adapter will highlight on the next refresh.
                    mOnItemClickListener.onItemClick(select, mSelectPosition);
                }
            }
        });
        return viewHolder;
    }

    /**
     * Any value outside 0 to size-1, such as -1, clears the highlight because no bound row will
     * match it.
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DateModel select = mData.get(position);
        // Example: with mSelectPosition 2, only the third row is selected; all other rows are
        // explicitly reset so recycled views drop their old state.
        if (position == mSelectPosition) {
            holder.mTvItemMore.setSelected(true);
        } else {
            holder.mTvItemMore.setSelected(false);
        }
        holder.mTvItemMore.setText(select.dateKey);
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvItemMore;

        public ViewHolder(@NonNull View view) {
            super(view);
            mTvItemMore = view.findViewById(R.id.tv_item_more);
        }
    }
}
