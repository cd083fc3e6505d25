/*
 * Shows a fixed-title horizontal strip of shop listings from a HomeModel and opens a shop detail
 * page when an item is tapped. A single HomeShopAdapter is created in the constructor and wired to
 * its click listener there. bindHolder only hands that adapter the model's shop list, so the
 * listener set up once keeps working across rebinds.
 */
package com.cyvilin.magpie.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.house.HomeShopAdapter;
import com.cyvilin.magpie.base.BaseViewHolder;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.HomeModel;
import com.cyvilin.magpie.model.house.HomeData;
import com.cyvilin.magpie.utils.FontUtils;
import com.cyvilin.magpie.utils.UIHelper;

/**
 * <p>
 * desc: 优选商业房
 */
public class RecommendHouseViewHolder extends BaseViewHolder<HomeModel> {
    private TextView mTvTitle;
    private Context mContext;
    private final HomeShopAdapter mHomeAndRoomAdapter;

    public RecommendHouseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mTvTitle = itemView.findViewById(R.id.tv_rent_title);
        mTvTitle.setText("优选-商业房");
        mTvTitle.setTypeface(FontUtils.getHomeTitleFontType(mContext.getAssets()));
        RecyclerView rvHomeAndRoom = itemView.findViewById(R.id.rv_home_and_room);
        rvHomeAndRoom.setFocusableInTouchMode(false);
        rvHomeAndRoom.requestFocus();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvHomeAndRoom.setLayoutManager(layoutManager);
        // The adapter is created once per holder. Binding must go through setHouseModels rather
        // than building a new adapter, or the item click listener set below would no longer be
        // attached.
        mHomeAndRoomAdapter = new HomeShopAdapter(mContext);
        rvHomeAndRoom.setAdapter(mHomeAndRoomAdapter);
        mHomeAndRoomAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<HomeData.ShopBean>() {
            @Override
            public void onItemClick(HomeData.ShopBean data, int position) {
                UIHelper.showShopHouseDetailDetail(mContext, data.shopId);
            }
        });

    }

    @Override
    public void bindHolder(HomeModel homeModel) {
        mHomeAndRoomAdapter.setHouseModels(homeModel.shops);
    }
}
