/*
 * Shows houses as image cards with a title, a room, hall and area line, a price and a price unit.
 * setHouseModels replaces the list reference together with a flag that picks the price unit for
 * every row. Tapping a card's image passes the house and its position to the optional click
 * listener.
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
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.house.HomeData;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.List;

/**
 * 房源适配器
 */

public class HomeAndRoomAdapter extends RecyclerView.Adapter<HomeAndRoomAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference from setHouseModels and null until it is called, which getItemCount treats
     * as no rows.
     */
    private List<HomeData.HouseBean> mBannerModels;
    private RecyclerViewOnItemClickListener<HomeData.HouseBean> mOnItemClickListener;
    /**
     * One flag for the whole list, not per house: true shows 元/月, false shows 万元.
     */
    private boolean mIsRent;

    public HomeAndRoomAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<HomeData.HouseBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setHouseModels(List<HomeData.HouseBean> bannerModels, boolean isRent) {
        mBannerModels = bannerModels;
        mIsRent = isRent;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_rent, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // Only the image is clickable. The position is read at click time, and NO_POSITION, a row
        // being removed or relaid out, is ignored.
        viewHolder.mIvHomeRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mBannerModels.get(adapterPosition), adapterPosition);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeData.HouseBean data = mBannerModels.get(position);
        // 标题
        String name = data.uptName;
        holder.mTvTitle.setText(name);
        String rooms = data.fewRoom;
        String office = data.fewHall;
        // 面积
        String space = data.space;
        // e.g. fewRoom "3", fewHall "1", space "89" give "3室1厅|89㎡"; a null field appears as
        // "null".
        String roomsInfo = rooms + "室" + office + "厅|" + space + "㎡";
        holder.mTvHouseDes.setText(roomsInfo);
        // 价格
        String rentPrice = "" + data.rentPrice;
        // The empty-string prefix above turns rentPrice into a String, so setText never takes a
        // number as a resource id.
        holder.mTvRentPrince.setText(rentPrice);
        // 图片
        ImageLoader.displayRoundedCorner(mContext, holder.mIvHomeRoom, 4, data.fmpic, 10);
        // Both branches set the unit, so a recycled holder never keeps a unit from an earlier
        // list.
        if (mIsRent) {
            holder.mTvUnit.setText("元/月");
        } else {
            holder.mTvUnit.setText("万元");
        }
    }

    @Override
    public int getItemCount() {
        return mBannerModels != null && !mBannerModels.isEmpty() ? mBannerModels.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvHomeRoom;
        private final TextView mTvTitle;
        private final TextView mTvHouseDes;
        private final TextView mTvRentPrince;
        private final TextView mTvUnit;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvHomeRoom = itemView.findViewById(R.id.iv_home_room);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvHouseDes = itemView.findViewById(R.id.tv_house_des);
            mTvRentPrince = itemView.findViewById(R.id.tv_rent_prince);
            mTvUnit = itemView.findViewById(R.id.tv_unit);
        }
    }
}
