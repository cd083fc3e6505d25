/*
 * Home-page advert block that shows adverts in a two-column grid and opens an advert's jumpUrl in
 * a web view when tapped. The constructor builds the RecyclerView, its adapter and the click
 * listener once. bindHolder only hides the block or swaps the adapter's list.
 */
package com.cyvilin.magpie.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.PublicityAdapter;
import com.cyvilin.magpie.base.BaseViewHolder;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.HomeModel;
import com.cyvilin.magpie.model.house.HomeData;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.List;

/**
 * 广告位Area
 */
public class ActivityAreaViewHolder extends BaseViewHolder<HomeModel> {

    /**
     * Created once per holder and reused on every bind; only its data changes.
     */
    private final PublicityAdapter mPublicityAdapter;
    /**
     * Wrapper that is hidden when no model is bound.
     */
    private View mLlHotRent;
    private Context mContext;

    public ActivityAreaViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        mLlHotRent = itemView.findViewById(R.id.ll_hot_rent);
        RecyclerView rvRentType = itemView.findViewById(R.id.rv_home_and_room);
        //解决嵌套冲突问题
        rvRentType.setNestedScrollingEnabled(false);

        rvRentType.setFocusableInTouchMode(false);
        rvRentType.requestFocus();
        //设置网格布局
        rvRentType.setLayoutManager(new GridLayoutManager(mContext, 2));
        mPublicityAdapter = new PublicityAdapter(mContext);
        rvRentType.setAdapter(mPublicityAdapter);
        // When StringUtils.isEmpty reports the jumpUrl as empty, the tap does nothing.
        mPublicityAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<HomeData.AdvertsBean>() {
            @Override
            public void onItemClick(HomeData.AdvertsBean indexAdvertsDtoModel, int index) {
                //点击跳转webView
                if (!StringUtils.isEmpty(indexAdvertsDtoModel.jumpUrl)) {
                    UIHelper.showWebView(mContext, indexAdvertsDtoModel.jumpUrl);
                }
            }
        });
    }

    @Override
    public void bindHolder(HomeModel bodyInfoModel) {
        // A null model hides the block with GONE so it takes no space. The adapter keeps its last
        // list, which shows again once a model is bound.
        if (bodyInfoModel == null) {
            mLlHotRent.setVisibility(View.GONE);
        } else {
            mLlHotRent.setVisibility(View.VISIBLE);
            List<HomeData.AdvertsBean> activityAreaModels = bodyInfoModel.adverts;
            mPublicityAdapter.setBannerModels(activityAreaModels);
        }
    }
}
