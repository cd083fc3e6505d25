/*
 * Shows the cities the server returns, grouped under letter headers, and hands the one the user
 * picks back to the caller as an activity result. initData posts the request, and onSuccess parses
 * the reply into mCityList. The adapter, the header decoration, the letter index bar and the
 * current-city lookup all read that list. The base location class passes each fix to setLocation,
 * which fills the current-city label and stops the refresh icon's spin started by a relocate tap.
 * Tapping a listed city, or the current city when it matches a listed one, finishes the screen
 * through selectCity.
 */
package com.cyvilin.magpie.activity.house;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.house.CityAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseLocationActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.CustomItemDecoration;
import com.cyvilin.magpie.widget.FastIndexView;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.List;

/**
 * 选择城市列表
 */
public class SelCityListActivity extends BaseLocationActivity {

    private TextView         mTvCity;
    private FastIndexView    mFastIndexView;
    /**
     * City list view; its scrolling is driven through mLayoutManager, not the view itself.
     */
    private RecyclerView     mRlCityList;
    private ImageView        mIvReposition;
    private TextView         mTvReposition;
    /**
     * Kept so stopAnim can cancel the spin when a location fix arrives before it ends.
     */
    private ObjectAnimator   mAnimator;
    private LinearLayoutManager mLayoutManager;

    /**
     * Null until the city list reply is parsed; the lookup and letter-jump methods return early
     * while it is null.
     */
    private List<CityModel> mCityList;

    private CityAdapter mCityListAdapter;

    /**
     * Opened for a result with request code 100; the caller reads the chosen city from the result
     * that selectCity sets.
     */
    public static void actionStart(Activity mContext) {
        Intent intent = new Intent(mContext, SelCityListActivity.class);
        mContext.startActivityForResult(intent, 100);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.city);
        titleBar.setTitleSize(17.0F);
        titleBar.setLeftClickListener(v -> onBackPressed());

    }

    @Override
    public void initView() {
        mTvCity = findViewById(R.id.tv_city);
        mFastIndexView = findViewById(R.id.fastIndexView);
        mRlCityList = findViewById(R.id.rl_city_list);
        mIvReposition = findViewById(R.id.iv_reposition);
        mTvReposition = findViewById(R.id.tv_reposition);
        // Kept in a field because moveToLetterPosition needs scrollToPositionWithOffset, which
        // RecyclerView itself does not offer.
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        mRlCityList.setLayoutManager(mLayoutManager);

        super.initView();
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCurrentCity();
            }
        });

        mTvReposition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin starts before the location request, so it shows until setLocation calls
                // stopAnim or the 500 ms run ends.
                showAnim();
                startLocation();
            }
        });

        mFastIndexView.setListener(new FastIndexView.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                moveToLetterPosition(letter);
            }
        });
    }

    /**
     * Scrolls so the first city whose letter starts with the touched index letter sits at the top
     * of the list; if no city matches, the list does not move.
     */
    private void moveToLetterPosition(String letter) {
        if ("#".equals(letter)) {
            // The index bar's "#" entry is matched against letters starting with "*", so "#" jumps
            // to the first such city.
            letter = "*";
        }
        if (mCityList == null) {
            return;
        }
        int size = mCityList.size();
        for (int i = 0; i < size; i++) {
            if (mCityList.get(i).letter.substring(0, 1).equals(letter)) {
                // Offset 0 puts the matching row flush with the top instead of just bringing it
                // into view.
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    /**
     * 旋转动画
     */
    private void showAnim() {
        // One full turn of the relocate icon over 500 ms.
        mAnimator = ObjectAnimator.ofFloat(mIvReposition, "rotation", 0, 360);
        mAnimator.setDuration(500);
        mAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mAnimator.start();
    }

    /**
     * Does nothing while the label is empty or the list has not loaded; otherwise a city not found
     * in the list gives a "not open" toast instead of a result.
     */
    private void toCurrentCity() {
        String mCity = mTvCity.getText().toString().trim();
        if (!StringUtils.isEmpty(mCity) && mCityList != null) {
            CityModel mSelectCity = getSelectCity(mCity);
            if (mSelectCity == null) {
                ToastUtil.showToast(mContext, R.string.no_open_city);
            } else {
                selectCity(mSelectCity);
            }

        }
    }

    /**
     * 当前定位城市是否开通
     */
    private CityModel getSelectCity(String mCity) {
        // Matching is by containment, not equality, so a label such as "Xi'an City" matches an
        // entry named "Xi'an"; the first entry in list order that matches wins.
        for (CityModel cityModel : mCityList) {
            if (mCity.contains(cityModel.cityName)) {
                return cityModel;
            }
        }
        return null;
    }

    /**
     * Ends the screen with result code 101 and the chosen CityModel under "result_data"; the
     * caller must read that key.
     */
    private void selectCity(CityModel mSelectCity) {
        Intent intent = new Intent();
        intent.putExtra("result_data", mSelectCity);
        setResult(101, intent);
        finish();
    }

    @Override
    public void initData() {
        super.initData();

        getCityData();
    }

    private void getCityData() {
        requestServerPostJson(true, URLConstant.GET_CITY_LIST, URLConstant.GET_CITY_LIST_ID, HttpParams.getNoTokenParamStr());
    }


    @Override
    protected void onSuccess(String response, int resultCode) {
        super.onSuccess(response, resultCode);
        switch (resultCode) {
            case URLConstant.GET_CITY_LIST_ID:
                setCityList(response);
                break;

        }
    }

    /**
     * 开通城市列表
     */
    private void setCityList(String response) {
        // The reply body is parsed as a JSON array of CityModel; the adapter and decoration below
        // share this same list.
        mCityList = GsonUtils.toList(response, new TypeToken<List<CityModel>>() {
        }.getType());
        mCityListAdapter = new CityAdapter(mContext, mCityList);
        // Group id and header name are both the first character of letter, so a new header is
        // drawn wherever that character changes between rows.
        mRlCityList.addItemDecoration(new CustomItemDecoration(this, new CustomItemDecoration.TitleDecorationCallback() {
            @Override public String getGroupId(int position) {
                return mCityList.get(position).letter.substring(0, 1);
            }

            @Override public String getGroupName(int position) {
                return mCityList.get(position).letter.substring(0, 1);
            }
        }));
        mRlCityList.setAdapter(mCityListAdapter);
        mCityListAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<CityModel>() {
            @Override
            public void onItemClick(CityModel mCityModel, int position) {
                selectCity(mCityModel);
            }
        });
    }

    @Override
    protected void setLocation(BDLocation bdLocation) {
        super.setLocation(bdLocation);
        // With no fix, the label shows the location-error text, which toCurrentCity then treats as
        // a city name to look up.
        String bdLocationCity = bdLocation == null ? mContext.getResources()
                .getString(R.string.location_error) : bdLocation.getCity();
        mTvCity.setText(bdLocationCity);
        stopAnim();
    }

    private void stopAnim() {
        if(mAnimator != null && mAnimator.isRunning()){
            mAnimator.cancel();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_city_list;
    }
}
