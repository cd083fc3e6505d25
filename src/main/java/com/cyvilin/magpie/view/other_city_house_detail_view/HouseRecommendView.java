/*
 * Shows a horizontal list of recommended houses taken from the bean's sqrentlist; tapping one
 * opens that house's detail page. initView inflates the layout and gives the RecyclerView its
 * horizontal LinearLayoutManager once. Each setData call builds a new RecommendHouseAdapter over
 * the list and attaches the click listener to it.
 */
package com.cyvilin.magpie.view.other_city_house_detail_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.RecommendHouseAdapter;
import com.cyvilin.magpie.model.OtherCityHouseDetailModel;
import com.cyvilin.magpie.utils.UIHelper;

public class HouseRecommendView extends LinearLayout implements BaseOtherCityHouseView<OtherCityHouseDetailModel.CommunityAroundBean> {
    private RecyclerView mRlRecommendHouse;
    private Context mContext;

    public HouseRecommendView(Context context) {
        super(context);
        initView(context);
    }

    public HouseRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HouseRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_house_reccomend, this, true);
        mRlRecommendHouse = (RecyclerView) findViewById(R.id.rl_recommend_house);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // The layout manager is set only once here; setData only swaps adapters, so the horizontal
        // orientation persists across calls.
        mRlRecommendHouse.setLayoutManager(layoutManager);
    }


    @Override
    public void setData(OtherCityHouseDetailModel.CommunityAroundBean dataBean) {
        //相似房源设置
        RecommendHouseAdapter houseAdapter = new RecommendHouseAdapter(mContext, dataBean.sqrentlist);
        mRlRecommendHouse.setAdapter(houseAdapter);
        // The listener goes on the adapter just attached, so a tap opens the detail page for the
        // tapped item's housesid, using the context this view was built with.
        houseAdapter.setOnItemClickListener((item, position) -> {
            //点击切换相似房源
            UIHelper.showOtherCityHouseDetail(mContext, item.housesid);
        });
    }
}
