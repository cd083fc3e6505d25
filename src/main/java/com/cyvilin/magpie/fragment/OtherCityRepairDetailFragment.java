/*
 * Builds the repair-order detail screen by stacking section views into one vertical container,
 * using a RepairsDetailsModel from the fragment arguments. Each section object is created against
 * the container, its createView result is added, and then setData fills it from the model.
 * Sections therefore appear in the order they are added. The status and order sections are added
 * whenever a model is present, while the cost, service-staff and appraisal sections depend on
 * flags and data in the model.
 */
package com.cyvilin.magpie.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseFragment;
import com.cyvilin.magpie.model.RepairsDetailsModel;
import com.cyvilin.magpie.view.repairs_details_view.OtherCityAppraiseInfoView;
import com.cyvilin.magpie.view.repairs_details_view.OtherCityCostInfoView;
import com.cyvilin.magpie.view.repairs_details_view.OtherCityOrderDetailsView;
import com.cyvilin.magpie.view.repairs_details_view.OtherCityServiceInfoView;
import com.cyvilin.magpie.view.repairs_details_view.RepairStatusView;

/**
 * 维修单详情
 */

public class OtherCityRepairDetailFragment extends BaseFragment {

    @Override
    public void initView(View view) {
        RepairsDetailsModel detailsModel = getArguments().getParcelable("repair_detail_data");
        // Without a model nothing is added and the container stays empty.
        if (detailsModel == null) {
            return;
        }
        LinearLayout mLlRepairDetail = view.findViewById(R.id.ll_repair_detail);

        // The section's view is attached to the container first and filled by setData afterwards.
        RepairStatusView mRepairStatusView = new RepairStatusView(mContext, mLlRepairDetail);
        mLlRepairDetail.addView(mRepairStatusView.createView());
        mRepairStatusView.setData(detailsModel);

        OtherCityOrderDetailsView mTopViewTwo = new OtherCityOrderDetailsView(mContext, mLlRepairDetail);
        mLlRepairDetail.addView(mTopViewTwo.createView());
        mTopViewTwo.setData(detailsModel);

        // 费用信息
        if (detailsModel.showFeeInfo) {
            OtherCityCostInfoView mCostCityInfoView = new OtherCityCostInfoView(mContext, mLlRepairDetail);
            mLlRepairDetail.addView(mCostCityInfoView.createView());
            mCostCityInfoView.setData(detailsModel);
        }
        // 服务人员信息
        if (detailsModel.showWXDetail) {
            OtherCityServiceInfoView mOtherCityServiceInfoView = new OtherCityServiceInfoView(mContext, mLlRepairDetail);
            mLlRepairDetail.addView(mOtherCityServiceInfoView.createView());
            mOtherCityServiceInfoView.setData(detailsModel);
        }

        // 评价信息列表
        if (detailsModel.infoList != null && !detailsModel.infoList.isEmpty()) {
            OtherCityAppraiseInfoView mOtherCityAppraiseInfoView = new OtherCityAppraiseInfoView(mContext, mLlRepairDetail);
            mLlRepairDetail.addView(mOtherCityAppraiseInfoView.createView());
            mOtherCityAppraiseInfoView.setData(detailsModel);
        }
    }

    @Override
    protected int getContentView() {
        // This layout must contain ll_repair_detail, the container the sections are added to.
        return R.layout.fragment_other_city_repair_detail;
    }

    @Override
    public void initStatusBar() {

    }

    @Override
    protected void initTitleBar(View view) {

    }
}
