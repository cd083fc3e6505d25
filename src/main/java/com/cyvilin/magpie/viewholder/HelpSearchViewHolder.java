/*
 * "Help me find a house" entry. A fixed button opens the help-search screen, and bindHolder fills
 * a title, a description, three tags and an image from the first banner entry. The whole bind runs
 * inside a try block, so a null model, null list or empty list is printed and skipped instead of
 * crashing. Any views already set before the failure keep their new values.
 */
package com.cyvilin.magpie.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseViewHolder;
import com.cyvilin.magpie.model.BannerModel;
import com.cyvilin.magpie.model.ResponseBannersModel;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.ArrayList;

/**
 * 帮我找房入口
 */
public class HelpSearchViewHolder extends BaseViewHolder<ResponseBannersModel> {


    /**
     * Title, description and image are filled from the banner entry; the three tag views below
     * show title1 to title3.
     */
    private final TextView mTvTitle, mTvDes;
    private final ImageView mIvSearch;
    private final TextView mTv01;
    private final TextView mTv02;
    private final TextView mTv03;

    private Context mContext;

    public HelpSearchViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        View tvHelpSearchHouse = itemView.findViewById(R.id.tv_help_search);
        // Wired once at construction and does not depend on bound data.
        tvHelpSearchHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showHelpSearchHouse(mContext);
            }
        });
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvDes = itemView.findViewById(R.id.tv_des);
        mTv01 = itemView.findViewById(R.id.tv_01);
        mTv02 = itemView.findViewById(R.id.tv_02);
        mTv03 = itemView.findViewById(R.id.tv_03);
        mIvSearch = itemView.findViewById(R.id.iv_search);
    }

    @Override
    public void bindHolder(ResponseBannersModel bodyInfoModel) {
        try {
            // Only the first entry is used; any further entries are ignored.
            ArrayList<BannerModel> bannerDetailsList = bodyInfoModel.bannerDetailsList;
            final BannerModel studentModel = bannerDetailsList.get(0);
            // imageName is shown as the title and the entry's title as the description.
            mTvTitle.setText(studentModel.imageName);
            mTvDes.setText(studentModel.title);
            mTv01.setText(studentModel.title1);
            mTv02.setText(studentModel.title2);
            mTv03.setText(studentModel.title3);
            // Empty tags are set to GONE. Filled tags are set to VISIBLE, so a tag hidden
            // on one bind shows again on a later bind.
            mTv01.setVisibility(StringUtils.isEmpty(studentModel.title1) ? View.GONE : View.VISIBLE);
            mTv02.setVisibility(StringUtils.isEmpty(studentModel.title2) ? View.GONE : View.VISIBLE);
            mTv03.setVisibility(StringUtils.isEmpty(studentModel.title3) ? View.GONE : View.VISIBLE);
            ImageLoader.displayImage(mContext,
                    studentModel.imageUrl,
                    mIvSearch, 19);
        } catch (Exception e) {
            // Catches, for example, an IndexOutOfBoundsException from an empty list. Views updated
            // before the failure keep their new values, so an error in the image load still leaves
            // the new texts in place.
            e.printStackTrace();
        }
    }
}
