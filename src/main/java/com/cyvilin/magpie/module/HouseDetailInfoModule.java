/*
 * Fills the house-detail information section from a HouseDetailBean: description, facility tags,
 * name, layout, price, area, orientation, pay type, floor, elevator, address and community name.
 * createView inflates the layout and caches every view it needs; setData then only writes text and
 * visibility to those cached views, so createView must come first. Facility tags come from one
 * comma-separated string and go into a four-column grid through the inner TabAdapter. Several
 * labels pass their raw value through HouseUtils.getDefaultStr before formatting.
 */
package com.cyvilin.magpie.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.house.HouseDetailBean;
import com.cyvilin.magpie.utils.HouseUtils;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 职    责：房源详情
 */
public class HouseDetailInfoModule implements BaseHouseDetailModule<HouseDetailBean> {

    private Context mContext;
    private ViewGroup mViewGroup;
    private RecyclerView mRvTab;
    private TextView mTvDes;
    private TextView mTvHouseName;
    private TextView mTvHouseType;
    private TextView mTvHousePrice;
    private TextView mTvHouseArea;
    private TextView mTvHouseOrientation;
    private TextView mTvDistanceSubway;
    private View mDivideSubway;
    private TextView mTvFloor;
    private TextView mTvLift;
    private TextView mTvLocation;
    private TextView mTvPlotName;
    private TextView mTvSeeHouse;
    private TextView mTvStartTime;
    private TextView mTvHeatingType;
    private TextView mTvCanRentDate;
    private TextView mTvPayType;
    private TextView mTvOtherFee;

    public HouseDetailInfoModule(Context context, ViewGroup viewGroup) {
        this.mContext = context;
        this.mViewGroup = viewGroup;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_house_info, mViewGroup, false);
        mTvHouseName = (TextView) view.findViewById(R.id.tv_house_name);
        mTvHouseType = (TextView) view.findViewById(R.id.tv_house_type);
        mTvHousePrice = (TextView) view.findViewById(R.id.tv_house_price);
        mTvHeatingType = (TextView) view.findViewById(R.id.tv_heating_type);
        mTvCanRentDate = (TextView) view.findViewById(R.id.tv_can_rent_date);
        mTvPayType = (TextView) view.findViewById(R.id.tv_pay_type);
        mRvTab = (RecyclerView) view.findViewById(R.id.rv_tab);

        mTvHouseArea = (TextView) view.findViewById(R.id.tv_house_area);
        mTvHouseOrientation = (TextView) view.findViewById(R.id.tv_house_orientation);
        mTvDistanceSubway = (TextView) view.findViewById(R.id.tv_distance_subway);
        mTvFloor = (TextView) view.findViewById(R.id.tv_floor);
        mTvLift = (TextView) view.findViewById(R.id.tv_lift);
        mTvLocation = (TextView) view.findViewById(R.id.tv_location);
        mTvPlotName = (TextView) view.findViewById(R.id.tv_plot_name);
        mTvSeeHouse = (TextView) view.findViewById(R.id.tv_see_house);
        mTvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
        mTvOtherFee = (TextView) view.findViewById(R.id.tv_other_fee);
        mDivideSubway = view.findViewById(R.id.divide_subway);
        mTvDes = (TextView) view.findViewById(R.id.tv_des);
        return view;
    }

    @Override
    public void setData(HouseDetailBean model) {
        // Facility tags use a four-column grid; the layout manager is set on every call, even when
        // there are no tags.
        mTvDes.setText(model.resiDescription);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mRvTab.setLayoutManager(layoutManager);
        String tabStr = model.allocationNames;
        // When the tag string is empty, no adapter is set and the grid shows nothing; for example,
        // "WiFi,Bed" splits into two tags, "WiFi" and "Bed".
        if (!StringUtils.isEmpty(tabStr)) {
            String[] arr = tabStr.split(",");
            // Arrays.asList gives a fixed-size list backed by the split array, which the adapter
            // only reads.
            List<String> tabList = Arrays.asList(arr);
            TabAdapter tab = new TabAdapter(tabList);
            mRvTab.setAdapter(tab);
            mRvTab.setNestedScrollingEnabled(false);
        }
        // model.houseUpTown is dereferenced here and again for the address and community name, so
        // it must be non-null.
        String houseName = HouseUtils.getHouseName(model.rentType, model.houseUpTown.uptName, "");
        mTvHouseName.setText(houseName);

        String houseType = HouseUtils.getHouseType(model.fewRoom, model.fewHall, model.fewToilet);
        mTvHouseType.setText(houseType);

        mTvHousePrice.setText(model.rentPrice);

        // The area gets a square-metre suffix; a space of "45" becomes "45m²".
        mTvHouseArea.setText(String.format("%sm\u00b2", HouseUtils.getDefaultStr(model.space)));

        mTvHouseOrientation.setText(HouseUtils.getDefaultStr(model.orientation));

        // The pay type label is shown wrapped in parentheses, for example "(label)".
        mTvPayType.setText(String.format("(%s)", HouseUtils.getDefaultStr(model.payTypeLabel)));
        String subwayName = "";

        if (StringUtils.isEmpty(subwayName)) {
            mTvDistanceSubway.setVisibility(View.GONE);
            mDivideSubway.setVisibility(View.GONE);
        } else {
            mTvDistanceSubway.setVisibility(View.VISIBLE);
            mDivideSubway.setVisibility(View.VISIBLE);
            mTvDistanceSubway.setText("公司名称：" + subwayName);
        }

        // Without an end floor the text is "floor/共total层", such as "3/共18层"; with one it is
        // "3-5/18", built from the raw values without getDefaultStr.
        if (StringUtils.isEmpty(model.floorNumEnd)) {
            mTvFloor.setText(String.format("%s/共%s层", HouseUtils.getDefaultStr(model.floor), HouseUtils.getDefaultStr(model.totalFloor)));
        } else {
            mTvFloor.setText(model.floor + "-" + model.floorNumEnd + "/" + model.totalFloor);
        }
        // Only a haveElevator value of "0" shows "有电梯"; every other value, including "1", shows
        // "无电梯".
        if (StringUtils.isEquals("0", model.haveElevator)) {
            mTvLift.setText("有电梯");
        } else {
            mTvLift.setText("无电梯");
        }

        mTvLocation.setText(model.houseUpTown.detailedAddress);
        mTvPlotName.setText(model.houseUpTown.uptName);

        if (StringUtils.isEmpty("")) {
            mTvOtherFee.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter that binds each tag string to one item_tab_house_detail row.
     */
    private class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

        private List<String> mTabList;

        public TabAdapter(List<String> tabList) {
            mTabList = tabList;
        }

        @Override
        public TabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_house_detail, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(TabAdapter.ViewHolder holder, int position) {
            final String tabName = mTabList.get(position);
            holder.mTvTabName.setText(tabName);
        }

        @Override
        public int getItemCount() {
            // A null list yields zero items instead of throwing.
            return mTabList == null ? 0 : mTabList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView mTvTabName;

            public ViewHolder(View itemView) {
                super(itemView);
                mTvTabName = (TextView) itemView.findViewById(R.id.tv_tab_name);
            }
        }
    }
}
