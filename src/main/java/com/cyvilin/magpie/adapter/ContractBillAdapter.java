/*
 * Renders contract bills as item_bill rows. Each row is filled by BillItemViewHolder.bindHolder
 * with a stage label, amount, status and date range. The bill list is the caller's instance, kept
 * by reference, and the adapter handles no taps.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseViewHolder;
import com.cyvilin.magpie.model.BillModel;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

public class ContractBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BillModel> mBillModelList;

    public ContractBillAdapter(List<BillModel> billModelList) {
        mBillModelList = billModelList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BillItemViewHolder(inflater.inflate(R.layout.item_bill, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds BillItemViewHolder.
        BillModel billModel = mBillModelList.get(position);
        ((BillItemViewHolder) holder).bindHolder(billModel);
    }

    @Override
    public int getItemCount() {
        return mBillModelList.isEmpty() ? 0 : mBillModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only recycled
        // into the row with the same index. onCreateViewHolder ignores the type and always
        // inflates item_bill.
        return position;
    }

    private static class BillItemViewHolder extends BaseViewHolder<BillModel> {
        TextView mTvStage;
        TextView mTvBillAmount;
        TextView mTvBillState;
        TextView mTvBillDate;

        BillItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvStage = itemView.findViewById(R.id.tv_stage);
            mTvBillAmount = itemView.findViewById(R.id.tv_bill_amount);
            mTvBillState = itemView.findViewById(R.id.tv_bill_state);
            mTvBillDate = itemView.findViewById(R.id.tv_bill_date);
        }

        @Override
        public void bindHolder(BillModel billModel) {
            // Every bind first clears the selected state on all four fields, so no selection stays
            // on a reused view.
            mTvStage.setSelected(false);
            mTvBillAmount.setSelected(false);
            mTvBillState.setSelected(false);
            mTvBillDate.setSelected(false);

            // Fallback label: with an empty skName and no 3, the stage reads "第3期房租"; otherwise
            // skName is shown as it is.
            if (StringUtils.isEmpty(billModel.skName)) {
                mTvStage.setText(String.format("第%s期房租", billModel.no));
            } else {
                mTvStage.setText(billModel.skName);
            }
            mTvBillAmount.setText(billModel.amount);
            mTvBillState.setText(billModel.status);
            mTvBillDate.setText(billModel.dateStartEnd);
        }
    }

}
