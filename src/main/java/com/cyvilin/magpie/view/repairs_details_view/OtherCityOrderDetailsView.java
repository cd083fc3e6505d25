/*
 * Fills the order-detail section: createView inflates the layout, and initView caches the text
 * fields and a four-column image grid. setData then copies the order number, item, diagnosis,
 * visit contact, time and address from the model. The order-number caption depends on the
 * isOnNewRepair flag, and a semicolon-separated images string drives the grid, whose container is
 * hidden when the string is empty. setVisibility acts on the ll_order_view container, and every
 * method after createView depends on the fields initView assigns.
 */
package com.cyvilin.magpie.view.repairs_details_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.OtherCityOrderDetailsAdapter;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.RepairsDetailsModel;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 订单详情界面
 */
public class OtherCityOrderDetailsView implements RepairsDetailView<RepairsDetailsModel> {
    private final Context mContext;
    private final ViewGroup mViewGroup;
    private LinearLayout mLlOrderView;

    private TextView mTvServiceName;
    private TextView mRepairBill;
    private TextView mRepairsGoods;
    private TextView mTheDiagnosis;
    private RecyclerView mRvImageList;
    private TextView mTheDoorPeople;
    private TextView mDoorContactNumber;
    private TextView mRepairTime;
    private TextView mTvHouseAddress;
    private LinearLayout mLlImage;

    public OtherCityOrderDetailsView(Context context, ViewGroup mViewGroup) {
        this.mContext = context;
        this.mViewGroup = mViewGroup;
    }

    @Override
    public View createView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_other_city_order_details, mViewGroup, false);
        initView(inflate);
        return inflate;
    }

    public void initView(View inflate) {
        mTvServiceName = (TextView) inflate.findViewById(R.id.tv_service_name);
        mRepairBill = (TextView) inflate.findViewById(R.id.tv_repair_bill);
        mLlOrderView = (LinearLayout) inflate.findViewById(R.id.ll_order_view);
        mRepairsGoods = (TextView) inflate.findViewById(R.id.tv_repairs_goods);
        mTheDiagnosis = (TextView) inflate.findViewById(R.id.tv_the_diagnosis);
        mRvImageList = (RecyclerView) inflate.findViewById(R.id.rv_image_list);
        // Four thumbnails per row, wrapping vertically; the manager is attached once here and
        // reused by every adapter that setData installs.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mLlImage = (LinearLayout) inflate.findViewById(R.id.ll_image);
        mRvImageList.setLayoutManager(gridLayoutManager);
        mTheDoorPeople = (TextView) inflate.findViewById(R.id.tv_the_door_people);
        mDoorContactNumber = (TextView) inflate.findViewById(R.id.tv_door_contact_number);
        mRepairTime = (TextView) inflate.findViewById(R.id.tv_repair_time);
        mTvHouseAddress = (TextView) inflate.findViewById(R.id.tv_house_address);
    }

    @Override
    public void setData(RepairsDetailsModel bean) {

        // Only a flag equal to "Y" selects the 维修单号 caption; every other value gets 报修单号.
        if (StringUtils.isEquals("Y", bean.isOnNewRepair)) {
            mTvServiceName.setText("维修单号");
        } else {
            mTvServiceName.setText("报修单号");
        }
        mRepairBill.setText(bean.repairOrderNo);
        mRepairsGoods.setText(bean.repairOrderGoodName);
        mTheDiagnosis.setText(bean.faultLabel);
        // Visibility is toggled on the mLlImage wrapper rather than on the RecyclerView itself,
        // and each call creates a fresh adapter over the split list.
        if (!StringUtils.isEmpty(bean.images)) {
            mLlImage.setVisibility(View.VISIBLE);
            // Splitting "a.jpg;b.jpg;c.jpg" gives three items; a tap at position 1 opens the
            // large-image viewer on the same ArrayList, starting at the second image. String.split
            // drops trailing empty pieces.
            String[] split = bean.images.split(";");
            List<String> imagList = Arrays.asList(split);
            ArrayList<String> imageList = new ArrayList<>(imagList);
            OtherCityOrderDetailsAdapter otherCityOrderDetailsAdapter = new OtherCityOrderDetailsAdapter(mContext, imageList);
            mRvImageList.setAdapter(otherCityOrderDetailsAdapter);
            otherCityOrderDetailsAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<String>() {
                @Override
                public void onItemClick(String item, int position) {
                    UIHelper.showLargeImage(mContext, imageList, position);
                }
            });
        } else {
            mLlImage.setVisibility(View.GONE);
        }
        // These text fields are set on every call regardless of the image branch, so a later call
        // overwrites them entirely.
        mTheDoorPeople.setText(bean.gotoDoorName);
        mDoorContactNumber.setText(bean.gotoDoorPhone);
        mRepairTime.setText(bean.createOrderTime);
        mTvHouseAddress.setText(bean.adminAddress);
    }

    @Override
    public void setVisibility(int visibility) {
        // Only the ll_order_view container is affected; it is assigned in initView, so createView
        // must already have run.
        mLlOrderView.setVisibility(visibility);
    }
}
