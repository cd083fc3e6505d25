/*
 * Shows a house's appliance and furniture lists in two vertical RecyclerViews. actionStart stores
 * both lists in static fields before starting the activity, so opening it any other way leaves
 * null or the lists from an earlier call. initData reads the lists and hides the section of any
 * list that is null or empty.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.HouseConfigAdapter;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.HouseConfigModel;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.List;

/**
 * 房屋配置
 */

public class HouseConfigActivity extends BaseActivity {
    private RecyclerView mRvHomeAppliances;
    private RecyclerView mRvFurniture;
    private LinearLayout mLlHomeAppliances;
    private LinearLayout mLl_furniture;
    /**
     * These are static so the lists reach initData without being put into the intent; they hold
     * whatever the latest actionStart passed.
     */
    private static List<HouseConfigModel> sHomeAppliances;
    private static List<HouseConfigModel> sFurnitureList;

    public static void actionStart(Context context, List<HouseConfigModel> homeAppliances, List<HouseConfigModel> furnitureList) {
        sHomeAppliances = homeAppliances;
        sFurnitureList = furnitureList;
        Intent intent = new Intent(context, HouseConfigActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_house_config;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);

        // The left button shows a close icon and simply finishes the screen.
        titleBar.setLeftBackground(R.mipmap.close);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mRvHomeAppliances = (RecyclerView) findViewById(R.id.rv_home_appliances);
        mRvFurniture = (RecyclerView) findViewById(R.id.rv_furniture);
        mLlHomeAppliances = (LinearLayout) findViewById(R.id.ll_home_appliances);
        mLl_furniture = (LinearLayout) findViewById(R.id.ll_furniture);

    }


    @Override
    public void initData() {
        super.initData();
        // Each list gets its own adapter over the shared static list. A null or empty list hides
        // its whole LinearLayout section instead of showing an empty list.
        if (sHomeAppliances != null && !sHomeAppliances.isEmpty()) {
            LinearLayoutManager ll_home_layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            HouseConfigAdapter adapter1 = new HouseConfigAdapter(mContext, sHomeAppliances);
            mRvHomeAppliances.setLayoutManager(ll_home_layoutManager);
            mRvHomeAppliances.setAdapter(adapter1);
            // Nested scrolling is turned off, so this list does not run its own nested scroll with
            // an enclosing scroll container.
            mRvHomeAppliances.setNestedScrollingEnabled(false);
        } else {
            mLlHomeAppliances.setVisibility(View.GONE);
        }

        if (sFurnitureList != null && !sFurnitureList.isEmpty()) {
            LinearLayoutManager ll_furniture_layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            HouseConfigAdapter adapter2 = new HouseConfigAdapter(mContext, sFurnitureList);
            mRvFurniture.setLayoutManager(ll_furniture_layoutManager);
            mRvFurniture.setAdapter(adapter2);
            mRvFurniture.setNestedScrollingEnabled(false);
        } else {
            mLl_furniture.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
    }

}
