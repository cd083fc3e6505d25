/*
 * Shows the cities fetched from the server, grouped by initial, and lets the user pick one.
 * initData posts the list request, and onSuccess parses the reply into mCityList, then builds the
 * adapter and a header decoration keyed on the first character of each city's letter field. The
 * side index scrolls to the first city with the touched initial. Tapping the located city name
 * selects the matching entry. The reposition control spins its icon and restarts location;
 * setLocation then shows the city or an error text and stops the spin. Picking a city saves it
 * through DbCityInfoUtils.switchCity and closes the page.
 */
package com.cyvilin.magpie.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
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
import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.CustomItemDecoration;
import com.cyvilin.magpie.widget.FastIndexView;
import com.cyvilin.magpie.widget.TitleBar;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @describe 选择城市页面
 */

public class CityListActivity extends BaseLocationActivity {

    private LinearLayoutManager mLayoutManager;
    /**
     * Stays null until the list reply arrives; moveToLetterPosition and toCurrentCity return early
     * until then.
     */
    private List<CityModel>     mCityList;
    private ImageView           mIvReposition;
    private RecyclerView        mRlCityList;
    private CityAdapter         mCityListAdapter;
    private TextView            mTvCity, mTvReposition;
    private FastIndexView       mFastIndexView;
    /**
     * A new animator is made on each reposition tap, and stopAnim cancels only the latest one.
     */
    private ObjectAnimator mAnimator;

    public static void actionStart(Context mContext) {
        Intent intent = new Intent(mContext, CityListActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void initTitleBar() {
        TitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.setLeftBackground(R.mipmap.back);
        title_bar.setTitle(R.string.city);
        title_bar.setTitleSize(17f);
        title_bar.setLeftClickListener(v -> onBackPressed());
    }

    @Override
    public void initView() {
        mTvCity = findViewById(R.id.tv_city);
        mFastIndexView = findViewById(R.id.fastIndexView);
        mRlCityList = findViewById(R.id.rl_city_list);
        mIvReposition = findViewById(R.id.iv_reposition);
        mTvReposition = findViewById(R.id.tv_reposition);
        mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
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

    private void moveToLetterPosition(String letter) {
        // The index's "#" entry is matched against list letters beginning with "*".
        if ("#".equals(letter)) {
            letter = "*";
        }
        if (null == mCityList) return;
        final int size = mCityList.size();
        // Linear scan where the first match wins, with offset 0 putting that row at the top. For
        // example, touching "B" when index 3 is the first row whose letter starts with "B" scrolls
        // to row 3. An initial with no cities leaves the scroll position unchanged.
        for (int i = 0; i < size; i++) {
            CityModel cityModel = mCityList.get(i);
            if (cityModel.letter.substring(0, 1).equals(letter)) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    private void showAnim() {
        // One full turn over 500 ms; with the default repeat count of zero the rotation plays
        // once.
        mAnimator = ObjectAnimator.ofFloat(mIvReposition, "rotation", 0.0F, 360.0F);
        mAnimator.setDuration(500L);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.start();
    }

    /**
     * 从列表中选择当前城市
     */
    private void toCurrentCity() {
        String currentCity = mTvCity.getText().toString().trim();
        // An empty label, or a list that has not loaded yet, ends the tap without feedback.
        if (StringUtils.isEmpty(currentCity)) return;
        if (null == mCityList) return;
        CityModel selectCity = getSelectCity(currentCity);
        // No list entry matched the located name, so the user is told the city is not available.
        if (null == selectCity) {
            ToastUtil.showToast(mContext, R.string.no_open_city);
        } else {
            selectCity(selectCity);
        }
    }


    /**
     * 从城市列表中选择当前城市
     *
     * @param currentCity
     */
    private CityModel getSelectCity(String currentCity) {
        // Matching is by substring: the located name must contain the list entry's name. For
        // example, a located "Beijing City" matches an entry "Beijing". The first entry in list
        // order that matches is returned.
        for (CityModel model : mCityList) {
            if (currentCity.contains(model.cityName)) {
                return model;
            }
        }
        return null;
    }


    @Override
    public void initData() {
        super.initData();
        getCityData();
    }

    private void getCityData() {
        // Posted to the plain URL with no-token parameters, unlike the pages here that wrap their
        // URL with getTokenUrl.
        requestServerPostJson(true, URLConstant.GET_CITY_LIST, URLConstant.GET_CITY_LIST_ID, HttpParams.getNoTokenParamStr());
    }

    @Override
    protected void onSuccess(String data, int requestCode) {
        super.onSuccess(data, requestCode);
        switch (requestCode) {
            case URLConstant.GET_CITY_LIST_ID:
                setCityList(data);
                break;
        }
    }

    private void setCityList(String data) {
        Type type = new TypeToken<List<CityModel>>() {
        }.getType();
        // The parsed list is kept in mCityList, which the index scroll, the current-city lookup
        // and the decoration callbacks below all read.
        mCityList = GsonUtils.toList(data, type);

        mCityListAdapter = new CityAdapter(mContext, mCityList);

        mRlCityList.addItemDecoration(new CustomItemDecoration(this, new CustomItemDecoration.TitleDecorationCallback() {
            @Override
            public String getGroupId(int position) {
                // getGroupId and getGroupName both return the row's first letter character, so the
                // group key and the header text are the same string.
                return mCityList.get(position).letter.substring(0, 1);
            }

            @Override
            public String getGroupName(int position) {
                return mCityList.get(position).letter.substring(0, 1);
            }
        }));
        mRlCityList.setAdapter(mCityListAdapter);
        mCityListAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<CityModel>() {
            @Override
            public void onItemClick(CityModel model, int position) {
                selectCity(model);
            }
        });
    }

    /**
     * 选择城市
     *
     * @param model
     */
    private void selectCity(CityModel model) {
        // The choice is stored before the page closes; no activity result is set.
        DbCityInfoUtils.switchCity(model);
        finish();
    }


    @Override
    protected void setLocation(BDLocation location) {
        super.setLocation(location);

        String currentCity;
        // A null location shows the location_error text in place of a city. Either way the spin is
        // stopped below.
        if (null == location) {
            currentCity = mContext.getResources().getString(R.string.location_error);
        } else {
            currentCity = location.getCity();
        }
        mTvCity.setText(currentCity);
        stopAnim();

    }

    private void stopAnim() {
        // Cancels only while the animator is running; a turn that has already finished needs
        // nothing.
        if (null != mAnimator && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }
}
