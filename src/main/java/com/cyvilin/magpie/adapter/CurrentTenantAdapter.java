/*
 * Shows the tenants now living in a house as RecyclerView rows, reusing the item_history_tenant
 * layout. Callers pass a list to setData, which copies it into the adapter's own list and redraws
 * every row. onBindViewHolder then fills each row with the room name, tenant count, move-in date
 * and a gender icon.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.MyTenantModel;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 现住租客
 */
public class CurrentTenantAdapter extends RecyclerView.Adapter<CurrentTenantAdapter.ViewHolder> {

    private final Context mContext;

    /**
     * The adapter owns this list. setData replaces its contents instead of the reference, so later
     * changes to the caller's list do not reach the rows.
     */
    private final List<MyTenantModel.HouseInfoViewVoListBean.CurrentTenantListBean> mData;

    public CurrentTenantAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<>();
    }

    /**
     * A null list is ignored and the rows already on screen stay. An empty list clears every row.
     */
    public void setData(List<MyTenantModel.HouseInfoViewVoListBean.CurrentTenantListBean> data) {
        if (data == null) {
            return;
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final View view = inflater.inflate(R.layout.item_history_tenant, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MyTenantModel.HouseInfoViewVoListBean.CurrentTenantListBean data = mData.get(position);
        holder.mBedroom.setText(data.roomName);
        holder.mPeopleNum.setText(data.tenantNumber);
        String liveTimeStart = data.liveTimeStart;
        // An empty or null date clears the text explicitly, so a recycled row does not keep the
        // previous tenant's date. A value X is shown as "X入住".
        if (!TextUtils.isEmpty(liveTimeStart)) {
            holder.mRentDate.setText(String.format("%s入住", liveTimeStart));
        } else {
            holder.mRentDate.setText(null);
        }


        // Only an exact match on one of the two code strings picks the boy or girl mipmap. Null or
        // any other value falls back to the unknown icon.
        final String tenantSex = data.tenantSex;
        if (StringUtils.isEquals(tenantSex, "10100010001")) {
            holder.mGender.setImageResource(R.mipmap.boy);
        } else if (StringUtils.isEquals(tenantSex, "10100010002")) {
            holder.mGender.setImageResource(R.mipmap.girl);
        } else {
            holder.mGender.setImageResource(R.mipmap.unknown);
        }


    }

    @Override
    public int getItemCount() {
        // Returns the same result as size() alone; an empty list gives 0 either way.
        if (mData.isEmpty()) {
            return 0;
        }
        return mData.size();
    }

    /**
     * Looks up the four row views once per inflated item, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mBedroom;
        private final TextView mPeopleNum;
        private final ImageView mGender;
        private final TextView mRentDate;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mBedroom = itemView.findViewById(R.id.tv_bedroom);
            this.mPeopleNum = itemView.findViewById(R.id.tv_people_num);
            this.mGender = itemView.findViewById(R.id.iv_gender);
            this.mRentDate = itemView.findViewById(R.id.tv_rent_date);
        }
    }
}
