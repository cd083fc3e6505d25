/*
 * Home-page grid of shortcut entries. The constructor gives four main labels the home title font
 * and attaches click handlers that open list pages or other screens. The entrust and publish
 * entries check login first and open the login screen when the user is not logged in. No handler
 * depends on bound data, so all wiring happens once here and bindHolder does nothing.
 */
package com.cyvilin.magpie.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.activity.house.PublishTypeActivity;
import com.cyvilin.magpie.base.BaseViewHolder;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.FontUtils;
import com.cyvilin.magpie.utils.UIHelper;

/**
 * 首页宫格入口
 */
public class GridViewHolder extends BaseViewHolder<Object> {

    /**
     * Kept for the life of the holder because every click lambda navigates with it.
     */
    private Context mContext;


    public GridViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        // Loaded once and shared by the four main labels; the other four entries keep the font
        // from the layout.
        Typeface homeTitleFontType = FontUtils.getHomeTitleFontType(context.getAssets());
        TextView tvHome = itemView.findViewById(R.id.tv_home);
        tvHome.setTypeface(homeTitleFontType);
        TextView tvHomeRoom = itemView.findViewById(R.id.tv_home_room);
        tvHomeRoom.setTypeface(homeTitleFontType);
        TextView tvPark = itemView.findViewById(R.id.tv_park);
        tvPark.setTypeface(homeTitleFontType);
        TextView tvInn = itemView.findViewById(R.id.tv_inn);
        tvInn.setTypeface(homeTitleFontType);
        tvHomeRoom.setTypeface(homeTitleFontType);

        TextView tvWeituo = itemView.findViewById(R.id.tv_weituo);
        TextView tvDaikuan = itemView.findViewById(R.id.tv_daikuan);
        TextView tvYouxuan = itemView.findViewById(R.id.tv_youxuan);
        TextView tvPublish = itemView.findViewById(R.id.tv_publish);
        tvHome.setOnClickListener(v -> {
            UIHelper.showSecondHouseList(mContext, "0", false);
        });
        tvHomeRoom.setOnClickListener(v -> {
            UIHelper.showNewHouseList(mContext, "0", false);
        });
        tvPark.setOnClickListener(v -> {
            UIHelper.showRentTypeHouseList(mContext, "0", false);
        });
        // Logged in opens the entrust info screen; otherwise only the login screen opens.
        tvWeituo.setOnClickListener(v -> {
            if (AccountUtils.isLogin()) {
                UIHelper.showEntrustInfoActivity(mContext);
            } else {
                UIHelper.showLogin(mContext);
            }
        });
        tvInn.setOnClickListener(v -> {
            UIHelper.showShopHouseList(mContext, "");
        });
        tvDaikuan.setOnClickListener(v -> {
            UIHelper.showLoansList(mContext, "");
        });
        // Logged in starts PublishTypeActivity directly. Because no new-task flag is set, mContext
        // should be an Activity context for this to start.
        tvPublish.setOnClickListener(v -> {
            if (AccountUtils.isLogin()) {
                Intent intent = new Intent(mContext, PublishTypeActivity.class);
                mContext.startActivity(intent);
            } else {
                UIHelper.showLogin(mContext);
            }
        });
        tvYouxuan.setOnClickListener(v -> {
            //跳转到优选列表页
            UIHelper.showInfomationActivity(mContext);
        });
    }

    /**
     * Nothing to bind; the grid is static.
     */
    @Override
    public void bindHolder(Object bodyInfoModel) {

    }
}
