/*
 * Shows rental projects as price markers on a Baidu map inside a circle drawn around a center
 * point, with a bottom-sheet list of houses for a tapped project and a second list for houses in
 * the whole circle. The center comes from the selected city, then from the device location, a
 * search result or the point under the find-house button. Each of these paths ends in getMapInfo,
 * whose response redraws the circle and markers through showHouseData. Both lists page through
 * requestServerPostJson, and onSuccess sends each response to its handler by request code.
 * mFilterMapParams holds the shared filter values that the popup and the price bar fill and that
 * every request merges in.
 */
package com.cyvilin.magpie.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.activity.HouseOnMapSearchActivity;
import com.cyvilin.magpie.adapter.HouseOnMapListAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseLocationFragment;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.model.HouseInfoModel;
import com.cyvilin.magpie.model.HouseListModel;
import com.cyvilin.magpie.model.MapInfoModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.PopupWindowHelper;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.utils.ViewUtils;
import com.cyvilin.magpie.widget.MapFilterExpectCheckInView;
import com.cyvilin.magpie.widget.MapFilterHouseTypeView;
import com.cyvilin.magpie.widget.MapFilterStyleView;
import com.cyvilin.magpie.widget.RangeSeekBar;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

/**
 * Implements the geocoder listener so that reverse-geocoding results, started after map moves or a
 * location outside the selected city, come back to onGetReverseGeoCodeResult and update the search
 * label.
 */
public class HouseOnMapFragment extends BaseLocationFragment implements OnGetGeoCoderResultListener {


    /**
     * Dim background view, shown only while one of the two bottom sheets is fully expanded.
     */
    private View mVBg;

    /**
     * Argument key read in initTitleBar to decide whether the back arrow is visible.
     */
    public static final  String NEED_BACK = "need_back";

    private MapView mMvHouseOn;
    private BaiduMap mBaiduMap;
    /**
     * Marker selected last, kept so that the next tap on a different marker can restore its icon.
     */
    private Marker mTempMarker;
    /**
     * Price text of mTempMarker without the project name, reused as its label when it is restored.
     */
    private String mTempMarkerDes;
    private TextView mTvTitle;
    private LinearLayout mLlHouseOnMap;
    private BottomSheetBehavior<LinearLayout> mBehavior;
    private ImageView mIvHouseOnMapLocation;
    private HouseOnMapListAdapter mHouseOnMapListAdapter;
    private String mCurrentProjectName;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Page of the project house list, reset to 1 in setProjectHouseList and stepped by load-more.
     */
    private int mPageNum = 1;
    /**
     * Page of the list of houses around the center, reset to 1 whenever that list is reloaded from
     * scratch.
     */
    private int mAroundPageNum = 1;
    /**
     * Project id of the tapped marker, sent with every page request of the project house list.
     */
    private String mPlotId;
    private TextView mTvSearchHouse;
    private LinearLayout mLlCover;
    private SeekBar mSkDrag;
    /**
     * Circle radius in kilometres; 2 matches the starting seek progress of 20 and the starting
     * zoom of 14.8 used in setDistance.
     */
    private int mDistance = 2;
    private View mLlSearchHouse;
    private LinearLayout mLlHouseAround;
    private TextView mTvPlotDistance;
    private BottomSheetBehavior<LinearLayout> mMBehaviorAround;
    private SmartRefreshLayout mSflHouseAround;
    private HouseOnMapListAdapter mHouseOnMapAroundAdapter;
    private TextView mTvPrinceRange;
    private RangeSeekBar<Integer> mRangeSeekBar;
    /**
     * Last accepted lower and upper prices, compared with new values to tell which thumb of the
     * range bar moved.
     */
    private int mTempMin;
    private int mTempMax = MAX_PRINCE;
    private static final int MAX_PRINCE = 13000;
    private static final int MIN_PRINCE = 0;
    private PopupWindow mPopupWindow;
    private LayoutInflater mInflater;
    private MapFilterStyleView mMfvStyle;
    private MapFilterHouseTypeView mMfvHouseType;
    private MapFilterExpectCheckInView mMfvExpectCheck;

    /**
     * Filter keys and values merged into every map and list request; confirmed popup choices and
     * the price range both write here.
     */
    private Map<String,String> mFilterMapParams;
    private CityModel mCityModel;
    private GeoCoder mGeoCoder;
    private String mCurrentAddress;
    private View mFlFindHouse;
    private View mLlTitle;
    private TextView mTvSearch;
    /**
     * Current search center; it is sent with every request and is the center of the drawn circle.
     */
    private LatLng mCenterLatLng;
    private float mZoom = 14.8f;

