/*
 * Binds a banner-group model into a home-list row with three parts: a styled title, a horizontal
 * list of the group's banner details, and a "more" button that opens the group's more-URL in a web
 * view with share content attached. The constructor looks up the views once and fixes the font and
 * the horizontal layout. Each bindHolder call then creates a fresh ParkAdapter and replaces the
 * click listener, so nothing from an earlier bind is kept. One flag, derived from the banner code,
 * picks both the adapter's mode and which fixed share title and description are used.
 */
package com.cyvilin.magpie.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.ParkAdapter;
import com.cyvilin.magpie.base.BaseViewHolder;
import com.cyvilin.magpie.model.ResponseBannersModel;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.FontUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;

/**
 * <p>
 * desc: 公寓品牌
 */

public class ParkViewHolder extends BaseViewHolder<ResponseBannersModel> {
    private final Context mContext;
    private final TextView mTvTitle;
    private final RecyclerView mRvPark;
    private final View mIvMorePark;

    public ParkViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mTvTitle = itemView.findViewById(R.id.tv_park_title);
        mIvMorePark = itemView.findViewById(R.id.iv_more_park);
        mTvTitle.setTypeface(FontUtils.getHomeTitleFontType(mContext.getAssets()));
        mRvPark = itemView.findViewById(R.id.rv_park);
        mRvPark.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void bindHolder(ResponseBannersModel bannersModel) {
        mTvTitle.setText(bannersModel.title);
        // The flag is true only for this exact banner code. The click listener below captures the
        // same flag, so within one bind the adapter mode and the share text always agree.
        final boolean isSingle = StringUtils.isEquals("1100600010005", bannersModel.bannerCode);
        ParkAdapter parkAdapter = new ParkAdapter(mContext, bannersModel.bannerDetailsList, isSingle);
        mRvPark.setAdapter(parkAdapter);
        mIvMorePark.setOnClickListener(v -> {
            String shareTitle, shareDescription;
            if (isSingle) {
                shareTitle = "相寓PARK公寓";
                shareDescription = "高品质长租整栋公寓，你在城市中的温暖归宿";
            } else {
                shareTitle = "相寓INN酒店·北京南方庄店";
                shareDescription = "理想中的旅居生活，即刻拥有";
            }
            ShareContentModel shareContentModel = CommonUtils.getShareModel(shareTitle, shareDescription, bannersModel.moreUrl, "http://images.example/images/mds.png");
            UIHelper.showWebView(mContext, bannersModel.moreUrl, shareContentModel);
        });
    }
}
