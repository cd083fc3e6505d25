/*
 * Builds the second-hand listing info panel. createView inflates the layout and caches each child
 * view in a field, and setData then fills those cached views from a HouseDetailBean, so createView
 * must run before setData. Feature tags arrive as one comma-separated string and go into a
 * four-column grid through the inner TabAdapter, which shows at most four of them. Several values
 * pass through HouseUtils.getDefaultStr before formatting, and the floor line takes one of two
 * layouts depending on whether an end floor is given.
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
 * 二手房源信息
 */
public class SecondHouseDetailInfoModule implements BaseHouseDetailModule<HouseDetailBean> {

    private Context mContext;
    /**
     * Parent used only for inflation; the inflated view is not attached to it, so the caller must
     * add the returned view itself.
     */
    private ViewGroup mViewGroup;
    private TextView mTvDes;
    private RecyclerView mRvTab;
    private TextView mTvHouseArea;
    private TextView mTvHouseOrientation;
    private TextView mTvDistanceSubway;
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

    public SecondHouseDetailInfoModule(Context context, ViewGroup viewGroup) {
        mContext = context;
        mViewGroup = viewGroup;
    }

    @Override
    public View createView() {
        // Passing the parent with attachToRoot false lets the root take layout params from
        // mViewGroup without being added to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_second_house_info, mViewGroup, false);
        mTvHouseName = view.findViewById(R.id.tv_house_name);
        mTvHouseType = view.findViewById(R.id.tv_house_type);
        mTvHousePrice = view.findViewById(R.id.tv_house_price);
        mTvHeatingType = view.findViewById(R.id.tv_heating_type);
        mTvCanRentDate = view.findViewById(R.id.tv_can_rent_date);
        mTvPayType = view.findViewById(R.id.tv_pay_type);
        mRvTab = view.findViewById(R.id.rv_tab);
        mTvHouseArea = view.findViewById(R.id.tv_house_area);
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
        return view;
    }

    /**
     * Reads detailBean.houseUpTown fields without checks, so detailBean and its houseUpTown must
     * be non-null here.
     */
    @Override
    public void setData(HouseDetailBean detailBean) {
        mTvDes.setText(detailBean.resiDescription);

        // Tab
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        // A fresh four-column manager is set on each call; four columns match the four-item cap in
        // TabAdapter.getItemCount, so the tags fill at most one row.
        mRvTab.setLayoutManager(manager);
        final String allocationNames = detailBean.allocationNames;
        // With no tag string no adapter is set, so the grid keeps whatever adapter it already had,
        // or none on the first call.
        if (!StringUtils.isEmpty(allocationNames)) {
            // split keeps inner empty entries but drops trailing ones, e.g. "A,,B," gives [A, "",
            // B]; Arrays.asList wraps the array as a fixed-size list.
            final List<String> tabList = Arrays.asList(allocationNames.split(","));
            TabAdapter adapter = new TabAdapter(tabList);
            mRvTab.setAdapter(adapter);
            // 禁用嵌套滑动
            mRvTab.setNestedScrollingEnabled(false);
        }
        // String concatenation turns a null name or decoration into the text "null".
        mTvHouseName.setText(detailBean.houseUpTown.uptName + " " + detailBean.decorationName);
        mTvHouseType.setText(HouseUtils.getHouseType(detailBean.fewRoom, detailBean.fewHall, detailBean.fewToilet));
        mTvHousePrice.setText(detailBean.rentPrice);

        // Appends the unit directly, e.g. a space of 89 gives "89m²".
        mTvHouseArea.setText(String.format("%sm²", HouseUtils.getDefaultStr(detailBean.space)));
        mTvHouseOrientation.setText(HouseUtils.getDefaultStr(detailBean.orientation));
        mTvHeatingType.setText(HouseUtils.getDefaultStr(detailBean.houseTypeLabel));
        // Wraps the payment type in parentheses, e.g. a payType of X gives "(X)".
        mTvPayType.setText(String.format("(%s)", HouseUtils.getDefaultStr(detailBean.payType)));

        final String distanceSubway = "";
        // 如果没有地铁信息 不显示
        if (StringUtils.isEmpty(distanceSubway)) {
            mTvDistanceSubway.setVisibility(View.GONE);
            mDivideSubway.setVisibility(View.GONE);
        } else {
            mTvDistanceSubway.setVisibility(View.VISIBLE);
            mDivideSubway.setVisibility(View.VISIBLE);
            mTvDistanceSubway.setText("");
        }
        // Without an end floor the single-floor form is used, e.g. floor 2 of 18 gives "2/共18层";
        // with one, a range such as 2, 4 and 18 gives "2-4/18", and these values skip
        // getDefaultStr.
        if (StringUtils.isEmpty(detailBean.floorNumEnd)) {
            // 3/共6层
            mTvFloor.setText(String.format("%s/共%s层", HouseUtils.getDefaultStr(detailBean.floor), HouseUtils.getDefaultStr(detailBean.totalFloor)));
        } else {
            mTvFloor.setText(detailBean.floor + "-" + detailBean.floorNumEnd + "/" + detailBean.totalFloor);
        }
        // Only the exact string "0" counts as having a lift; any other value shows no lift.
        if (StringUtils.isEquals("0", detailBean.haveElevator)) {
            // 0 有电梯
            mTvLift.setText("有电梯");
        } else {
            mTvLift.setText("无电梯");
        }
        mTvLocation.setText(detailBean.houseUpTown.detailedAddress);
        mTvPlotName.setText(detailBean.houseUpTown.uptName);

        final String privateInfo = "";
        if (StringUtils.isEmpty(privateInfo)) {
            mTvOtherFee.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the tag list by reference and binds one tag string per item view.
     */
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
            // A null list yields an empty grid instead of failing.
            if (mTabList == null) {
                return 0;
            }
            final int size = mTabList.size();
            // Caps the count at four, e.g. seven tags show only the first four, so
            // onBindViewHolder never asks for an index past the fourth.
            return size > 4 ? 4 : size;
        }

        /**
         * Caches the tag TextView once per item view so binding does no lookup.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView mTvTabName;

            public ViewHolder(View itemView) {
                super(itemView);

                mTvTabName = itemView.findViewById(R.id.tv_tab_name);
            }
        }
    }
}
