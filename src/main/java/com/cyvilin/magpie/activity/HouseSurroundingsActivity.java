/*
 * Shows the facilities around a house. A map, a horizontal row of POI types from R.array.poi_type,
 * and Baidu nearby POI search within 1000 m, sorted by distance, work together. The first search
 * uses the first type and runs once the map reports it has loaded. After that, each tap on a type
 * searches again, and each successful result clears the map, draws a PoiOverlay and re-adds a
 * centre marker. The static mTitle and mLatLng are set by actionStart and again from the intent
 * extras. Searches, the type models and navigation all read them. The title-bar's right button
 * opens a Baidu Map transit route from the device location to the house.
 */
package com.cyvilin.magpie.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.PoiTypeAdapter;
import com.cyvilin.magpie.base.BaseLocationActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.PoiSearchModel;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.PermissionUtils;
import com.cyvilin.magpie.utils.PoiOverlay;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源周边配套
 */
public class HouseSurroundingsActivity extends BaseLocationActivity implements OnGetPoiSearchResultListener {

    private PoiSearch mPoiSearch;
    private BaiduMap mBaiduMap;
    private RecyclerView mRvPoiType;

    /**
     * These are static, so every instance shares them. The value written last, by actionStart or
     * by initView, is the one searches and navigation use.
     */
    private static String mTitle;
    private static LatLng mLatLng;
    /**
     * The current POI keyword. It defaults to the first poi_type entry and is also used in the
     * not-found toast and for the overlay icon type.
     */
    private String selectType;
    // 查找距离
    private int radius = 1000;
    /**
     * Holds one model per poi_type string, each carrying the house location as it was when
     * initData ran.
     */
    private List<PoiSearchModel> mSearchModels = new ArrayList<>();


    public static void actionStart(Context context, String mTitle, LatLng latLng) {
        Intent intent = new Intent(context, HouseSurroundingsActivity.class);
        // Title and location travel as intent extras and are copied into the static fields when the
        // screen builds its views, so start the screen through this method.
        HouseSurroundingsActivity.mTitle = mTitle;
        HouseSurroundingsActivity.mLatLng = latLng;
        intent.putExtra("title", mTitle);
        intent.putExtra("latLng", latLng);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.surroundings);
        titleBar.setTitleSize(17);
        titleBar.setRightText(R.string.navigation);
        titleBar.setRightTextSize(14);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseSurroundingsActivity.this.finish();
            }
        });
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNavigation();
            }
        });
    }

    private void openNavigation() {
        // mBdLocation comes from the base location activity and is null until a location fix
        // exists, so navigation needs a fix first.
        if (mBdLocation == null) {
            ToastUtil.showToast(mContext, "定位失败，请打开定位权限");
            return;
        }
        RouteParaOption paraOption = new RouteParaOption();
        paraOption.startPoint(new LatLng(mBdLocation.getLatitude(), mBdLocation.getLongitude()));
        LogUtil.d(null, "我的位置纬度" + mBdLocation.getLatitude() + "---" + mBdLocation.getLongitude() + mBdLocation.getAddrStr());
        paraOption.startName(mBdLocation.getAddrStr());

        // The route ends at the house location and name held in the static fields.
        paraOption.endPoint(mLatLng);
        paraOption.endName(mTitle);
        paraOption.busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
        // Any exception from opening the transit route is caught, and a dialog offers to get the
        // Baidu Map client instead.
        try {
            BaiduMapRoutePlan.openBaiduMapTransitRoute(paraOption, mContext);
        } catch (Exception e) {
            e.printStackTrace();
            showDialog();
        }
    }

    private void showDialog() {
        // The confirm button dismisses the dialog and calls getLatestBaiduMapApp; the other button
        // only dismisses it.
        DialogHelper.getConfirmDialog(mContext, getString(R.string.unInstall_baidu_map), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(mContext);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void initView() {
        // The extras are read before super.initView and before initData, which builds the type
        // models from mLatLng.
        mTitle = getIntent().getStringExtra("title");
        mLatLng = getIntent().getParcelableExtra("latLng");
        requestPermission();
        super.initView();
        // 初始化搜索模块
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        // 获取地图控制器
        mBaiduMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getBaiduMap();

        // 搜索类型
        mRvPoiType = (RecyclerView) findViewById(R.id.rv_poi_type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvPoiType.setLayoutManager(linearLayoutManager);
    }

    // 运行时权限处理
    private static final int REQUEST_CODE_LOCATION = 37;
    private void requestPermission() {
        PermissionUtils.requestPermissions(this,
                REQUEST_CODE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void initData() {
        super.initData();
        // 添加搜索类型
        String[] stringArray = getResources().getStringArray(R.array.poi_type);
        for (String type : stringArray) {
            PoiSearchModel model = new PoiSearchModel(type, mLatLng);
            mSearchModels.add(model);
        }
        PoiTypeAdapter typeAdapter = new PoiTypeAdapter(mSearchModels);
        mRvPoiType.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<PoiSearchModel>() {
            @Override
            public void onItemClick(PoiSearchModel poiSearchModel, int pos) {
                // 重新搜索
                selectType = poiSearchModel.key;
                searchNearbyProcess(selectType, poiSearchModel.latLng, radius);
            }
        });

        // Requires poi_type to have at least one entry; an empty array throws here.
        selectType = stringArray[0];
    }


    @Override
    protected void initListener() {
        super.initListener();
        // 地图加载完成后调用搜索
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                searchNearbyProcess(selectType, mLatLng, radius);
            }
        });
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result or RESULT_NOT_FOUND shows a toast with the radius and the type. Any other
        // error neither toasts nor redraws.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtil.showCenterToast(mContext, "附近" + radius + "米内没有" + selectType);
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Clearing removes the previous overlay and the centre marker, which is why
            // showNearbyArea adds the marker again after the new overlay.
            mBaiduMap.clear();
            PoiOverlay overlay = new PoiOverlay(mBaiduMap);
            // Each new overlay replaces the previous one as the map's marker click listener.
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result);
            // selectType is read when the result arrives, so the icons follow the most recently
            // tapped type.
            overlay.setPoiIconType(selectType);
            overlay.addToMap();
            overlay.zoomToSpan();
            showNearbyArea(mLatLng);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {
    }


    /**
     * 划定中心点附近的区域
     */
    public void showNearbyArea(LatLng center) {
        // The marker is added on top of the POI overlay at the given centre and drawn with
        // perspective.
        BitmapDescriptor centerBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.fancy_marker);
        MarkerOptions centerMarker = new MarkerOptions().position(center).icon(centerBitmap).perspective(true);
        mBaiduMap.addOverlay(centerMarker);
    }

    public void searchNearbyProcess(String key, LatLng latLng, int radius) {
        // pageNum 0 asks only for the first page of results, nearest first, within the given
        // radius around latLng.
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption()
                .keyword(key)
                .sortType(PoiSortType.distance_from_near_to_far)
                .location(latLng)
                .radius(radius)
                .pageNum(0);
        mPoiSearch.searchNearby(nearbySearchOption);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The route-plan helper is finished for this context, and the POI search created in
        // initView is destroyed.
        BaiduMapRoutePlan.finish(this);
        mPoiSearch.destroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_house_surroundings;
    }
}
