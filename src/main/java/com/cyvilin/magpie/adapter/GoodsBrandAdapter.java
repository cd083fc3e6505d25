/*
 * Shows goods brands grouped by the first letter of each entry's letters field. A letter header is
 * drawn only above the first entry of each group. The adapter keeps the caller's list by reference
 * in the constructor and in updateList. Because the header search returns the first match in the
 * whole list, entries with the same first letter must sit next to each other. A tap on a row
 * passes the view, its position and the brand bean to the listener.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.OnItemClickListener;
import com.cyvilin.magpie.model.GoodsBrandModel;

import java.util.List;

public class GoodsBrandAdapter extends RecyclerView.Adapter<GoodsBrandAdapter.ViewHolder> {
    private Context mContext;
    private OnItemClickListener<GoodsBrandModel.ListBrandBean> mOnItemClickListener;
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list itself, not a copy. Changes the caller makes only show after a
     * notify call.
     */
    private List<GoodsBrandModel.ListBrandBean> mData;

    public void setOnItemClickListener(OnItemClickListener<GoodsBrandModel.ListBrandBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public GoodsBrandAdapter(Context context, List<GoodsBrandModel.ListBrandBean> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.item_add_good, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The position is read when the tap happens, because this holder is later bound to other
        // rows.
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            GoodsBrandModel.ListBrandBean item = mData.get(position);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position, item);
            }

        });
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The section is the uppercased first char widened to an int. For example, letters "b"
        // gives 'B', which is 66.
        int section = getSectionForPosition(position);

        // 每个首字母分组的第一项显示字母标题
        if (position == getPositionForSection(section)) {
            // With letters A, A, B, getPositionForSection gives 0 for A and 2 for B. So rows 0 and
            // 2 show a header, and row 1 sets it GONE so it takes no space.
            holder.mTvLetter.setVisibility(View.VISIBLE);
            holder.mTvLetter.setText(mData.get(position).letters);
        } else {
            holder.mTvLetter.setVisibility(View.GONE);
        }

        holder.mTvGoodsName.setText(mData.get(position).name);

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Swaps in the new list by reference and redraws all rows; no copy is made.
     */
    public void updateList(List<GoodsBrandModel.ListBrandBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }


    /**
     * Returns the uppercased first char of letters as an int.
     */
    public int getSectionForPosition(int position) {
        return mData.get(position).letters.toUpperCase().charAt(0);
    }

    /**
     * Scans from the start and returns the first index whose uppercased first char matches
     * section, or -1 if none does. The scan runs on every bind, so its cost grows with the list
     * length.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).letters;
            // The char is widened to int for this comparison, so it compares the same char code
            // that getSectionForPosition returns.
            if (sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvLetter;
        private final TextView mTvGoodsName;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvLetter = itemView.findViewById(R.id.tv_letter);
            mTvGoodsName = itemView.findViewById(R.id.tv_goods_name);
        }
    }
}
