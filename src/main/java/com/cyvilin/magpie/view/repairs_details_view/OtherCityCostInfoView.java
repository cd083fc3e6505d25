/*
 * Shows the fee breakdown of an other-city order: createView inflates the layout and initView
 * caches the widgets. setData then adds one inflated row per accessory to mLlCostInfo and fills
 * the company, owner and actual-payment lines. The arrow checkbox expands or collapses mLlChild.
 * setData relies on the fields initView sets, so createView comes first.
 */
package com.cyvilin.magpie.view.repairs_details_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.RepairsDetailsModel;

import java.util.List;

/**
 * 费用信息展示
 */
public class OtherCityCostInfoView implements RepairsDetailView<RepairsDetailsModel> {
    private  Context mContext;
    private ViewGroup mViewGroup;
    private LinearLayout mLlChild;
    /**
     * 配件费用列表
     */
    private LinearLayout mLlCostInfo;
    private TextView mCompanyPay;
    private TextView mTvOwnerPay;
    private TextView mTvRealityPay;
    private View mVLine1;

    public OtherCityCostInfoView(Context context, ViewGroup mViewGroup) {
        this.mContext = context;
        this.mViewGroup = mViewGroup;
    }

    @Override
    public View createView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.v_other_city_cost_info, mViewGroup, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        CheckBox cbArrow = (CheckBox) inflate.findViewById(R.id.cb_arrow);
        mLlChild = (LinearLayout) inflate.findViewById(R.id.ll_child);
        mLlCostInfo = (LinearLayout) inflate.findViewById(R.id.ll_cost_info);
        mCompanyPay = (TextView) inflate.findViewById(R.id.tv_company_pay);
        mTvOwnerPay = (TextView) inflate.findViewById(R.id.tv_owner_pay);
        mTvRealityPay = (TextView) inflate.findViewById(R.id.tv_reality_pay);
        mVLine1 = inflate.findViewById(R.id.v_line1);
        // Checking the arrow shows mLlChild and unchecking hides it; setData never changes that
        // visibility.
        cbArrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLlChild.setVisibility(View.VISIBLE);
                } else {
                    mLlChild.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setData(RepairsDetailsModel bean) {
        // A null or empty accessories list hides the parts section and its divider, but the three
        // fee lines below are still filled.
        List<RepairsDetailsModel.AccessoriesBean> accessoriesList = bean.accessoriesList;
        if (accessoriesList == null || accessoriesList.isEmpty()) {
            mLlCostInfo.setVisibility(View.GONE);
            mVLine1.setVisibility(View.GONE);
        } else {
            mLlCostInfo.setVisibility(View.VISIBLE);
            mVLine1.setVisibility(View.VISIBLE);
            // Each row is inflated with mViewGroup only for layout params and then added to
            // mLlCostInfo; addView appends it after any children already there.
            for (RepairsDetailsModel.AccessoriesBean accessoriesBean : accessoriesList) {
                // 根据列表取View 并添加
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_other_city_parts_cost, mViewGroup, false);
                TextView mTvPartName = (TextView) inflate.findViewById(R.id.tv_part_name);
                TextView mTvAmount = (TextView) inflate.findViewById(R.id.tv_amount);
                TextView mTvMoney = (TextView) inflate.findViewById(R.id.tv_money);
                mTvPartName.setText(accessoriesBean.mountName);
                mTvAmount.setText(accessoriesBean.count);
                // The price is shown after a yen sign and a space, e.g. price 12.5 becomes "¥
                // 12.5".
                String string = "¥ " + accessoriesBean.price;
                mTvMoney.setText(string);
                mLlCostInfo.addView(inflate);
            }
        }
        // Company and owner fees get a minus and yen prefix, e.g. companyFee 30 shows "-¥ 30"; the
        // actual-payment line carries its own label before the amount.
        mCompanyPay.setText("-¥ " + bean.companyFee);
        mTvOwnerPay.setText("-¥ " + bean.ownerFee);
        mTvRealityPay.setText("实付：¥" + bean.tenantPayMoney);
    }

    @Override
    public void setVisibility(int visibility) {

    }
}
