/*
 * Home-page entry showing the first two banner entries as rounded images. A tap opens the entry's
 * linkAddress in a web view, or routes by title through readyGo when the link is empty. bindHolder
 * needs a non-null list with at least two entries, or get throws. readyGo sends the "职场人专区" entry
 * to company authentication, or to login when the user is not logged in; any other title opens the
 * student house list.
 */
package com.cyvilin.magpie.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseViewHolder;
import com.cyvilin.magpie.model.BannerModel;
import com.cyvilin.magpie.model.ResponseBannersModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.ArrayList;

/**
 * 活动项目入口
 */
public class ActivityProjectViewHolder extends BaseViewHolder<ResponseBannersModel> {

    private final ImageView mIvActivity1;
    private final ImageView mIvActivity2;
    /**
     * Used both for image loading and for every navigation call.
     */
    private Context mContext;

    public ActivityProjectViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        mIvActivity1 = itemView.findViewById(R.id.iv_activity1);
        mIvActivity2 = itemView.findViewById(R.id.iv_activity2);
    }

    @Override
    public void bindHolder(ResponseBannersModel bodyInfoModel) {
        // Indices 0 and 1 are read directly, so a list with fewer than two entries throws an
        // IndexOutOfBoundsException.
        ArrayList<BannerModel> bannerDetailsList = bodyInfoModel.bannerDetailsList;
        final BannerModel studentModel = bannerDetailsList.get(0);
        ImageLoader.displayRoundedCorner(mContext,
                mIvActivity1,
                4,
                studentModel.imageUrl,
                12);
        // Replaced on each bind, so the click always uses the model of the latest bind; the final
        // local is what the anonymous listener captures.
        mIvActivity1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link falls back to readyGo's title-based routing; otherwise the link
                // opens in a web view.
                if (StringUtils.isEmpty(studentModel.linkAddress)){
                    readyGo(studentModel);
                } else {
                    UIHelper.showWebView(mContext, studentModel.linkAddress);
                }
            }
        });

        final BannerModel workModel = bannerDetailsList.get(1);
        ImageLoader.displayRoundedCorner(mContext,
                mIvActivity2,
                4,
                workModel.imageUrl,
                12);
        mIvActivity2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(workModel.linkAddress)){
                    readyGo(workModel);
                } else {
                    UIHelper.showWebView(mContext, workModel.linkAddress);
                }
            }
        });
    }

    /**
     * For example, title "职场人专区" opens showCompanyAuthentication when logged in and showLogin when
     * not, while a title such as "学生专区" goes to showStudentHouseList whatever the login state.
     */
    private void readyGo(final BannerModel workModel) {
        if (StringUtils.isEquals("职场人专区" , workModel.title)){
            //未登录时跳转登录界面
            if (AccountUtils.isLogin()){
                UIHelper.showCompanyAuthentication(mContext);
            } else {
                UIHelper.showLogin(mContext);
            }
        }  else {
            UIHelper.showStudentHouseList(mContext);
        }
    }
}
