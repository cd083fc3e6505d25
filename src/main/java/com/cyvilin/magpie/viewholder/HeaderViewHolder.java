/*
 * Home-page header that moves the title bar down by the status bar height and feeds the banner
 * list into the HomeBanner carousel. getHeaderBannerHeight exposes the banner's laid-out height to
 * callers.
 */
package com.cyvilin.magpie.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseViewHolder;
import com.cyvilin.magpie.model.HomeModel;
import com.cyvilin.magpie.model.house.HomeData;
import com.cyvilin.magpie.widget.HomeBanner;

import java.util.List;

/**
 * 专门用来刷新头部的视图
 */

public class HeaderViewHolder extends BaseViewHolder<HomeModel> {

    private HomeBanner mHeaderBanner;

    public HeaderViewHolder(Context context, View itemView) {
        super(itemView);
        // title bar
        LinearLayout llTitleBar = itemView.findViewById(R.id.ll_title_bar);
        llTitleBar.setEnabled(false);
        // Both casts can fail with a ClassCastException: the context must be an Activity and the
        // params must be LinearLayout params. The exception is caught, so the title bar then keeps
        // its layout margin.
        try {
            //设置状态栏的高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llTitleBar.getLayoutParams();
            int statusBarHeight = ImmersionBar.getStatusBarHeight((Activity) context);
            // The top margin becomes the status bar height, so the title bar starts just below the
            // status bar.
            params.topMargin = statusBarHeight;
            llTitleBar.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHeaderBanner = itemView.findViewById(R.id.header_banner);
    }

    @Override
    public void bindHolder(HomeModel bodyInfoModel) {
        // Unlike the advert holder, a null model is not handled here and throws a
        // NullPointerException.
        List<HomeData.BannerBean> bannerModels = bodyInfoModel.banners;
        //使用轮播Banner
        mHeaderBanner.setData(bannerModels);
    }

    /**
     * View.getHeight is 0 until the banner has been laid out, so calls made before the first
     * layout pass get 0.
     */
    public int getHeaderBannerHeight() {
        return mHeaderBanner.getHeight();
    }
}
