/*
 * Shows repair options as rows with a title, a description and an image, drawn from a private list
 * that setData fills. A click passes the model and its position to the listener and then rebinds
 * all rows, so changes the listener makes to the models show at once. Images are loaded through
 * ImageLoader from each model's imageUrl.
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
import com.cyvilin.magpie.model.SelectRepairModel;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectRepairsAdapter extends RecyclerView.Adapter<SelectRepairsAdapter.ViewHolder> {
    /**
     * The list starts empty, so getItemCount is 0 until setData receives a non-empty list.
     */
    private List<SelectRepairModel> mSelectRepairModels = new ArrayList<>();
    private Context mContext;
    private RecyclerViewOnItemClickListener<SelectRepairModel> mOnItemClickListener;

    public SelectRepairsAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SelectRepairModel> data) {
        // Null or empty input is ignored and the current rows stay, so this method can never clear
        // the list.
        if (data == null || data.isEmpty()) return;
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // take effect only after another setData call.
        mSelectRepairModels.clear();
        mSelectRepairModels.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<SelectRepairModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public SelectRepairsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_repairs, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                if (mOnItemClickListener != null) {
                    SelectRepairModel selectRepairModel = mSelectRepairModels.get(adapterPosition);
                    mOnItemClickListener.onItemClick(selectRepairModel, adapterPosition);
                    // The rebind happens only when a listener was called, since nothing else can
                    // change on a click.
                    notifyDataSetChanged();
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectRepairsAdapter.ViewHolder holder, int position) {
        SelectRepairModel selectRepairModel = mSelectRepairModels.get(position);
        holder.mTvRepairsTitle.setText(selectRepairModel.linkPerformanceName);
        holder.mTvRepairsDesc.setText(selectRepairModel.message);
        ImageLoader.displayImage(mContext, selectRepairModel.imageUrl, holder.mIvRepair, 16);
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, the same as size().
        return mSelectRepairModels.isEmpty() ? 0 : mSelectRepairModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvRepairsTitle, mTvRepairsDesc;
        ImageView mIvRepair;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvRepairsTitle = itemView.findViewById(R.id.tv_repairs_title);
            mTvRepairsDesc = itemView.findViewById(R.id.tv_repairs_desc);
            mIvRepair = itemView.findViewById(R.id.iv_repair);
        }
    }
}
