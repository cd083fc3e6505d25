/*
 * Shows dictionary entries as labels and highlights each one whose code appears in a
 * caller-supplied id list, so several can look selected at once. A click only reports the tapped
 * entry and its position to the listener. The adapter never edits the id list, so the caller must
 * send updated ids back through setSelectId to change the highlight.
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

public class MoreLeaseAdapter extends RecyclerView.Adapter<MoreLeaseAdapter.ViewHolder> {

    private final List<ResDictBean.DictBean> mData;
    /**
     * Codes matched against dictCode; the list is empty until setSelectId is called, so nothing is
     * highlighted at first.
     */
    private List<String> mLeaseIdData = new ArrayList<>();

    /**
     * 记录选中位置
     */
    private int mSelectPosition;

    private RecyclerViewOnItemClickListener<ResDictBean.DictBean> mOnItemClickListener = null;

    public MoreLeaseAdapter(List<ResDictBean.DictBean> data) {
        mData = data;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<ResDictBean.DictBean> onItemClickListener) {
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
                    // A holder that is being removed or is not yet laid out reports NO_POSITION,
                    // which would make mData.get throw.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mSelectPosition = position;
                    ResDictBean.DictBean select = mData.get(mSelectPosition);
                    mOnItemClickListener.onItemClick(select, mSelectPosition);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ResDictBean.DictBean dictBean = mData.get(position);
        holder.mTvItemMore.setText(dictBean.dictLabel);
        // Both branches are needed because a recycled view may still carry the selected state of
        // an earlier row.
        if (mLeaseIdData.contains(dictBean.dictCode)) {
            holder.mTvItemMore.setSelected(true);
        } else {
            holder.mTvItemMore.setSelected(false);
        }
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

    /**
     * Keeps the given list itself, not a copy, then redraws every row; passing null would make the
     * next bind throw.
     */
    public void setSelectId(List<String> idData) {
        mLeaseIdData = idData;
        notifyDataSetChanged();
    }
}
