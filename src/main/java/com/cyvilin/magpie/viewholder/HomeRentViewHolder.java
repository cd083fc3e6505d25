/*
 * Horizontal strip of featured houses that shows either rentals or second-hand houses, chosen on
 * each bind by the model's type. bindHolder sets mIsRent and the title, then passes the matching
 * list and the flag to the adapter. The click listener is built once in the constructor and reads
 * mIsRent at click time to pick the rental or second-hand detail screen. Because holders are
 * reused, the flag from the latest bind decides where a tap goes.
 */
package com.cyvilin.magpie.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.HomeAndRoomAdapter;
import com.cyvilin.magpie.base.BaseViewHolder;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.HomeModel;
import com.cyvilin.magpie.model.house.HomeData;
import com.cyvilin.magpie.utils.FontUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;

/**
 * 热租房源/二手房
 */
public class HomeRentViewHolder extends BaseViewHolder<HomeModel> {

    private final HomeAndRoomAdapter mHomeAndRoomAdapter;
    /**
     * State shared by bindHolder and the click listener. It is false until the first bind, so a
     * tap before any bind opens the second-hand detail.
     */
    private boolean mIsRent;
    private Context mContext;
    private TextView mTvTitle;

    public HomeRentViewHolder(Context context, View inflate) {
        super(inflate);
        this.mContext = context;
        mTvTitle = inflate.findViewById(R.id.tv_rent_title);
        mTvTitle.setTypeface(FontUtils.getHomeTitleFontType(mContext.getAssets()));
        RecyclerView rvRentStyle = inflate.findViewById(R.id.rv_home_and_room);
        rvRentStyle.setFocusableInTouchMode(false);
        rvRentStyle.requestFocus();
        //设置横向布局
        rvRentStyle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mHomeAndRoomAdapter = new HomeAndRoomAdapter(mContext);
        rvRentStyle.setAdapter(mHomeAndRoomAdapter);
        mHomeAndRoomAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<HomeData.HouseBean>() {
            @Override
            public void onItemClick(HomeData.HouseBean homeAndRoomsModel, int index) {
                // For example, after a bind with type "home" a tap calls showHousingDetail with
                // the house's resId; after any other type it calls showSecondHousingDetail.
                if (mIsRent) {
                    UIHelper.showHousingDetail(mContext, homeAndRoomsModel.resId);
                } else {
                    UIHelper.showSecondHousingDetail(mContext, homeAndRoomsModel.resId);
                }


            }
        });
    }

    @Override
    public void bindHolder(HomeModel bodyInfoModel) {
        // Only the exact type "home" counts as rental; every other type is treated as second-hand.
        // A null model throws a NullPointerException here.
        if (StringUtils.isEquals("home", bodyInfoModel.type)) {
            mIsRent = true;
            mTvTitle.setText("优选-租房");
            // The flag also goes to the adapter, so the list and the click routing follow the same
            // bind.
            mHomeAndRoomAdapter.setHouseModels(bodyInfoModel.houseRents, mIsRent);
        } else {
            mIsRent = false;
            mTvTitle.setText("优选-二手房");
            mHomeAndRoomAdapter.setHouseModels(bodyInfoModel.houseSecond, mIsRent);
        }

    }
}
