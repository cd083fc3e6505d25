/*
 * Lists the entries of a cancellation payment plan, one row per SkPlanListBean, with its capital
 * type name as the title and its amount prefixed by the ¥ sign. The rows are display-only, and no
 * click handling is attached.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.CancellationPayModel;

import java.util.List;

public class CancellationPayDetailAdapter extends RecyclerView.Adapter<CancellationPayDetailAdapter.ViewHolder> {

    private List<CancellationPayModel.SkPlanListBean> mSkPlanList;

    public CancellationPayDetailAdapter(List<CancellationPayModel.SkPlanListBean> skPlanListBeans) {
        mSkPlanList = skPlanListBeans;
    }

    @NonNull
    @Override
    public CancellationPayDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_see_pay_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CancellationPayDetailAdapter.ViewHolder holder, int position) {
        CancellationPayModel.SkPlanListBean cancellationPay = mSkPlanList.get(position);
        holder.mTvItemTitle.setText(cancellationPay.capitalTypeName);
        // %s appends the amount's string form after "¥". For example, an amount of 120.5 shows as
        // ¥120.5, and a null amount shows as ¥null.
        holder.mTvItemContent.setText(String.format("%s%s", "¥", cancellationPay.amount));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty here, and onBindViewHolder is only called for positions
        // below this count.
        return mSkPlanList == null ? 0 : mSkPlanList.size();
    }

    /**
     * Non-static inner class holding the title and content text views from item_see_pay_detail.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvItemTitle;
        TextView mTvItemContent;

        public ViewHolder(@NonNull View view) {
            super(view);
            mTvItemTitle = view.findViewById(R.id.tv_item_title);
            mTvItemContent = view.findViewById(R.id.tv_item_content);
        }
    }
}
