/*
 * Shows paid payment orders, one item_contract_haspay row per order, with total, due date and
 * period. Each order's line items are inflated as child views into a LinearLayout, which is
 * emptied and rebuilt on every bind. The counter field i marks the first line item of the order
 * being bound, so only that item can show the rent-free deduction note.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.ContractBenefitDetailsModel;

import java.util.List;

public class ContractHasPayAdapter extends RecyclerView.Adapter<ContractHasPayAdapter.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<ContractBenefitDetailsModel.CollectionBean.PaymentOrderVosBean> mData;
    /**
     * Scratch counter used only inside onBindViewHolder. A value of 0 means the current line item
     * is the first of its order, and it is reset to 0 at the end of each bind so the next bind
     * starts over.
     */
    private int i = 0;

    public ContractHasPayAdapter(Context context, List<ContractBenefitDetailsModel.CollectionBean.PaymentOrderVosBean> data) {
        this.mContext = context;
        this.mData = data;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_contract_haspay, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Removes the line-item views left over from the order this recycled holder showed before;
        // without it, items would pile up across binds.
        holder.mLlAddItem.removeAllViews();
        ContractBenefitDetailsModel.CollectionBean.PaymentOrderVosBean paymentOrderVosBean = mData.get(position);

        // For example, realPayableAmount "1500" is shown as the ren_min_bi string resource, a
        // space, then 1500.
        holder.mTotalMoney.setText(mContext.getResources().getString(R.string.ren_min_bi)
                + " "
                + paymentOrderVosBean.realPayableAmount);
        holder.mPaymentDate.setText(paymentOrderVosBean.payableDate);
        // The period is shown as "start 至 end".
        holder.mPaymentStartEnd.setText((paymentOrderVosBean.startDate)
                + " 至 "
                + ( paymentOrderVosBean.endDate));

        for (ContractBenefitDetailsModel.CollectionBean.PaymentOrderVosBean.PaymentOrderItemsBean paymentOrderItemsBean
                : paymentOrderVosBean.paymentOrderItems) {
            // Each line item is a fresh inflation with attachToRoot false and an explicit addView
            // below, so it carries no visibility state from an earlier bind.
            View inflate = mInflater.inflate(R.layout.module_contract_item, holder.mLlAddItem, false);

            TextView hintUpKeepView = inflate.findViewById(R.id.tv_upkeep_costs);
            hintUpKeepView.setText(paymentOrderItemsBean.itemName);

            TextView hintContentView = inflate.findViewById(R.id.tv_hint_content);
            // Example: with rentFreeDays 5, the first line item shows "(已扣除管理服务5天相应费用)". Later
            // items, and the first item when the value is zero or negative, hide the note.
            if (i == 0) {
                if (mData.get(position).rentFreeDays > 0) {
                    hintContentView.setText("(已扣除管理服务" + mData.get(position).rentFreeDays + "天相应费用)");
                } else {
                    hintContentView.setVisibility(View.GONE);
                }
            } else {
                hintContentView.setVisibility(View.GONE);
            }
            i++;

            TextView repairFundView = inflate.findViewById(R.id.tv_repair_fund);
            repairFundView.setText(paymentOrderItemsBean.itemValueDesc);
            holder.mLlAddItem.addView(inflate);
        }
        // Reset so the first line item of the next bound order is treated as first again.
        i = 0;
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTotalMoney;
        private final TextView mPaymentDate;
        private final TextView mPaymentStartEnd;
        private final LinearLayout mLlAddItem;

        public ViewHolder(View view) {
            super(view);
            mTotalMoney = view.findViewById(R.id.tv_total_money);
            mPaymentDate = view.findViewById(R.id.tv_payment_date);
            mPaymentStartEnd = view.findViewById(R.id.tv_payment_start_end);
            mLlAddItem = view.findViewById(R.id.ll_add_item);
        }
    }
}
