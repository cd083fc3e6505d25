/*
 * Builds the info panel for a shop, factory or office listing from a ShopDetailBean. createView
 * inflates the layout and caches its child views, and setData writes bean values into those cached
 * views, so createView must come first. The headline joins the deal type, the property kind and
 * the area. Some views carry other data than their names suggest, e.g. the subway-distance view
 * shows the address and the pay-type view shows the floor range.
 */
package com.cyvilin.magpie.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.house.ShopDetailBean;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

/**
 * 商铺房源信息
 */
public class ShopHouseDetailInfoModule implements BaseHouseDetailModule<ShopDetailBean> {

    private Context mContext;
    /**
     * Parent used only for inflation; the returned view is not attached to it.
     */
    private ViewGroup mViewGroup;
    private TextView mTvDes;
    private RecyclerView mRvTab;
    private TextView mTvHouseOrientation;
    private TextView mTvDistanceSubway; //地铁
    private View mDivideSubway;
    private TextView mTvHouseType;
    private TextView mTvStartTime;
    private TextView mTvPayType;
    private TextView mTvCanRentDate;
    private TextView mTvHouseName;
    private TextView mTvPlotName;
    private TextView mTvFloor;
    private TextView mTvHeatingType;
    private TextView mTvLift;
    private TextView mTvOtherFee;
    private TextView mTvLocation;
    private TextView mTvSeeHouse;
    private TextView mTvHousePrice;
    private TextView mTvMonthly;

    public ShopHouseDetailInfoModule(Context context, ViewGroup viewGroup) {
        mContext = context;
        mViewGroup = viewGroup;
    }

    @Override
    public View createView() {
        // attachToRoot false means the caller must add the returned view to its container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_shop_house_info, mViewGroup, false);
        mTvHouseName = view.findViewById(R.id.tv_house_name);
        mTvHouseType = view.findViewById(R.id.tv_house_type);
        mTvHousePrice = view.findViewById(R.id.tv_house_price);
        mTvHeatingType = view.findViewById(R.id.tv_heating_type);
        mTvCanRentDate = view.findViewById(R.id.tv_can_rent_date);
        mTvPayType = view.findViewById(R.id.tv_pay_type);
        mRvTab = view.findViewById(R.id.rv_tab);
        mTvHouseOrientation = view.findViewById(R.id.tv_house_orientation);
        mTvDistanceSubway = view.findViewById(R.id.tv_distance_subway);
        mTvFloor = view.findViewById(R.id.tv_floor);
        mTvLift = view.findViewById(R.id.tv_lift);
        mTvLocation = view.findViewById(R.id.tv_location);
        mTvPlotName = view.findViewById(R.id.tv_plot_name);
        mTvSeeHouse = view.findViewById(R.id.tv_see_house);
        mTvStartTime = view.findViewById(R.id.tv_start_time);
        mTvOtherFee = view.findViewById(R.id.tv_other_fee);
        mDivideSubway = view.findViewById(R.id.divide_subway);
        mTvDes = view.findViewById(R.id.tv_des);
        // Shows the rent unit text next to the price.
        mTvMonthly = view.findViewById(R.id.tv_monthly);
        return view;
    }

    /**
     * Reads detailBean fields without a null check, so detailBean must be non-null; null string
     * fields joined with + appear as "null".
     */
    @Override
    public void setData(ShopDetailBean detailBean) {
        mTvDes.setText(detailBean.description);

        mTvDistanceSubway.setText(detailBean.detailAddress);
        // Concatenating with "" turns the price into text, e.g. 12000 gives "12000".
        mTvHousePrice.setText(detailBean.bidPrice+"");
        mTvMonthly.setText(detailBean.rentUnit);
        // Builds the floor range text, e.g. floors 3 to 5 of 20 give "楼层：3-5/20".
        mTvPayType.setText("楼层："+detailBean.floorNum+"-"+detailBean.floorNumEnd+"/"+detailBean.floorCount);
        mTvLocation.setText(detailBean.detailAddress);

        String houseType = "";
        // operationType 1 means sale; every other value, including 0, means rent.
        if (detailBean.operationType==1) {
            houseType = "出售";
        } else {
            houseType = "出租";
        }

        // standbyFiled1 1 adds shop, 2 adds factory, and any other value adds office, giving e.g.
        // "出售 | 商铺".
        if (detailBean.standbyFiled1==1) {
            houseType = houseType+" | 商铺";
        }else if (detailBean.standbyFiled1==2){
            houseType = houseType+" | 厂房";
        }else {
            houseType = houseType+" | 写字楼";
        }

        // No space goes before the area, e.g. rent, office and an area of 120 give "出租 |
        // 写字楼120m²".
        mTvHouseName.setText(houseType+detailBean.area+"m²");


        final String otherFee = "";
        if (StringUtils.isEmpty(otherFee)) {
            mTvOtherFee.setVisibility(View.GONE);
        }
    }

    private class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

        private List<String> mTabList;

        public TabAdapter(List<String> tabList) {
            mTabList = tabList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_house_detail, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final String tabName = mTabList.get(position);
            holder.mTvTabName.setText(tabName);
        }

        @Override
        public int getItemCount() {
            if (mTabList == null) {
                return 0;
            }
            final int size = mTabList.size();
            // Caps the count at four, so at most the first four tags are ever bound.
            return size > 4 ? 4 : size;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView mTvTabName;

            public ViewHolder(View itemView) {
                super(itemView);

                mTvTabName = itemView.findViewById(R.id.tv_tab_name);
            }
        }
    }
}
