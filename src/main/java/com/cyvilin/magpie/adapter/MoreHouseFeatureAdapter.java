/*
 * Lists house-feature entries by their dictTypeName and highlights each entry whose id is in the
 * list given to setSelectId. A tap records the holder's current position and forwards the entry
 * and position to the listener when one is set. setSelectPosition only stores a position and
 * redraws. Which rows look selected depends solely on the id list.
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
import com.cyvilin.magpie.model.DictDataModel;

import java.util.ArrayList;
import java.util.List;

public class MoreHouseFeatureAdapter extends RecyclerView.Adapter<MoreHouseFeatureAdapter.ViewHolder> {

    private int mSelectPosition;
    /**
     * Empty by default, so rows bind unselected before setSelectId. Any list given later must be
     * non-null, as every bind calls contains on it.
     */
    private List<String> mHouseFeatureIdData = new ArrayList<>();
    private RecyclerViewOnItemClickListener<DictDataModel.ChildrenListBean> mOnItemClickListener = null;
    private final List<DictDataModel.ChildrenListBean> mData;

    public MoreHouseFeatureAdapter(List<DictDataModel.ChildrenListBean> data) {
        mData = data;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<DictDataModel.ChildrenListBean> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MoreHouseFeatureAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    // A holder that is being removed or pending layout reports NO_POSITION;
                    // reading the list with it would throw.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mSelectPosition = position;
                    DictDataModel.ChildrenListBean data = mData.get(mSelectPosition);
                    mOnItemClickListener.onItemClick(data, mSelectPosition);
                }
            }
        });

        return viewHolder;
    }

    /**
     * Stores the position the same way a tap does, then rebinds all rows.
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DictDataModel.ChildrenListBean childrenChildrenListBean = mData.get(position);
        holder.mTvItemMore.setText(childrenChildrenListBean.dictTypeName);

        // Matching uses the entry's id, not the shown name. So two entries with the same name but
        // different ids are highlighted independently.
        if (mHouseFeatureIdData.contains(childrenChildrenListBean.id)) {
            holder.mTvItemMore.setSelected(true);
        } else {
            // Cleared explicitly, since a recycled holder keeps the previous row's selected state.
            holder.mTvItemMore.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // Same as size(); the list must not be null.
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
        // The list is kept by reference, and redrawing every row applies the new selection at
        // once.
        mHouseFeatureIdData = ids;
        notifyDataSetChanged();
    }
}
