/*
 * Lists a house's past tenants, one row per HistoryTenantListBean, with room name, tenant count,
 * lease range and a gender icon. The adapter owns its own list: setData copies the given items
 * into it, so later changes to the caller's list do not show until setData is called again.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.MyTenantModel;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史租客
 */

public class HistoryTenantAdapter extends RecyclerView.Adapter<HistoryTenantAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Created once in the constructor and never replaced, only refilled, so getItemCount never
     * sees null.
     */
    private final List<MyTenantModel.HouseInfoViewVoListBean.HistoryTenantListBean> mData;

    public HistoryTenantAdapter(Context context) {
        mContext = context;
        // 初始化数据
        mData = new ArrayList<>();
    }

    public void setData(List<MyTenantModel.HouseInfoViewVoListBean.HistoryTenantListBean> data) {
        // A null argument leaves the current rows untouched rather than clearing them; pass an
        // empty list to empty the view.
        if (data == null) {
            return;
        }
        // 数据放入
        mData.clear();
        // Copies the elements, so after this call the adapter's list no longer depends on the
        // argument list.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_history_tenant, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyTenantModel.HouseInfoViewVoListBean.HistoryTenantListBean historyTenantListBean = mData.get(position);
        // 卧室
        holder.mBedroom.setText(historyTenantListBean.roomName);
        // 人数
        holder.mPeopleNum.setText(historyTenantListBean.tenantNumber);
        // 租期
        String rentDateStr = String.format("%s至%s", historyTenantListBean.liveTimeStart, historyTenantListBean.liveTimeEnd);
        // Joins the lease start and end with 至, e.g. values A and B give "A至B"; a null field
        // prints as "null".
        holder.mRentDate.setText(rentDateStr);

        String tenantSex = historyTenantListBean.tenantSex;
        // The sex field is compared as a string against two fixed codes, and any other value gets
        // the unknown icon. Each branch sets an image, so a recycled row never keeps the previous
        // tenant's icon.
        if (StringUtils.isEquals(tenantSex, "10100010001")) {
            holder.mGender.setImageResource(R.mipmap.boy);
        } else if (StringUtils.isEquals(tenantSex, "10100010002")) {
            holder.mGender.setImageResource(R.mipmap.girl);
        }else{
            holder.mGender.setImageResource(R.mipmap.unknown);
        }

    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mBedroom;
        private final TextView mPeopleNum;
        private final ImageView mGender;
        private final TextView mRentDate;

        public ViewHolder(View itemView) {
            super(itemView);
            // 卧室
            mBedroom = itemView.findViewById(R.id.tv_bedroom);
            // 人数
            mPeopleNum = itemView.findViewById(R.id.tv_people_num);
            // 性别
            mGender = itemView.findViewById(R.id.iv_gender);
            // 租期
            mRentDate = itemView.findViewById(R.id.tv_rent_date);
        }
    }
}
