/*
 * Shows four quick-publish entries, and each tap opens its publish flow and then finishes this
 * screen so that back does not return here. Rent opens PublishHouseActivity and sale opens
 * PublishSecondHouseActivity. Office and plant both open SelectHouseSellTypeActivity with no
 * extras.
 */
package com.cyvilin.magpie.activity.house;

import android.view.View;
import android.widget.LinearLayout;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.widget.TitleBar;

public class PublishTypeActivity extends BaseActivity {
    @Override
    protected void initTitleBar() {
        TitleBar mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitle("快捷发布");
        mTitleBar.setTitleSize(17);
        mTitleBar.setLeftClickListener(view -> finish());
    }

    @Override
    public void initView() {
        LinearLayout mLlRentHouse = (LinearLayout) findViewById(R.id.ll_rent_house);
        LinearLayout mLlSellHouse = (LinearLayout) findViewById(R.id.ll_sell_house);
        LinearLayout mLlOfficeHouse = (LinearLayout) findViewById(R.id.ll_office_house);
        LinearLayout mLlPlantHouse = (LinearLayout) findViewById(R.id.ll_plant_house);
        mLlRentHouse.setOnClickListener(view -> {
            startActivity(PublishHouseActivity.class, null);
            finish();
        });
        mLlSellHouse.setOnClickListener(view -> {
            startActivity(PublishSecondHouseActivity.class, null);
            finish();
        });
        // Office and plant pass identical arguments, so the target screen receives nothing that
        // tells the two apart.
        mLlOfficeHouse.setOnClickListener(view -> {
            startActivity(SelectHouseSellTypeActivity.class, null);
            finish();
        });
        mLlPlantHouse.setOnClickListener(view -> {
            startActivity(SelectHouseSellTypeActivity.class, null);
            finish();
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_type;
    }
}
