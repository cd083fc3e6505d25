/*
 * Shows per-contract earnings rows in a RecyclerView, each listing a contract code, validity
 * period and three profit figures as labeled text. The adapter copies the beans it is given into
 * its own list, in the constructor and in setData, so later changes to the caller's list have no
 * effect until setData is called again. Taps on a row's contract layout go to the OnViewListener
 * with the view, position and bean.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.MyEarningsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Descrip: 合同收益的Adapter
 */
public class MyEarningsAdapter extends RecyclerView.Adapter<MyEarningsAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Owned by the adapter and final; the constructor and setData copy into it, with setData
     * clearing it first so rows are replaced rather than appended.
     */
    private final List<MyEarningsModel.HouseProfitEntrysBean.ContractProfitEntriesBean> mData = new ArrayList<>();
    private OnViewListener mOnViewListener;

    public MyEarningsAdapter(Context context, List<MyEarningsModel.HouseProfitEntrysBean.ContractProfitEntriesBean>contractData) {
        this.mContext = context;
        mData.addAll(contractData);
    }
    public void setData(List<MyEarningsModel.HouseProfitEntrysBean.ContractProfitEntriesBean> contractData){
        mData.clear();
        mData.addAll(contractData);
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewListener onViewListener) {
        this.mOnViewListener = onViewListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_earnings, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Installed once per holder; the position is read at tap time, and NO_POSITION drops the
        // tap so a row being removed cannot index the list with -1.
        viewHolder.mAssetsContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnViewListener){
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MyEarningsModel.HouseProfitEntrysBean.ContractProfitEntriesBean entriesBean = mData.get(position);
                    mOnViewListener.onViewClick(v, position,entriesBean);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyEarningsModel.HouseProfitEntrysBean.ContractProfitEntriesBean profitEntries = mData.get(position);
        holder.mContractCode.setText(profitEntries.contractCode);
        // Labels are concatenated with the raw field values, so a null field shows as the text
        // null, e.g. a missing endDate gives a period ending in "- null".
        holder.mContractValidDate.setText("合同周期 : "+profitEntries.effectDate+" - "+profitEntries.endDate);
        holder.mContractSum.setText("合同累计收益(元) : "+profitEntries.expectProfit);
        holder.mContractAll.setText("合同已收收益(元) : "+profitEntries.totalProfit);
        holder.mDueAll.setText("合同待收收益(元) :"+profitEntries.uollectedProfit);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The item passed by this adapter is always the row's ContractProfitEntriesBean.
     */
    public interface OnViewListener<T> {
        void onViewClick(View view, int position, T item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mAssetsContract;
        private final TextView mContractCode;
        private final TextView mContractValidDate;
        private final TextView mContractSum;
        private final TextView mContractAll;
        private final TextView mDueAll;

        public ViewHolder(View itemView) {
            super(itemView);
            mAssetsContract = itemView.findViewById(R.id.rl_assets_contract);
            mContractCode = itemView.findViewById(R.id.tv_contract_code);
            mContractValidDate=itemView.findViewById(R.id.tv_contract_valid_date);
            mContractSum=itemView.findViewById(R.id.tv_contract_sum);
            mContractAll = itemView.findViewById(R.id.tv_contract_all);
            mDueAll = itemView.findViewById(R.id.tv_due_all);
        }
    }
}
