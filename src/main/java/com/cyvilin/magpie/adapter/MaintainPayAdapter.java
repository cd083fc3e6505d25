/*
 * Lists payment lines, each row showing a line's name and its amount after a yuan sign. Rows are
 * inflated with the context passed in and filled straight from the list given to the constructor,
 * which is kept by reference.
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
import com.cyvilin.magpie.model.MaintainCostPayModel;

import java.util.List;

/**
 * 维修缴费详情
 */
public class MaintainPayAdapter extends RecyclerView.Adapter<MaintainPayAdapter.ViewHolder> {

    private final Context mContext;
    private final List<MaintainCostPayModel.PayInfoMapBean> mPayData;

    public MaintainPayAdapter(Context context, List<MaintainCostPayModel.PayInfoMapBean> payData) {
        mContext = context;
        mPayData = payData;
    }

    @Override
    public MaintainPayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_pay, parent, false);
        return new MaintainPayAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MaintainPayAdapter.ViewHolder holder, int position) {
        MaintainCostPayModel.PayInfoMapBean payInfoMapBean = mPayData.get(position);

        holder.mTvHouseDetailName.setText(payInfoMapBean.name);
        // The amount is printed as it is after the sign, with no rounding or number formatting.
        // For example, money "120.00" shows as "¥ 120.00".
        holder.mTvPrice.setText(String.format("¥ %s", payInfoMapBean.money));
    }

    @Override
    public int getItemCount() {
        // Same as size(); the list must not be null.
        return mPayData.isEmpty() ? 0 : mPayData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvHouseDetailName;
        TextView mTvPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per inflated row and reused on every rebind.
            mTvHouseDetailName = itemView.findViewById(R.id.tv_housedetail_name);
            mTvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
