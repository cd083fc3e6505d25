/*
 * Shows the house-finding map by placing a HouseOnMapFragment into the R.id.fl_content container,
 * with a "need_back" argument set to true. The two start methods differ only in what goes on the
 * intent: one adds nothing, the other adds a location and a list of nearby houses.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mapapi.model.LatLng;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseLocationActivity;
import com.cyvilin.magpie.fragment.HouseOnMapFragment;
import com.cyvilin.magpie.model.NearHouseModel;

import java.util.ArrayList;

/**
 * 作用:找房地图
 */
public class HouseOnMapActivity extends BaseLocationActivity {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, HouseOnMapActivity.class);
        context.startActivity(intent);
    }

    /**
     * The location and the house list go into the intent extras under "current_location" and
     * "current_location_plot". The activity itself does not read them here.
     */
    public static void actionStart(Context context, LatLng latLng, ArrayList<NearHouseModel> houseList) {
        Intent intent = new Intent(context, HouseOnMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("current_location", latLng);
        bundle.putParcelableArrayList("current_location_plot", houseList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_house_on_map;
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    public void initView() {
        super.initView();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        HouseOnMapFragment mHouseOnMapFragment = new HouseOnMapFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("need_back", true);
        mHouseOnMapFragment.setArguments(bundle);
        // The fragment's class name is used as its tag. commitNow runs the transaction
        // synchronously, so the fragment is attached before initView returns.
        transaction.replace(R.id.fl_content, mHouseOnMapFragment, mHouseOnMapFragment.getClass().getName());
        transaction.commitNow();
    }

}
