/*
 * Shows other payment orders as item_contract_other_pay rows: the amount, with a sign chosen by
 * isPayment, the due date, and line items rebuilt into a LinearLayout on every bind. Unlike
 * ContractHasPayAdapter, it shows no period and hides the hint note on every line item.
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

public class ContractOtherHasReceiptPayAdapter extends RecyclerView.Adapter<ContractOtherHasReceiptPayAdapter.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<ContractBenefitDetailsModel.CollectionBean.PaymentOrderVosBean> mData;
    /**
     * Fixed for the adapter's lifetime; the constructor comment reads true as expense.
     */
    private final boolean isPayment;

    public ContractOtherHasReceiptPayAdapter(Context context, List<ContractBenefitDetailsModel.CollectionBean.PaymentOrderVosBean> data, boolean isPayment) {
        this.mContext = context;
        this.mData = data;
        mInflater = LayoutInflater.from(context);
        this.isPayment = isPayment;//true 代表支出
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_contract_other_pay, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Clears line-item views from whatever order this recycled holder showed before, so items
        // do not accumulate.
        holder.mLlAddItem.removeAllViews();
        ContractBenefitDetailsModel.CollectionBean.PaymentOrderVosBean paymentOrderVosBean = mData.get(position);

        // When isPayment is true the amount is shown unsigned. When false it gets a leading "-":
        // an amount of 200 renders as "-", the ren_min_bi string, a space, then 200.
        if (isPayment) {
            holder.mTotalMoney.setText(mContext.getResources().getString(R.string.ren_min_bi)
                    + " "
                    + paymentOrderVosBean.realPayableAmount);
        } else {
            holder.mTotalMoney.setText("-" + mContext.getResources().getString(R.string.ren_min_bi)
                    + " "
                    + paymentOrderVosBean.realPayableAmount);
        }
        holder.mPaymentDate.setText(paymentOrderVosBean.payableDate);

        for (ContractBenefitDetailsModel.CollectionBean.PaymentOrderVosBean.PaymentOrderItemsBean paymentOrderItemsBean : paymentOrderVosBean.paymentOrderItems) {
            // A fresh view is inflated per line item and added by hand, so the layout's default
            // state applies to every item.
            View inflate = mInflater.inflate(R.layout.module_contract_item, holder.mLlAddItem, false);

            TextView hintUpKeepView = inflate.findViewById(R.id.tv_upkeep_costs);
            hintUpKeepView.setText(paymentOrderItemsBean.itemName);

            TextView hintContentView = inflate.findViewById(R.id.tv_hint_content);
            // The hint note is hidden on every line item of every order.
            hintContentView.setVisibility(View.GONE);

            TextView repairFundView = inflate.findViewById(R.id.tv_repair_fund);
            repairFundView.setText(paymentOrderItemsBean.itemValueDesc);
            holder.mLlAddItem.addView(inflate);
        }
    }

    @Override
    public int getItemCount() {
        // Equals mData.size() in every case; the list must be non-null.
        return mData.isEmpty() ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTotalMoney;
        private final TextView mPaymentDate;
        private final LinearLayout mLlAddItem;

        public ViewHolder(View view) {
            super(view);
            mTotalMoney = view.findViewById(R.id.tv_total_money);
            mPaymentDate = view.findViewById(R.id.tv_payment_date);
            mLlAddItem = view.findViewById(R.id.ll_add_item);
        }
    }
}
