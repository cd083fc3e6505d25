/*
 * Lists dictionary entries by label and highlights each entry whose dictValue is among the ids
 * given to setSelectId. A tap records the holder's current position and passes the entry and
 * position to the listener if one is set. A tap does not change highlighting by itself.
 * Highlighting updates only when setSelectId supplies an id list and every row is redrawn.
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
import com.cyvilin.magpie.model.house.ResDictBean;

import java.util.ArrayList;
import java.util.List;

public class MoreAreaAdapter extends RecyclerView.Adapter<MoreAreaAdapter.ViewHolder> {

    /**
     * Position of the last tapped row; 0 until a tap happens.
     */
    private int mSelectPosition;
    /**
     * Starts empty, so rows bind unselected before setSelectId. Any list given later must be
     * non-null, since every bind calls contains on it.
     */
    private List<String> mAreaIdData = new ArrayList<>();
    private RecyclerViewOnItemClickListener<ResDictBean.DictBean> mOnItemClickListener = null;
    private final List<ResDictBean.DictBean> mData;

    public MoreAreaAdapter(List<ResDictBean.DictBean> data) {
        mData = data;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<ResDictBean.DictBean> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MoreAreaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    // Drops taps on holders that have no current position, such as ones being
                    // removed.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mSelectPosition = position;
                    ResDictBean.DictBean data = mData.get(mSelectPosition);
                    mOnItemClickListener.onItemClick(data, mSelectPosition);
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ResDictBean.DictBean childrenChildrenListBean = mData.get(position);
        holder.mTvItemMore.setText(childrenChildrenListBean.dictLabel);
        // Matched with equals against dictValue. For example, ids ["12"] highlight only the entry
        // whose dictValue is "12".
        if (mAreaIdData.contains(childrenChildrenListBean.dictValue)) {
            holder.mTvItemMore.setSelected(true);
        } else {
            holder.mTvItemMore.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // Equals size(); the list must not be null.
        return mData.isEmpty() ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvItemMore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvItemMore = itemView.findViewById(R.id.tv_item_more);
        }
    }

    public void setSelectId(List<String> ids) {
        // Kept by reference, so later changes to the caller's list show on the next redraw.
        mAreaIdData = ids;
        notifyDataSetChanged();
    }
}
