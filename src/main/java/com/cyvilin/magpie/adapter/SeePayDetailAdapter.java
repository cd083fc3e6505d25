/*
 * Lists the payment plan entries of a signing confirmation, each row showing a capital type name
 * and its amount.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.SignConfirmPayModel;

import java.util.List;

public class SeePayDetailAdapter extends RecyclerView.Adapter<SeePayDetailAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never reached.
     */
    private List<SignConfirmPayModel.SkPlanListBean> mSkPlanList;

    public SeePayDetailAdapter(List<SignConfirmPayModel.SkPlanListBean> skPlanList) {
        super();
        mSkPlanList = skPlanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates from the parent's context because this adapter holds no Context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_see_pay_detail, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SignConfirmPayModel.SkPlanListBean skPlanListBean = mSkPlanList.get(position);
        holder.mTvItemTitle.setText(skPlanListBean.capitalTypeName);
        // Prefixes the amount with a yen sign without reformatting it, so "1200" shows as ¥1200
        // and a null amount shows as ¥null.
        holder.mTvItemContent.setText(String.format("%s%s","¥",skPlanListBean.amount));
    }

    @Override
    public int getItemCount() {
        return mSkPlanList == null ? 0 : mSkPlanList.size();
    }

    /**
     * Caches the title and amount views, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvItemTitle;
        TextView mTvItemContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvItemTitle = itemView.findViewById(R.id.tv_item_title);
            mTvItemContent = itemView.findViewById(R.id.tv_item_content);

        }
    }
}
