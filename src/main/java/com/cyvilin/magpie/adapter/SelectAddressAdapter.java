/*
 * Shows a list of address strings and highlights one chosen row. A click on a row stores its
 * position as the selection, passes the position and string to the optional listener, and then
 * rebinds every row so that only that row is marked selected. setSelectPosition changes the
 * selection from outside in the same way. The selection starts at -1, which matches no row, so
 * nothing is highlighted until a row is chosen.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.OnItemClickListener;

import java.util.List;

public class SelectAddressAdapter extends RecyclerView.Adapter<SelectAddressAdapter.ViewHolder> {

    private OnItemClickListener<String> mOnItemClickListener;
    private List<String> mData;
    private LayoutInflater mInflater;
    private int mSelectPosition = -1;

    public SelectAddressAdapter(Context context, List<String> data) {
        // The inflater is taken once from the context and reused for every row. The list is stored
        // by reference, so later changes the caller makes to it show after a notify call.
        mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener<String> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Any value outside 0..size-1 matches no row in onBindViewHolder, so passing one clears the
     * highlight.
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SelectAddressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_select_address, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener((v) -> {
            int position = viewHolder.getAdapterPosition();
            // getAdapterPosition returns NO_POSITION while the holder is detached or an update is
            // pending, and mData.get(-1) would throw.
            if (position == RecyclerView.NO_POSITION) return;
            mSelectPosition = position;
            String address = mData.get(mSelectPosition);
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(v, mSelectPosition, address);
            // A full rebind is needed because the previously selected row must lose its highlight
            // as well as the new row gaining it.
            notifyDataSetChanged();
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectAddressAdapter.ViewHolder holder, int position) {
        // Both the container and the selector icon get the selected state so their state-based
        // drawables change together. The else branch matters because a recycled holder keeps the
        // state from its last row.
        if (position == mSelectPosition) {
            holder.mLl_select_address.setSelected(true);
            holder.mIv_selector.setSelected(true);
        } else {
            holder.mLl_select_address.setSelected(false);
            holder.mIv_selector.setSelected(false);
        }
        String address = mData.get(position);
        holder.mTv_address.setText(address);

    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, the same value size() would return.
        return mData.isEmpty() ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mLl_select_address;
        private final ImageView mIv_selector;
        private final TextView mTv_address;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLl_select_address = itemView.findViewById(R.id.ll_select_address);
            mIv_selector = itemView.findViewById(R.id.iv_selector);
            mTv_address = itemView.findViewById(R.id.tv_address);
        }
    }
}
