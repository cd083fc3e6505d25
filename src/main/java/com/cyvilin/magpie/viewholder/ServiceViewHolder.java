/*
 * Fills a service section from a banner-group model whose first three detail entries supply the
 * images for the repair, cleaning and customer-service tiles, in that fixed order. If the model or
 * its list is missing, or the list has fewer than three entries, the whole product block is hidden
 * and nothing else is bound. Otherwise the block is shown and the title and subhead are set. Both
 * the block and the "more" icon then open the group's more-URL in a web view, but only when that
 * URL is non-empty.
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

public class ServiceViewHolder extends BaseViewHolder<ResponseBannersModel> {
    private final View mLlProduct;
    private final ImageView mIvMoreService;
    private final ImageView mIvRepair;
    private final ImageView mIvClean;
    private final ImageView mIvCustomService;
    private final TextView mTvSubhead;
    private Context mContext;
    private TextView mTvTitle;

    public ServiceViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mLlProduct = itemView.findViewById(R.id.ll_product);
        mTvTitle = itemView.findViewById(R.id.tv_service_title);
        mIvMoreService = itemView.findViewById(R.id.iv_more_service);
        mIvRepair = itemView.findViewById(R.id.iv_repair);
        mIvClean = itemView.findViewById(R.id.iv_clean);
        mIvCustomService = itemView.findViewById(R.id.iv_custom_service);
        mTvSubhead = itemView.findViewById(R.id.tv_subhead);
    }

    @Override
    public void bindHolder(ResponseBannersModel bannersModel) {
        // This check guards the three get calls below: with two entries, for example, get(2) would
        // throw, so the block is hidden instead. Entries past the third are ignored.
        if (bannersModel == null || bannersModel.bannerDetailsList == null || bannersModel.bannerDetailsList.size() < 3) {
            mLlProduct.setVisibility(View.GONE);
            return;
        }
        ArrayList<BannerModel> bannerModels = bannersModel.bannerDetailsList;
        BannerModel repairService = bannerModels.get(0);
        BannerModel cleanService = bannerModels.get(1);
        BannerModel customService = bannerModels.get(2);

        // Visibility is set back explicitly because a recycled holder may have been hidden by an
        // earlier bind that took the early return.
        mLlProduct.setVisibility(View.VISIBLE);
        mTvTitle.setText(bannersModel.title);
        mTvSubhead.setText(bannersModel.description);
        mLlProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(bannersModel.moreUrl)) {
                    UIHelper.showWebView(mContext, bannersModel.moreUrl);
                }
            }
        });
        //根据服务行业进行赋值
        ImageLoader.displayImage(mContext, repairService.imageUrl, mIvRepair, 12);
        ImageLoader.displayImage(mContext, cleanService.imageUrl, mIvClean, 12);
        ImageLoader.displayImage(mContext, customService.imageUrl, mIvCustomService, 12);

        mIvMoreService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(bannersModel.moreUrl)) {
                    UIHelper.showWebView(mContext, bannersModel.moreUrl);
                }
            }
        });
    }
}
