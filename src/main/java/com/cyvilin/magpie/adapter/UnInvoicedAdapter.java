/*
 * Lists uninvoiced charges, one card per UnInvoicedModel showing amount, project name, contract
 * code, lease period and a cost-type label. Only the invoice text view responds to taps, not the
 * whole row. A tap passes the item and its position to OnClickInvoicedListener. The Context given
 * to the constructor serves for inflating, string resources and the font asset.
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
import com.cyvilin.magpie.model.UnInvoicedModel;
import com.cyvilin.magpie.utils.FontUtils;

import java.util.List;

/**
 * Description: 全部未开发票
 */
public class UnInvoicedAdapter extends RecyclerView.Adapter<UnInvoicedAdapter.ViewHolder> {

    /**
     * Supplies the inflater, string resources and assets for the adapter's whole lifetime.
     */
    private final Context mContext;
    private final List<UnInvoicedModel> mList;
    /**
     * Used on tap without a null check, so it must be set before the invoice button can be
     * pressed.
     */
    private OnClickInvoicedListener<UnInvoicedModel> mInvoicedListener;

    public UnInvoicedAdapter(Context context, List<UnInvoicedModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnClickInvoicedListener(OnClickInvoicedListener<UnInvoicedModel> listener) {
        this.mInvoicedListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_uninvoice, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The listener goes on tv_invoice only, so tapping elsewhere on the card does nothing.
        viewHolder.mTvInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = viewHolder.getAdapterPosition();
                // Ignores taps that land while the holder has no adapter position.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                UnInvoicedModel item = mList.get(adapterPosition);
                mInvoicedListener.onClickInvoiced(item, adapterPosition);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // FontUtils supplies the typeface from the assets, and it is applied on every bind.
        holder.mTvMoney.setTypeface(FontUtils.getFontType(mContext.getAssets()));
        // Shows the ren_min_bi string, a space, then the amount, so a label X and amount 120.5
        // show as "X 120.5".
        holder.mTvMoney.setText(String.format("%s %s", mContext.getResources().getString(R.string.ren_min_bi),
                mList.get(position).amount));
        holder.mTvPlotName.setText(mList.get(position).projectName);
        holder.mTvContractCode.setText(mList.get(position).lesseeContractCode);
        // Start and end are joined by a hyphen, so A and B show as "A-B".
        holder.mTvLease.setText(String.format("%s-%s", mList.get(position).contractStartDate, mList.get(position).contractEndDate));
        // serviceType must be non-null, since a switch on a String dereferences it and would
        // throw.
        String serviceType = mList.get(position).serviceType;
        // Only these three service-type codes set a label: commission, penalty and service charge.
        // Any other code clears the cost type text.
        switch (serviceType) {
            case "1000200330007":
                holder.mTvCostType.setText(mContext.getResources().getString(R.string.commission));
                break;
            case "1000200330010":
                holder.mTvCostType.setText(mContext.getResources().getString(R.string.penalty));
                break;
            case "1000200330027":
                holder.mTvCostType.setText(mContext.getResources().getString(R.string.service_charge));
                break;
            default:
                // Clearing matters because a recycled holder would otherwise keep the previous
                // row's label.
                holder.mTvCostType.setText("");
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mList.isEmpty() ? 0 : mList.size();
    }

    /**
     * All six views are looked up once, when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvMoney;
        private final TextView mTvCostType;
        private final TextView mTvPlotName;
        private final TextView mTvContractCode;
        private final TextView mTvLease;
        private final TextView mTvInvoice;

        ViewHolder(View view) {
            super(view);
            mTvMoney = view.findViewById(R.id.tv_money);
            mTvCostType = view.findViewById(R.id.tv_cost_type);
            mTvPlotName = view.findViewById(R.id.tv_plot_name);
            mTvContractCode = view.findViewById(R.id.tv_contract_code);
            mTvLease = view.findViewById(R.id.tv_lease);
            mTvInvoice = view.findViewById(R.id.tv_invoice);
        }
    }

    /**
     * 点击操作
     */
    public interface OnClickInvoicedListener<T> {
        /**
         * Receives the tapped item and its adapter position.
         */
        void onClickInvoiced(T t, int position);
    }
}
