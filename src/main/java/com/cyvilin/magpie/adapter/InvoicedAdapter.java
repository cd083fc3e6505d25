/*
 * Shows issued invoice records from a caller-held list, one item_invoice card per record, and
 * forwards a tapped record with its position to a listener. Binding reads the record at each
 * position and fills amount, project name, the first related contract number, a date, cost type,
 * invoice state and paper type.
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
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.InvoicedModel;
import com.cyvilin.magpie.utils.FontUtils;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

/**
 * 已开发票的adapter
 */
public class InvoicedAdapter extends RecyclerView.Adapter<InvoicedAdapter.ViewHolder>{

    private final Context mContext;
    /**
     * Kept by reference; the caller edits it and notifies the adapter.
     */
    private final List<InvoicedModel> mList;
    private RecyclerViewOnItemClickListener<InvoicedModel> mOnItemClickListener;

    /**
     * Must be set before any item can be clicked, because the handler calls it without a null
     * check.
     */
    public void setOnItemClickListener(RecyclerViewOnItemClickListener<InvoicedModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public InvoicedAdapter(Context context,List<InvoicedModel> list){
        this.mContext=context;
        this.mList=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_invoice, parent, false);
        ViewHolder holder=new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION appears while the row is being removed or the layout is changing;
                // returning here avoids reading index -1.
                int position=holder.getAdapterPosition();
                if(position==RecyclerView.NO_POSITION){
                    return;
                }
                InvoicedModel model=mList.get(position);
                mOnItemClickListener.onItemClick(model,position);

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The typeface is applied on every bind, obtained from FontUtils using the app's assets.
        holder.mTvMoney.setTypeface(FontUtils.getFontType(mContext.getAssets()));
        // The text is the ren_min_bi string resource, a space, then amount.
        holder.mTvMoney.setText(String.format("%s %s",mContext.getResources().getString(R.string.ren_min_bi),
                mList.get(position).amount));
        holder.mTvPlotName.setText(mList.get(position).projectName);

        String relatedContractsNo=mList.get(position).relatedContractsNo;
        // Several contract numbers are stored comma-separated and only the first is shown, so
        // "C001,C002" shows "C001". relatedContractsNo must be non-null, because contains is
        // called on it.
        if(relatedContractsNo.contains(",")){
            String[] split = relatedContractsNo.split(",");
            holder.mTvContractCode.setText(split[0]);
        }else {
            holder.mTvContractCode.setText(mList.get(position).relatedContractsNo);
        }


        // applyDate is shown when it is non-empty; otherwise bookDate is shown.
        if(!StringUtils.isEmpty(mList.get(position).applyDate)){
            holder.mTvLease.setText(mList.get(position).applyDate);
        }else {
            holder.mTvLease.setText(mList.get(position).bookDate);
        }


        // Cost type, invoice state and paper type are shown exactly as they arrive, without any
        // mapping.
        holder.mTvCostType.setText(mList.get(position).contentName);

        holder.mTvInvoiceState.setText(mList.get(position).appInvoiceState);

        holder.mTvInvoiceType.setText(mList.get(position).paperType);
    }

    @Override
    public int getItemCount() {
        // Equal to size(); mList must be non-null.
        return mList.isEmpty() ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvMoney;
        private final TextView mTvCostType;
        private final TextView mTvPlotName;
        private final TextView mTvContractCode;
        private final TextView mTvLease;
        private final TextView mTvInvoiceState;
        private final TextView mTvInvoiceType;

        ViewHolder(@NonNull View view) {
            super(view);
            mTvMoney=view.findViewById(R.id.tv_money);
            mTvCostType = view.findViewById(R.id.tv_cost_type);
            mTvPlotName = view.findViewById(R.id.tv_plot_name);
            mTvContractCode = view.findViewById(R.id.tv_contract_code);
            mTvLease = view.findViewById(R.id.tv_lease);
            mTvInvoiceState = view.findViewById(R.id.tv_invoice_state);
            mTvInvoiceType = view.findViewById(R.id.tv_invoice_type);
        }
    }
}
