/*
 * Shows the repair worker's name and phone for an other-city order. createView inflates the
 * layout, and initView caches the widgets and wires the arrow checkbox to expand or collapse
 * mLlChild. setData copies the two values from the model. setVisibility toggles the outer
 * ll_service_view container, so both it and setData need createView to have run first.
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

/**
 * 服务信息界面
 */
public class OtherCityServiceInfoView implements RepairsDetailView<RepairsDetailsModel>{
    private Context mContext;
    private ViewGroup mViewGroup;

    private TextView mMasterPhone;
    private TextView mMasterName;
    private LinearLayout mLlServiceView;
    private LinearLayout mLlChild;

    public OtherCityServiceInfoView(Context context,ViewGroup viewGroup){
        mContext = context;
        mViewGroup = viewGroup;
    }


    @Override
    public View createView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_other_city_service_info, mViewGroup, false);
        initView(inflate);
        return inflate;
    }

    public void initView(View inflate) {
        mLlServiceView = (LinearLayout) inflate.findViewById(R.id.ll_service_view);
        CheckBox cbArrow = (CheckBox) inflate.findViewById(R.id.cb_arrow);
        mLlChild = (LinearLayout) inflate.findViewById(R.id.ll_child);
        mMasterName = (TextView) inflate.findViewById(R.id.tv_master_name);
        mMasterPhone = (TextView) inflate.findViewById(R.id.tv_master_phone);
        // The collapsible mLlChild starts in whatever state the layout gives it; only the checkbox
        // changes it afterwards.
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
        // Both fields are set straight from the model on each call, replacing any earlier text.
        mMasterPhone.setText(bean.repairWorkerPhone);
        mMasterName.setText(bean.repairWorker);
    }

    @Override
    public void setVisibility(int visibility) {
            mLlServiceView.setVisibility(visibility);
    }
}