    /**
     * 监听搜索回调
     * @param requestCode the integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  the integer result code returned by the child activity
     *                    through its setResult().
     * @param data        an Intent, which can return result data to the caller
     *               (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result for request code 62, the code showSearch starts with, that also carries
        // result code 63 is handled here; all other results go to the parent class.
        if (62  == requestCode && 63 == resultCode){
            LatLng latLng = data.getParcelableExtra("key_house_on_map_search");
            String address = data.getStringExtra("key_house_on_map_search_title");
            setSearchLocation(address);
            LogUtil.e("cq",address+"---"+latLng.toString());
            // The picked point becomes the new center before the request, so the response draws
            // the circle and markers around it.
            mCenterLatLng = latLng;
            getMapInfo("" + mDistance);
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void initTitleBar(View view) {

        mLlTitle = view.findViewById(R.id.ll_title);
        mTvSearch = view.findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEvent(mContext, "a_hp_map_search");
                showSearch();
            }
        });

        view.findViewById(R.id.tv_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEvent(mContext, "a_hp_home_screen");
                showFilterPop(view);
            }
        });

        View ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)mContext).finish();
            }
        });
        // Without arguments the back arrow keeps the visibility set in the layout.
        Bundle arguments = getArguments();
        if (arguments != null){
            boolean needBack = arguments.getBoolean(NEED_BACK);
            if (needBack){
                ivBack.setVisibility(View.VISIBLE);
            }else {
                ivBack.setVisibility(View.GONE);
            }
        }


    }

    private void showFilterPop(View view) {
        // The popup is built once; on later openings the three filter views are set back to the
        // last confirmed values, so choices left unconfirmed are dropped.
        if (mPopupWindow == null){
            View inflate = mInflater.inflate(R.layout.popwindow_filter, null);
            initPopView(inflate);
            mPopupWindow = PopupWindowHelper.getMatchPopupWindow(inflate);
            mPopupWindow.setAnimationStyle(R.style.pop_house_on_map_filter);
        }else {
            mMfvStyle.setSelectStyle(mFilterMapParams.get("rentType"));
            mMfvHouseType.setSelectedHouseType(mFilterMapParams.get("houseType"));
            mMfvExpectCheck.setSelectExceptCheck(mFilterMapParams.get("checkInTime"));
        }

        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,0,0);
    }

    private void initPopView(View view) {
        view.findViewById(R.id.v_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        mMfvStyle = view.findViewById(R.id.mfv_style);
        mMfvHouseType = view.findViewById(R.id.mfv_house_type);
        mMfvExpectCheck = view.findViewById(R.id.mfv_expect_check);
        TextView tvMapReset = view.findViewById(R.id.tv_map_reset);
        TextView tvMapConfirm = view.findViewById(R.id.tv_map_confirm);
        tvMapConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEvent(mContext, "a_hp_home_screen_confirm");
                // Only confirming copies the popup choices into the shared filter map; reset
                // clears just the views.
                mFilterMapParams.put("rentType",mMfvStyle.getSelectStyle());
                mFilterMapParams.put("houseType",mMfvHouseType.getSelectedHouseType());
                mFilterMapParams.put("checkInTime",mMfvExpectCheck.getSelectExpectCheck());
                //筛选后
                mPopupWindow.dismiss();
                // While the around list is open, the filter reloads that list from page 1 and
                // skips the map request.
                if (mLlHouseAround.getVisibility() == View.VISIBLE){
                    mAroundPageNum = 1;
                    getAroundHouse(true,mAroundPageNum);

                    return;
                }
                getMapInfo("" + mDistance);
            }
        });

        tvMapReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEvent(mContext, "a_hp_home_screen_reset");
                mMfvStyle.reset();
                mMfvHouseType.reset();
                mMfvExpectCheck.reset();
            }
        });
    }

    public void showSearch() {
        Intent intent = new Intent(mContext, HouseOnMapSearchActivity.class);
        // The result comes back in onActivityResult under the same request code 62.
        startActivityForResult(intent,62);
    }

    @Override
    public void initView(View view) {
        // 获取选择城市的经纬度

        mCenterLatLng = getSelectCityLatLng();
        // Created before the list and range bar setup, because the range bar listener and every
        // request write to or read this map.
        mFilterMapParams = new ArrayMap<>();
        mInflater = LayoutInflater.from(mContext);
        mMvHouseOn = view.findViewById(R.id.mv_house_on);
        //不显示百度地图的比例尺
        mMvHouseOn.showScaleControl(false);
        //隐藏自带缩放控件，使用自己的缩放控件
        mMvHouseOn.showZoomControls(false);
        //获取baiduMap
        mBaiduMap = mMvHouseOn.getMap();
        //开启定位
        mBaiduMap.setMyLocationEnabled(true);
        //定位模式设置为普通定位模式，不跟踪，关闭方向
        mBaiduMap.setMyLocationConfiguration(
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                false,null));

        UiSettings uiSettings = mBaiduMap.getUiSettings();
        //设置俯视手势是否可用（默认为true）
        uiSettings.setOverlookingGesturesEnabled(false);
        //设置是否显示指南针（默认为true）
        uiSettings.setCompassEnabled(false);
        //设置旋转手势是否可用（默认为true）
        uiSettings.setRotateGesturesEnabled(false);

        //获取布局
        mLlHouseOnMap = view.findViewById(R.id.ll_house_on_map);
        mBehavior = BottomSheetBehavior.from(mLlHouseOnMap);

        //初始化地图上的房源列表
        initHouseListView(view);
        //初始化搜索房源周围的房源列表
        initHouseListAround(view);


        mTvTitle = view.findViewById(R.id.tv_moment_des);
        mVBg = view.findViewById(R.id.v_bg);
        mIvHouseOnMapLocation = view.findViewById(R.id.iv_house_on_map_location);

        // The parent class's view setup runs once the map, both bottom sheets and both lists
        // already exist.
        super.initView(view);

        mTvSearchHouse = view.findViewById(R.id.tv_search_house);
        mLlSearchHouse = view.findViewById(R.id.ll_search_house);
        mFlFindHouse = view.findViewById(R.id.fl_find_house);

        mLlCover = view.findViewById(R.id.ll_cover);
        mSkDrag = view.findViewById(R.id.sk_drag);
        // Progress runs from 0 to 80 in steps that setDistance snaps to 0, 20, 40, 60 or 80;
        // starting at 20 matches the 2 km default.
        mSkDrag.setMax(80);
        mSkDrag.setProgress(20);
        LinearLayout linearLayout = view.findViewById(R.id.ll_group_price);
        mTvPrinceRange = view.findViewById(R.id.tv_prince_range);
        addRangeBarView(linearLayout);

        //注册地理编码解析回调
        mGeoCoder = GeoCoder.newInstance();
        // Results come back to this fragment's onGetGeoCodeResult and onGetReverseGeoCodeResult.
        mGeoCoder.setOnGetGeoCodeResultListener(this);

    }

    /**
     * Parses the selected city's coordinates: cityY becomes latitude and cityX longitude; it also
     * keeps the city model in mCityModel for the later city-name checks.
     */
    private LatLng getSelectCityLatLng() {
        mCityModel = getCityModel();
        String cityY = mCityModel.cityY;
        String cityX = mCityModel.cityX;
        double x = Double.parseDouble(cityY);
        double y = Double.parseDouble(cityX);

        return new LatLng(x, y);
    }

