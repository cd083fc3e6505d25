/*
 * Lists the current tenants of an asset, one row per tenant. Each row shows the room name, the
 * tenant number, an icon chosen from a sex code and the move-in date, with a divider hidden under
 * the last row. The adapter copies tenants into its own list, both at construction and in setData,
 * which replaces the content and rebinds every row. Rows have no tap handling.
 */
package com.cyvilin.magpie.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.AssetModel;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OwnerCurrentTenantAdapter extends RecyclerView.Adapter<OwnerCurrentTenantAdapter.ViewHolder> {

    private List<AssetModel.TenantListBean> mTenantList = new ArrayList<>();

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public OwnerCurrentTenantAdapter(List<AssetModel.TenantListBean> tenantList) {
        if (tenantList != null) {
            mTenantList.addAll(tenantList);
        }
    }

    /**
     * Replaces rather than appends: old tenants are cleared before the new ones are copied in.
     */
    public void setData(List<AssetModel.TenantListBean> tenantList){
        mTenantList.clear();
        mTenantList.addAll(tenantList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_owner_current_tenant, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AssetModel.TenantListBean tenantListBean = mTenantList.get(position);
        holder.mTvRoomName.setText(tenantListBean.roomName);
        holder.mTvLiveNumber.setText(tenantListBean.tenantNumber);
        String tenantSex = tenantListBean.tenantSex;
        int sexCode;
        // Each of the two codes picks its own icon, boy or girl; any other value falls back to the
        // unknown icon.
        if (StringUtils.isEquals(tenantSex, "10100010001")) {
            sexCode = R.mipmap.boy;
        } else if (StringUtils.isEquals(tenantSex, "10100010002")) {
            sexCode = R.mipmap.girl;
        } else {
            sexCode = R.mipmap.unknown;
        }
        holder.mIvSexAvatar.setImageResource(sexCode);
        String liveTimeStart = tenantListBean.liveTimeStart;
        // An empty or null start date clears the text, so a recycled row never shows another
        // tenant's date.
        if (!TextUtils.isEmpty(tenantListBean.liveTimeStart)) {
            holder.mTvSign.setText(String.format("%s入住", liveTimeStart));
        } else {
            holder.mTvSign.setText(null);
        }
        // Only the last row, at index size minus one, hides its divider. For example, with 4
        // tenants only position 3 hides it. Because setData rebinds all rows, a former last row
        // gets its divider back when items are added.
        if (getItemCount() - 1 == position) {
            holder.mVLine.setVisibility(View.GONE);
        } else {
            holder.mVLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mTenantList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvRoomName;
        TextView mTvLiveNumber;
        ImageView mIvSexAvatar;
        TextView mTvSign;
        View mVLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvRoomName = itemView.findViewById(R.id.tv_room_name);
            mTvLiveNumber = itemView.findViewById(R.id.tv_live_number);
            mIvSexAvatar = itemView.findViewById(R.id.iv_sex_avatar);
            mTvSign = itemView.findViewById(R.id.tv_sign);
            mVLine = itemView.findViewById(R.id.v_line);
        }
    }
}
