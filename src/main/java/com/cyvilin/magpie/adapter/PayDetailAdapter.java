/*
 * Lists bill detail lines as name and value pairs, one display-only row per entry of the list
 * given at construction.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.BillDetailModel;

import java.util.List;

public class PayDetailAdapter extends RecyclerView.Adapter<PayDetailAdapter.ViewHolder> {

    /**
     * Kept as passed in; the caller's later changes show up only after it notifies the adapter.
     */
    private List<BillDetailModel> mBillDetailModels;

    public PayDetailAdapter(List<BillDetailModel> billDetailModels) {
        mBillDetailModels = billDetailModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BillDetailModel billDetailModel = mBillDetailModels.get(position);
        // Both texts are set on every bind, so a recycled row always shows its own entry.
        holder.mTvHouseDetailName.setText(billDetailModel.name);
        holder.mTvPrice.setText(billDetailModel.value);
    }

    @Override
    public int getItemCount() {
        // Returns the list size, with 0 for an empty list; the list must be non-null, since
        // isEmpty is called on it.
        return mBillDetailModels.isEmpty() ? 0 : mBillDetailModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvHouseDetailName;
        TextView mTvPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvHouseDetailName = (TextView) itemView.findViewById(R.id.tv_housedetail_name);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