    private void initHouseListAround(View view) {
        mLlHouseAround = view.findViewById(R.id.ll_house_around);
        mTvPlotDistance = view.findViewById(R.id.tv_plot_distance);

        View tvAroundFilter = view.findViewById(R.id.tv_around_filter);



        mMBehaviorAround = BottomSheetBehavior.from(mLlHouseAround);
        mSflHouseAround = view.findViewById(R.id.sfl_house_around);
        // Pull-to-refresh is turned off; this list only grows by load-more, and a filter or a new
        // search reloads it from page 1.
        mSflHouseAround.setEnableRefresh(false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_house_around);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mHouseOnMapAroundAdapter = new HouseOnMapListAdapter(mContext);
        recyclerView.setAdapter(mHouseOnMapAroundAdapter);

        mHouseOnMapAroundAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<HouseInfoModel>(){

            @Override
            public void onItemClick(HouseInfoModel item,int position) {
                onEvent(mContext, "a_hp_map_filter_list");

                UIHelper.showHousingDetail(mContext,
                        item.houseId,
                        item.roomsID,
                        item.rentType,
                        item.sfcontractId);
            }
        });

        tvAroundFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPop(view);
            }
        });

        mSflHouseAround.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; finishFailedPage lowers it again if the
                // request fails, so the same page is asked for next time.
                mAroundPageNum++;
                getAroundHouse(false,mAroundPageNum);
            }
        });
    }

    /**
     * 获取找房按钮底部中点在屏幕上的位置
     */
    private Point getMapCenterPoint() {

        int width = mLlSearchHouse.getWidth();
        int left = mLlSearchHouse.getLeft();

        int halfWidth = width / 2;
        int centerX = left + halfWidth;
        int bottom = mLlSearchHouse.getBottom();


        Point point = new Point(centerX,bottom);

        return point;
    }

    /**
     * 添加range选择器
     * @param linearLayout 父布局
     */
    private void addRangeBarView(LinearLayout linearLayout) {
        mRangeSeekBar = new RangeSeekBar<>(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRangeSeekBar.setLayoutParams(params);
        //设置范围
        mRangeSeekBar.setRangeValues(MIN_PRINCE,MAX_PRINCE);
        setRangePrince(String.valueOf(MIN_PRINCE),mContext.getResources().getString(R.string.unlimited));
        //设置拖动过程中实时通知进度变化
        mRangeSeekBar.setNotifyWhileDragging(true);

        mRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

            @Override
            public  void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,Integer min, Integer max) {
                // Both values are rounded down to a multiple of 100, so a drag to 1,234 becomes
                // 1,200.
                Integer newMin = min - (min % 100);
                Integer newMax = max - (max % 100);

                if (newMin < 100){
                    newMin = 0;
                }
                // Keeps a gap of at least 500: if only the lower thumb moved while the upper
                // stayed, the lower one is pushed down; otherwise the upper one is pushed up. With
                // a saved range of 0 to 13,000, dragging the upper thumb to 350 gives 0 to 500,
                // and dragging the lower thumb to 12,800 gives 12,500 to 13,000.
                if ( (newMax- newMin)< 500){

                    if (newMin != mTempMin && newMax == mTempMax){
                        newMin = newMax - 500;
                    }else {
                        newMax = newMin + 500;
                    }
                    mRangeSeekBar.setSelectedMinValue(newMin);
                    mRangeSeekBar.setSelectedMaxValue(newMax);
                }

                String minMoney = String.valueOf(newMin);
                String maxMoney = String.valueOf(newMax);

                // A lower bound of 0 sends no start price, and the top value 13,000 sends no end
                // price and shows as unlimited, so the full range adds no price filter at all.
                if (newMin >0){
                    mFilterMapParams.put("rentPriceStart",minMoney);
                }else {
                    mFilterMapParams.remove("rentPriceStart");
                }

                LogUtil.e("cq","min= "+ minMoney + " max="+maxMoney);

                if (newMax == MAX_PRINCE){
                    maxMoney = mContext.getResources().getString(R.string.unlimited);
                    mFilterMapParams.remove("rentPriceEnd");
                }else {
                    mFilterMapParams.put("rentPriceEnd",maxMoney);
                }

                setRangePrince(minMoney,maxMoney);

                // Saved after adjustment, so the next change compares against the values actually
                // shown.
                mTempMin = newMin;
                mTempMax = newMax;

            }
        });
        linearLayout.addView(mRangeSeekBar,0);
    }

    /**
     * Picks the label from which ends are open: min "0" with an unlimited max shows just
     * unlimited, min "0" with max "3000" shows the currency sign plus "3000元以下", and both set
     * shows "min元-max元".
     */
    private void setRangePrince(String min, String max) {
        String ren = mContext.getResources().getString(R.string.ren_min_bi);
        if (!min.equals("0") && max.equals(mContext.getResources().getString(R.string.unlimited))){
            mTvPrinceRange.setText(ren+min+"元以上");
        }else if (min.equals("0") && !max.equals(mContext.getResources().getString(R.string.unlimited))){
            mTvPrinceRange.setText(ren+max+"元以下");
        }else if (!min.equals("0") && !max.equals(mContext.getResources().getString(R.string.unlimited))){
            mTvPrinceRange.setText(ren+min+"元" +"-"+max+"元");
        }else {
            mTvPrinceRange.setText(mContext.getResources().getString(R.string.unlimited));
        }
    }

    /**
     * 移动地图中心点
     * @param latLng
     * @param zoom
     * @param distance 圆形区域半径（公里）
     */
    private void moveCenterLocation(LatLng latLng, float zoom,int distance) {
        // targetScreen places the given point under the bottom center of the find-house button
        // instead of the map's middle, which matches the point read back when that button is
        // tapped.
        MapStatus.Builder builder = new MapStatus.Builder();
        //缩放中心点指定经纬度
        builder.target(latLng);
        //指定级别
        builder.zoom(zoom);
        //设置目标点在屏幕上的位置
        builder.targetScreen(getMapCenterPoint());
        // 改变地图状态
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.animateMapStatus(mapStatusUpdate);

        // Drawing the circle clears every overlay, markers included, so callers must add markers
        // after this call.
        drawCircle(distance);
    }

    private void initHouseListView(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_house_on_map);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mHouseOnMapListAdapter = new HouseOnMapListAdapter(mContext);

        recyclerView.setAdapter(mHouseOnMapListAdapter);
        mHouseOnMapListAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<HouseInfoModel>(){

            @Override
            public void onItemClick(HouseInfoModel item,int position) {
                onEvent(mContext, "a_hp_map_filter_list");

                UIHelper.showHousingDetail(mContext,
                        item.houseId,
                        item.roomsID,
                        item.rentType,
                        item.sfcontractId);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();

        //marker点击办法
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                onEvent(mContext, "a_hp_map_comm");
                markerOnclick(marker);



                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });


        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 地图状态发生变化时调用
             * @param mapStatus 地图状态信息
             */
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // The find-house button is hidden while the map moves and shown again when it
                // stops.
                mFlFindHouse.setVisibility(View.GONE);
            }

            /**
             * 移动/缩放地图结束时调用
             * @param mapStatus 地图状态信息
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                mFlFindHouse.setVisibility(View.VISIBLE);
                LogUtil.e("cq","mapStatus.zoom= "+ mapStatus.zoom);

                // Looks up the address of the new map center; the result replaces the search label
                // in onGetReverseGeoCodeResult.
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target).newVersion(1));
            }

            /**
             * 开始移动/缩放地图时调用
             * @param mapStatus 地图状态信息
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            /**
             * 开始移动/缩放地图时调用
             * @param mapStatus 地图状态信息
             * @param i 滑动原因
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
        });

        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState){
                    // Swiping the sheet away does not keep it hidden: it is set back to collapsed
                    // and the whole list is hidden, which brings the title bar back.
                    case BottomSheetBehavior.STATE_HIDDEN://隐藏
                        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        showHouseListOnMap(false);
                        return;
                    default:
                        break;
                }

                // The dim background follows the expanded state only.
                if (newState == BottomSheetBehavior.STATE_EXPANDED){
                    mVBg.setVisibility(View.VISIBLE);
                }else {
                    mVBg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        mMBehaviorAround.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState){
                    case BottomSheetBehavior.STATE_HIDDEN://隐藏
                        mMBehaviorAround.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        showAroundHouseListOnMap(false);
                        return;
                    default:
                        break;
                }
                if (newState == BottomSheetBehavior.STATE_EXPANDED){
                    mVBg.setVisibility(View.VISIBLE);
                }else {
                    mVBg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        mIvHouseOnMapLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated quick taps are ignored.
                if (ViewUtils.isFastClick()) return;

                if (mBdLocation != null){

                    //判断和选择的城市是否一致
                    String cityName = mCityModel.cityName;
                    String string = mBdLocation.getCity();
                    // If the last fix has no city name, the tap ends here and no new location is
                    // started.
                    if (StringUtils.isEmpty(string)) return;

                    /* 定位的城市中包含选择的城市
                     * 选择的 上海市
                     * 定位的  上海市
                     **/
                    if (!string.contains(cityName)){
                        ToastUtil.showToast(mContext,R.string.not_at_location_city);
                    }
                }

                // A new fix arrives in setLocation, which stops location again after that single
                // result.
                startLocation();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPageNum ++;
                getHouse(false,mPageNum);
            }
        });

        // 拦截点击，防止穿透到下层
        mLlCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mSkDrag.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // setDistance snaps the thumb and sets radius and zoom first; a true return skips
                // the request.
                if (setDistance(seekBar)) return;
                getMapInfo(""+mDistance);
            }
        });

        mLlSearchHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //获取控件位移动后的经纬度
                LatLng centerLatLng = mBaiduMap.getProjection().fromScreenLocation(getMapCenterPoint());
                mCenterLatLng = centerLatLng;
                getMapInfo("" + mDistance);
            }
        });

        mTvSearchHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the around list and loads it from page 1 with the loading indicator.
                mAroundPageNum = 1;
                showAroundHouseListOnMap(true);
                getAroundHouse(true,mAroundPageNum);

            }
        });
    }

    private void getAroundHouse(boolean isShowLoading, int pageNum) {


        // Sends page, longitude, latitude and radius for the current center; filter values put in
        // afterwards replace any parameter with the same key.
        Map<String, String> mapHouseListParam = HttpParams.getMapHouseListParam(""+pageNum,
                "" + mCenterLatLng.longitude,
                "" + mCenterLatLng.latitude,
                ""+mDistance);
        mapHouseListParam.putAll(mFilterMapParams);
        String jsonString = GsonUtils.toJsonString(mapHouseListParam);
        String houseListUrl = StringUtils.getTokenUrl("/mobileAPI/v4_0/appProjectInfoMapAction/getMapHouseList");
        // Request code 217 sends the response to setAroundHouseListData and a failure to the
        // around-list branch of finishFailedPage.
        requestServerPostJson(isShowLoading,houseListUrl, 217,jsonString);
    }

    /**
     * 设置点击后半径大小
     * @param seekBar
     */
    private boolean setDistance(SeekBar seekBar) {
        // Snaps the progress to the nearest bucket and sets radius and zoom: 0–9 gives 1 km at
        // 15.8, under 30 gives 2 km at 14.8, under 50 gives 3 km at 14.3, under 70 gives 4 km at
        // 13.8, and up to 80 gives 5 km at 13.5. A progress of 35, for example, jumps to 40 with 3
        // km and zoom 14.3.
        int progress = seekBar.getProgress();

        if (progress >= 0 && progress < 10){
            seekBar.setProgress(0);
            mZoom = 15.8f;
            mDistance = 1;
        }else if (progress < 30){
            seekBar.setProgress(20);
            mZoom = 14.8f;
            mDistance = 2;
        }else if (progress < 50){
            seekBar.setProgress(40);
            mZoom = 14.3f;
            mDistance = 3;
        }else if (progress < 70){
            seekBar.setProgress(60);
            mZoom = 13.8f;
            mDistance = 4;
        }else if (progress <= 80){
            seekBar.setProgress(80);
            mZoom = 13.5f;
            mDistance = 5;
        }else {
            return true;
        }
        return false;
    }


    /**
     * 画出圆形区域
     */
    private void drawCircle(int distance) {
        // Clearing here also removes my previous markers and circle, so each map refresh starts
        // from an empty map.
        clearTempData();

        CircleOptions circleOptions = new CircleOptions().fillColor(Color.parseColor("#3351A6FF"))//填充的颜色
                .center(mCenterLatLng) //圆心坐标
                .radius(distance *1000);// 半径**米
        mBaiduMap.addOverlay(circleOptions);
    }

    /**
     * marker点击事件
     * @param marker
     */
    public void markerOnclick(Marker marker) {
        // The project data was stored under MARKER_INFO when the marker was added in showMarker.
        MapInfoModel.ProjectListBean bean = marker.getExtraInfo().getParcelable(MARKER_INFO);
        String des = getMapMarkDescription(bean);
        // The selected marker shows the project name plus the price, while restored markers show
        // only the price.
        resetMarkerIcon(marker, bean.projectName + des,1);
        //把点中的房源信息记录下来
        mCurrentProjectName = bean.projectName;
        //设置房源地图上的列表
        setProjectHouseList(bean.projectId);

        //把上一个点击的marker还原
        if (mTempMarker != null && !mTempMarker.equals(marker)){
            resetMarkerIcon(mTempMarker,mTempMarkerDes,2);
        }
        // Brings the selected marker above overlapping ones.
        marker.setToTop();
        mTempMarker = marker;
        mTempMarkerDes = des;
    }

    /**
     * Starts a new list for the tapped project: page 1, a new project id, a request with a loading
     * indicator, then the sheet is shown.
     */
    private void setProjectHouseList(String id) {
        mPageNum = 1;
        mPlotId = id;
        getHouse(true,mPageNum);
        showHouseListOnMap(true);
    }

    /**
     * The list and the title bar swap visibility: showing the list hides the title bar, and hiding
     * it shows the title bar again.
     */
    private void showHouseListOnMap(boolean isShow){
        int titleVisible = View.VISIBLE;
        int listVisible = View.GONE;

        if (isShow){
            listVisible = View.VISIBLE;
            titleVisible = View.GONE;
        }

        mLlHouseOnMap.setVisibility(listVisible);
        mLlTitle.setVisibility(titleVisible);
    }

    private void showAroundHouseListOnMap(boolean isShow){
        int titleVisible = View.VISIBLE;
        int listVisible = View.GONE;

        if (isShow){
            listVisible = View.VISIBLE;
            titleVisible = View.GONE;
        }

        mLlHouseAround.setVisibility(listVisible);
        mLlTitle.setVisibility(titleVisible);
    }

    private void getHouse(boolean isShowLoading,int pageNum) {
        // The project id and filters go into the request built by HttpParams; the response arrives
        // in onSuccess under HOUSE_LIST_ID.
        String jsonString = GsonUtils.toJsonString(HttpParams.getHouseListOnMapParam(String.valueOf(pageNum),
                mPlotId, mFilterMapParams));
        requestServerPostJson(isShowLoading, URLConstant.HOUSE_LIST, URLConstant.HOUSE_LIST_ID,jsonString);
    }

    /**
     * 重置marker图标
     * @param marker
     * @param des  气泡中的描述内容
     * @param type  0：默认图标，1：被选中图标，2：被存储的图标
     */
    public void resetMarkerIcon(Marker marker, String des,int type) {
        //重置图标
        BitmapDescriptor descriptor = getSelectedPlotView(des,type);
        marker.setIcon(descriptor);
    }

    /**
     * 自定义小区view
     * @param des 气泡中的描述内容
     * @param type 0：默认图标，1：被选中图标，2：被存储的图标
     * @return
     */
    public BitmapDescriptor getSelectedPlotView(String des,int type) {
        View view = getHousePlotView();
        TextView textView = view.findViewById(R.id.tv_house_on_map_description);
        textView.setText(des);

        // Types 0, 1 and 2 each set a bubble background; any other type keeps the layout's own
        // background.
        if (type == 0) {
            textView.setBackgroundResource(R.drawable.popover_map_n);
        }else if (type == 1) {
            textView.setBackgroundResource(R.mipmap.popover_map_s);
        }else if (type == 2) {
            textView.setBackgroundResource(R.drawable.popover_map_p);
        }
        // Each call inflates a new view and turns it into a bitmap, so no marker icons share a
        // view.
        return BitmapDescriptorFactory.fromView(view);
    }

    private View getHousePlotView() {
       return  mInflater.inflate(R.layout.map_custom_plot_view,null);
    }

    /**
     * Builds the bubble text from the minimum price, for example "¥ 1500起" for a minimum price of
     * 1500.
     */
    private String getMapMarkDescription(MapInfoModel.ProjectListBean bean){
        String rent = "¥ "+bean.minPrice+"起";

        return rent;
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        // The parent class handles the response first; then the request code picks the handler,
        // and unknown codes are ignored.
        super.onSuccess(result, requestCode);
        switch (requestCode){
            case URLConstant.GET_MAP_INFO_ID:
                showHouseData(result);
                break;
            case URLConstant.HOUSE_LIST_ID:
                setHouseListData(result);
                break;
            case 217:
                setAroundHouseListData(result);
                break;
        }
    }

    private void setAroundHouseListData(String result) {
        HouseListModel model = GsonUtils.toObject(result, HouseListModel.class);
        // The header shows the address saved by the last map response and the radius, for example
        // "address-2km".
        mTvPlotDistance.setText(MessageFormat.format("{0}-{1}km",mCurrentAddress,mDistance));
        // Reaching the last page marks the list as having no more data; otherwise the load-more
        // spinner stops and loading stays possible.
        if (mAroundPageNum >= model.totalPageCount){
            mSflHouseAround.finishLoadMoreWithNoMoreData();
        }else {
            mSflHouseAround.finishLoadMore();
            mSflHouseAround.setNoMoreData(false);
        }
        List<HouseInfoModel> results = model.houseData;
        // Page 1 replaces the list; fewer than 10 results turns load-more off. Later pages are
        // appended.
        if (mAroundPageNum == 1 ){
            mHouseOnMapAroundAdapter.setHouseInfoModelList(results);
            if (results.size()< 10){
                mSflHouseAround.setEnableLoadMore(false);
            }else {
                mSflHouseAround.setEnableLoadMore(true);
            }
        }else {
            mHouseOnMapAroundAdapter.addHouseInfoModelList(results);
        }
    }


    private void setHouseListData(String result) {
        HouseListModel model = GsonUtils.toObject(result, HouseListModel.class);
        // The title shows the tapped project's name and the total count of its houses from the
        // response.
        mTvTitle.setText(MessageFormat.format("{0} ({1}套)",mCurrentProjectName,model.totalCount));
        if (mPageNum >= model.totalPageCount){
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setNoMoreData(false);
        }
        // This response type keeps the houses in results, while the around list reads them from
        // houseData.
        List<HouseInfoModel> results = model.results;
        if (mPageNum == 1 ){
            mHouseOnMapListAdapter.setHouseInfoModelList(results);
            if (results.size()< 10){
                mRefreshLayout.setEnableLoadMore(false);
            }else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }else {
            mHouseOnMapListAdapter.addHouseInfoModelList(results);
        }
    }

    @Override
    protected void onFailure(String result, String msg, int requestCode) {
        super.onFailure(result, msg, requestCode);
        finishFailedPage(requestCode);
    }

    @Override
    protected void onFailure(Exception e, int requestCode) {
        super.onFailure(e, requestCode);
        finishFailedPage(requestCode);
    }

    /**
     * The load-more spinners are stopped on failure, and a failed page is requested again next time.
     */
    private void finishFailedPage(int requestCode) {
        if (requestCode == URLConstant.HOUSE_LIST_ID){
            mRefreshLayout.finishLoadMore();
            // Page 1 is never lowered, so the counter stays at least 1.
            if (mPageNum > 1){
                mPageNum--;
            }
        }else if (requestCode == 217){
            mSflHouseAround.finishLoadMore();
            if (mAroundPageNum > 1){
                mAroundPageNum--;
            }
        }
    }

    private void showHouseData(String result) {
        MapInfoModel model = GsonUtils.toObject(result, MapInfoModel.class);
        String resultTotal = model.total;
        // With a total of "0" the result-count button can't be tapped, so the around list can't be
        // opened when there's nothing in it.
        if (StringUtils.isEquals("0", resultTotal)){
            mTvSearchHouse.setEnabled(false);
        }else {
            mTvSearchHouse.setEnabled(true);
        }

        String s = "共检索到 " + model.total + " 条房源,点击查看";
        // Keeps the label shown at this moment for the header of the around list.
        mCurrentAddress = mTvSearch.getText().toString();
        SpannableStringBuilder spannableStringBuilder = StringUtils.richText(s, model.total,mContext.getResources().getColor(R.color.text_ffb400));
        mTvSearchHouse.setText(spannableStringBuilder);


        List<MapInfoModel.ProjectListBean> projectList = model.projectList;

        // The circle is drawn, and all overlays cleared, before the markers are added, so the new
        // markers stay on the map.
        moveCenterLocation(mCenterLatLng,mZoom,mDistance);

        if (projectList != null && !projectList.isEmpty()){
            for (MapInfoModel.ProjectListBean bean : projectList){
                showMarker(bean);
            }
        }else{
            ToastUtil.showToast(mContext,"没有房源");
        }

    }

    /**
     * 显示marker
     * @param projectListBean
     */
    public void showMarker(MapInfoModel.ProjectListBean projectListBean){
        // Projects without both coordinates get no marker and show a toast, and the loop moves on
        // to the next project.
        if (StringUtils.isEmpty(projectListBean.y) || StringUtils.isEmpty(projectListBean.x)){
            ToastUtil.showToast(mContext,"经纬度为空");
            return;
        }
        // Like the city coordinates, y becomes latitude and x longitude, each divided by 100000; a
        // y of 3123000 gives latitude 31.23.
        double x = Double.parseDouble(projectListBean.y);
        double y = Double.parseDouble(projectListBean.x);
        double markerX = x / 100000;
        double markerY = y / 100000;
        LatLng ll = new LatLng(markerX,markerY);
        View view = getHousePlotView();
        String des = getMapMarkDescription(projectListBean);
        TextView tvDes = view.findViewById(R.id.tv_house_on_map_description);
        tvDes.setText(des);

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        MarkerOptions m = new MarkerOptions().position(ll).icon(bitmap)
                .perspective(true);
        // The project bean is attached to the marker so that markerOnclick can read it back on
        // tap.
        Marker marker = (Marker) mBaiduMap.addOverlay(m);
        //将实体类放在marker中
        Bundle bundle = new Bundle();
        bundle.putParcelable(MARKER_INFO,projectListBean);
        marker.setExtraInfo(bundle);
    }



    private static final String MARKER_INFO = "marker_info";

    /**
     * 清除map中的覆盖物
     */
    private void clearTempData(){
        mBaiduMap.clear();
    }

    /**
     * 定位回调
     * @param location 定位结果
     */
    @Override
    protected void setLocation(BDLocation location) {
        // The parent class handles the fix first, then the device position is drawn as the
        // my-location dot.
        super.setLocation(location);
        //设置标记

        MyLocationData locationMarker = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locationMarker);

        // Location stops after one fix; the locate button starts it again.
        stopLocation();
        //判断和选择的城市是否一致
        String cityName = mCityModel.cityName;
        String string = location.getCity();
        if (StringUtils.isEmpty(string)) return;
        /* string =定位的城市
         * cityName =选择的城市
         **/
        if (string.contains(cityName)){
            setSearchLocation(location.getAddrStr());
            mCenterLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        }else {
            //反地理编码获取地址
            moveCenterLocation(mCenterLatLng,mZoom,mDistance);
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mCenterLatLng).newVersion(1));
        }

        // Both branches end in a map request, whose response redraws the circle and markers around
        // mCenterLatLng.
        getMapInfo(""+mDistance);
    }

    /**
     * Sends the center and radius with the filters added, without a loading indicator; the
     * response goes to showHouseData.
     */
    private void getMapInfo(String distance) {
        Map<String, String> mapInfoParam = HttpParams.getMapInfoParam("" + mCenterLatLng.longitude,
                "" + mCenterLatLng.latitude, distance);
        mapInfoParam.putAll(mFilterMapParams);

        String jsonString = GsonUtils.toJsonString(mapInfoParam);

        requestServerPostJson(false, StringUtils.getTokenUrl(URLConstant.GET_MAP_INFO),URLConstant.GET_MAP_INFO_ID,jsonString);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMvHouseOn.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMvHouseOn.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location display is turned off and the map view and geocoder are released before the map
        // view reference is dropped.
        if ( mBaiduMap != null){
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMvHouseOn !=null){
            mMvHouseOn.onDestroy();

        }
        if (mGeoCoder != null){
            mGeoCoder.destroy();
        }
        mMvHouseOn = null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_house_on_map;
    }

    //地理编码搜索结果，未使用
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    //反地理编码搜索结果
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A missing result or any error shows a toast and leaves the search label as it was.
        if (reverseGeoCodeResult ==null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR){
            ToastUtil.showToast(mContext,"抱歉，未能找到结果");
            return ;
        }

        String address = reverseGeoCodeResult.getAddress();
        LogUtil.e("cq",reverseGeoCodeResult.toString());
        setSearchLocation(address);
    }

    /**
     * The search label also serves as the stored address: showHouseData copies its text into
     * mCurrentAddress.
     */
    private void setSearchLocation(String address) {
        mTvSearch.setText(address);
    }
}
