/*
 * Lists repair item types, each as a name and an icon, with at most one row marked as selected.
 * The selected index lives in mSelectPosition. It is set either by the caller through
 * setSelectPosition or by a tap, which also reports the item to the listener. Both paths then
 * refresh every row so the old and the new selection rebind. Binding uses the selected state to
 * choose between two image URLs and to set the name view's selected flag.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.RepairGoodModel;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RepairGoodsAdapter extends RecyclerView.Adapter<RepairGoodsAdapter.ViewHolder> {

    private RecyclerViewOnItemClickListener<RepairGoodModel> mOnItemClickListener;
    private Context mContext;
    /**
     * Index of the highlighted row. -1 matches no position, so nothing is selected until a tap or
     * a call to setSelectPosition.
     */
    private int mSelectPosition = -1;
    private List<RepairGoodModel> mRepairGoodModelList = new ArrayList<>();

    public RepairGoodsAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Null or empty input is ignored and the previous items stay on screen; otherwise the list is
     * replaced in place.
     */
    public void setData(List<RepairGoodModel> goodModels) {
        if (goodModels != null && !goodModels.isEmpty()) {
            mRepairGoodModelList.clear();
            mRepairGoodModelList.addAll(goodModels);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<RepairGoodModel> listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * No range check: a value outside the list simply matches no row during binding.
     */
    public void setSelectPosition(int Position) {
        mSelectPosition = Position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_goods, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing at all, selection included, until a listener is set.
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mSelectPosition = position;
                    RepairGoodModel repairGood = mRepairGoodModelList.get(mSelectPosition);
                    mOnItemClickListener.onItemClick(repairGood, mSelectPosition);
                    // A full refresh is needed because the previously selected row, wherever it
                    // is, must rebind to its unselected image.
                    notifyDataSetChanged();
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RepairGoodModel repairGoodModel = mRepairGoodModelList.get(position);
        holder.mTvRepairGoodsName.setText(repairGoodModel.linkPerformanceName);
        // The selected row loads normalImageUrl and every other row loads imageUrl, while
        // setSelected toggles the name TextView's selected state to match.
        if (position == mSelectPosition) {
            holder.mTvRepairGoodsName.setSelected(true);
            ImageLoader.displayImage(mContext, repairGoodModel.normalImageUrl, holder.mIvRepairGood,
                    17);
        } else {
            holder.mTvRepairGoodsName.setSelected(false);
            ImageLoader.displayImage(mContext, repairGoodModel.imageUrl, holder.mIvRepairGood,
                    17);
        }
    }

    @Override
    public int getItemCount() {
        return mRepairGoodModelList.isEmpty() ? 0 : mRepairGoodModelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvRepairGoodsName;
        ImageView mIvRepairGood;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvRepairGoodsName = itemView.findViewById(R.id.tv_repair_goods_name);
            mIvRepairGood = itemView.findViewById(R.id.iv_repair_good_type);
        }

    }
}
