/*
 * Lists hot search areas as text rows and passes the tapped item and its position to a listener
 * that can be set. The list given to the constructor serves both binding and clicks. If no
 * listener has been set, taps are ignored.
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
import com.cyvilin.magpie.model.ResponseHotSearchModel;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.ViewHolder> {
    private final List<ResponseHotSearchModel> mData;
    private final Context mContext;
    /**
     * This listener is optional and can be set or replaced at any time, because each click reads
     * the field afresh.
     */
    private RecyclerViewOnItemClickListener<ResponseHotSearchModel> mOnItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvSearchArea;

        public ViewHolder(View view) {
            super(view);
            mTvSearchArea = (TextView) view.findViewById(R.id.tv_search_area);
        }
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<ResponseHotSearchModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public HotSearchAdapter(Context context, List<ResponseHotSearchModel> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_search, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is dropped before the position is even read.
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The item is looked up from the current position, so the listener gets the
                    // item the row shows now.
                    ResponseHotSearchModel item = mData.get(position);
                    mOnItemClickListener.onItemClick(item, position);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each row shows only the item's buscirName.
        holder.mTvSearchArea.setText(mData.get(position).buscirName);
    }

    @Override
    public int getItemCount() {
        // Both branches give mData.size(), so an empty list yields 0; the list must not be null.
        return mData.isEmpty() ? 0 : mData.size();
    }
}
