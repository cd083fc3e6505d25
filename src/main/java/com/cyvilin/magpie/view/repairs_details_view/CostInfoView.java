/*
 * Collapsible cost section of the repair details screen: createView inflates and binds the views,
 * and setData rebuilds one row per accessory and fills in the company, owner and tenant amounts. A
 * checkbox shows or hides the child block, setVisibility controls the whole section, and
 * isShowHide toggles just the parts title, list and divider. setData uses fields bound in
 * initView, so createView must be called first.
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
import com.cyvilin.magpie.model.NewRepairsDetailsModel;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

/**
 * 费用信息
 */

public class CostInfoView implements RepairsDetailView<NewRepairsDetailsModel> {

    private Context mContext;
    private View mVLine1;
    private LinearLayout mLlCostView;
    private LinearLayout mLlChild;
    private ViewGroup mViewGroup;
    private LinearLayout mLlCostInfo;
    private TextView mCompanyPay;
    private TextView mTvOwenrPay;
    private TextView mTv_reality_pay;
    private LinearLayout mLlCostTile;

    public CostInfoView(Context context, ViewGroup viewGroup) {
        this.mContext = context;
        this.mViewGroup = viewGroup;

    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_cost_info, mViewGroup, false);
        initView(view);
        return view;
    }

    public void initView(View itemView) {
        CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_arrow);
        mLlCostView = (LinearLayout) itemView.findViewById(R.id.ll_cost_view);
        mLlChild = (LinearLayout) itemView.findViewById(R.id.ll_child);
        mLlCostTile = (LinearLayout) itemView.findViewById(R.id.ll_cost_tile);
        mLlCostInfo = (LinearLayout) itemView.findViewById(R.id.ll_cost_info);
        mVLine1 = itemView.findViewById(R.id.v_line1);
        mCompanyPay = (TextView) itemView.findViewById(R.id.tv_company_pay);
        mTvOwenrPay = (TextView) itemView.findViewById(R.id.tv_owenr_pay);
        mTv_reality_pay = (TextView) itemView.findViewById(R.id.tv_reality_pay);

        // Only mLlChild changes here; the visibility of the parts rows is set separately by
        // setData through isShowHide.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                if (checked) {
                    mLlChild.setVisibility(View.VISIBLE);
                } else {
                    mLlChild.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setData(NewRepairsDetailsModel model) {
        // Clears the rows from the previous call first, so calling setData again replaces the list
        // rather than appending to it.
        mLlCostInfo.removeAllViews();
        List<NewRepairsDetailsModel.MaintainOrdersAccessoriesDto> accessoriesList = model.accessoriesList;
        if (accessoriesList != null && !accessoriesList.isEmpty()) {
            isShowHide(View.VISIBLE);
            for (int i = 0; i < accessoriesList.size(); i++) {
                // Each row is inflated with mViewGroup for its layout params but not attached,
                // then added to mLlCostInfo; for example, three accessories give three rows.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_parts_cost, mViewGroup, false);
                TextView partName = (TextView) view.findViewById(R.id.tv_part_name);
                TextView amount = (TextView) view.findViewById(R.id.tv_amount);
                TextView money = (TextView) view.findViewById(R.id.tv_money);
                partName.setText(model.accessoriesList.get(i).mountName);
                amount.setText(model.accessoriesList.get(i).count);
                money.setText(mContext.getResources().getString(R.string.ren_min_bi) + " " + model.accessoriesList.get(i).price);
                mLlCostInfo.addView(view);
            }
        } else {
            isShowHide(View.GONE);
        }
        // The company and owner shares are prefixed with "- " as deductions, and an empty value
        // clears the text instead of leaving the previous model's amount.
        if (!StringUtils.isEmpty(model.companyFee)) {
            mCompanyPay.setText("- " + mContext.getResources().getString(R.string.ren_min_bi) + " " + model.companyFee);
        } else {
            mCompanyPay.setText("");
        }

        if (!StringUtils.isEmpty(model.ownerFee)) {
            mTvOwenrPay.setText("- " + mContext.getResources().getString(R.string.ren_min_bi) + " " + model.ownerFee);
        } else {
            mTvOwenrPay.setText("");
        }
        // The tenant amount is always written, with no empty check.
        mTv_reality_pay.setText(mContext.getResources().getString(R.string.ren_min_bi) + " " + model.tenantPayMoney);
    }

    @Override
    public void setVisibility(int visibility) {
        mLlCostView.setVisibility(visibility);
    }


    /**
     * Shows or hides the parts title, parts list and divider together, so an order with no
     * accessories leaves no empty header or stray line.
     */
    private void isShowHide(int i) {
        mLlCostTile.setVisibility(i);
        mLlCostInfo.setVisibility(i);
        mVLine1.setVisibility(i);
    }

}
