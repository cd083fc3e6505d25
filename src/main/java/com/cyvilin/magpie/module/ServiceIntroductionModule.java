/*
 * Builds the service-introduction panel: createView inflates its layout against the given parent
 * without attaching it, and makes the service-detail area open a fixed page through
 * UIHelper.showWebView. setData does nothing, so the panel looks the same for every house detail
 * model.
 */
package com.cyvilin.magpie.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.ResponseHouseDetailModel;
import com.cyvilin.magpie.utils.UIHelper;

/**
 * 服务介绍
 */
public class ServiceIntroductionModule implements BaseHouseDetailModule<ResponseHouseDetailModel> {

    private Context mContext;
    private ViewGroup mViewGroup;

    public ServiceIntroductionModule(Context context, ViewGroup viewGroup) {
        mContext = context;
        mViewGroup = viewGroup;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_service_introduction, mViewGroup, false);
        // The click opens the page with mContext captured at construction, not the clicked view's
        // context.
        view.findViewById(R.id.fl_service_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWebView(mContext, "https://app.example/creditLife/serverIntroduction.html");
            }
        });
        return view;
    }

    @Override
    public void setData(ResponseHouseDetailModel detailModel) {

    }
}
