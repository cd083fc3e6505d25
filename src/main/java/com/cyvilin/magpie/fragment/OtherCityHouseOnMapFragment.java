/*
 * Shows a selected city's rental listings on a Baidu map, with markers whose level depends on
 * zoom: regions below 14, business districts from 14 to 16, and communities above 16. Every
 * finished map move goes through refreshHouseOnMapData, which picks the level from the new zoom,
 * clears the overlays when the level changes, and posts a form request. onSuccess routes each
 * reply by its request code and draws markers only if mZoom still matches that reply's level.
 * Tapping a region or district marker zooms in one level, while tapping a community marker
 * highlights it and loads a paged house list into a bottom sheet. The filter popup and the search
 * screen both write to shared state (mFilterMapParams and the map position) and lead back into the
 * same request path.
 */
package com.cyvilin.magpie.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.activity.HouseOnMapSearchActivity;
import com.cyvilin.magpie.adapter.OtherCityHouseListOnMapAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseLocationFragment;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.model.OtherCityHouseListModel;
import com.cyvilin.magpie.model.OtherCityHouseOnMapAreaModel;
import com.cyvilin.magpie.model.OtherCityHouseOnMapBusinessModel;
import com.cyvilin.magpie.model.OtherCityHouseOnMapCommunityModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.PopupWindowHelper;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.MapFilterRentView;
import com.cyvilin.magpie.widget.OtherCityMapFilterHouseTypeView;
import com.cyvilin.magpie.widget.OtherCityMapFilterStyleView;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * function : 其他城市房源地图
 */

public class OtherCityHouseOnMapFragment extends BaseLocationFragment {

    /**
     * Created on the first filter tap and reused afterwards, so the filter views inside it keep
     * their state between openings.
     */
    private PopupWindow mPopupWindow;
    private MapView mMvHouseOn;
    private BaiduMap mBaiduMap;
    private LinearLayout mLlHouseOnMap;
    /**
     * Drives the panel that holds the community house list; its callback snaps a hidden sheet back
     * to collapsed and hides the panel.
     */
    private BottomSheetBehavior<LinearLayout> mBehavior;
    /**
     * One-based page of the community house list. Load-more advances it, picking a community
     * resets it to 1, and a failed page request steps it back.
     */
    private int mPageNum = 1;
    private OtherCityHouseListOnMapAdapter mHouseOnMapListAdapter;
    private TextView mTvTitle;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Bundle key under which every marker stores the model it was drawn from; only community
     * markers read it back, in markerOnclick.
     */
    private static final String MARKER_INFO = "marker_info";
    private View mVBg;
    private ImageView mIvHouseOnMapLocation;
    /**
     * Community marker currently drawn as selected, with its label kept in mTempMarkerDes, so it
     * can be redrawn unselected when another community is tapped.
     */
    private Marker mTempMarker;
    private String mTempMarkerDes;
    /**
     * Zoom of the last processed map state, starting at 12 (region level). It is written only
     * after getDataByZoom has compared the new zoom against it, and onSuccess reads it to drop
     * replies for a level no longer shown.
     */
    private float mZoom = 12;
    /**
     * Level bounds: below 14 is region, 14 to 16 inclusive is business district, above 16 is
     * community. For example, 13.9 is region, 16 is district and 16.5 is community.
     */
    private static final int mCriticalArea = 14;
    private static final int mCriticalPlot = 16;
    private LayoutInflater mInflater;
    /**
     * Filter values sent with every map and list request, keyed "renttype", "broom" and "price".
     * The price key is absent when neither rent end is limited; otherwise it holds "min,max".
     */
    private Map<String, String> mFilterMapParams;
    private OtherCityMapFilterStyleView mMfvStyle;
    /**
     * Set by moveToSearch so that the first onMapStatusChange after a search jump loads data at
     * once; that listener clears it again.
     */
    private boolean mIsSearch;
    /**
     * Community id of the last tapped community marker; getHouse sends it with every list page
     * request.
     */
    private String mPlotId;
    private CityModel mCityModel;
    private OtherCityMapFilterHouseTypeView mMfvHouseType;
    private MapFilterRentView mMfvRent;
    private LinearLayout mLlTitleBar;
    private TextView mTvSearch;
    private TextView mTvMapRentTime;
    /**
     * Placeholder text of the rent date field. showDateDialog compares the field with it to tell
     * whether a date has been picked.
     */
    private String mHintDate;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 62 is the request code used in showSearch and 63 is the result code for a picked place;
        // any other pair goes to the base class.
        if (62 == requestCode && 63 == resultCode) {
            LatLng searchLatLng = data.getParcelableExtra("key_house_on_map_search");
            String search = data.getStringExtra("key_house_on_map_search_title");
            mTvSearch.setText(search);
            LogUtil.e("cq", search + "---" + searchLatLng.toString());
            // 17 is above the community bound of 16, so the search jump lands on community
            // markers.
            mZoom = 17;
            moveToSearch(searchLatLng, mZoom);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Moves without animation. The marker reload comes from the map status listener, which sees
     * the mIsSearch flag set here.
     */
    private void moveToSearch(LatLng searchLatLng, float newZoom) {
        // 获取搜索位置周边房源数据
        mIsSearch = true;
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(searchLatLng).zoom(newZoom);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    protected void initTitleBar(View rootView) {
        mLlTitleBar = rootView.findViewById(R.id.ll_title_bar);
        mTvSearch = rootView.findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch();
            }
        });
        rootView.findViewById(R.id.tv_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(mContext, "a_hp_home_screen");
                showFilterPop(v);
            }
        });
    }

    private void showFilterPop(View view) {
        // The first opening inflates and wires the popup. Later openings push the style, the house
        // type and, when stored, the rent range from mFilterMapParams back into the views, so
        // unconfirmed changes from the last opening give way to the last confirmed filter.
        if (mPopupWindow == null) {
            View popView = mInflater.inflate(R.layout.popwindow_filter_other_city, null);
            initPopView(popView);
            mPopupWindow = PopupWindowHelper.getMatchPopupWindow(popView);
            mPopupWindow.setAnimationStyle(R.style.pop_house_on_map_filter);
        } else {
            mMfvStyle.setSelectStyle(mFilterMapParams.get("renttype"));
            mMfvHouseType.setSelectedHouseType(mFilterMapParams.get("broom"));
            String price = mFilterMapParams.get("price");
            if (!StringUtils.isEmpty(price)) {
                // The confirm button is the only writer of this key and always writes "min,max",
                // so the split yields two parts; for example, "0,3000" gives 0 and 3000.
                String[] prices = price.split(",");
                mMfvRent.setSelectedRentPrince(prices[0], prices[1]);
            }
        }
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    private void initPopView(View popView) {
        // Kept so that reset can restore the placeholder and showDateDialog can recognise it.
        mHintDate = mContext.getResources().getString(R.string.input_want_rent_date);
        popView.findViewById(R.id.v_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mMfvStyle = popView.findViewById(R.id.mfv_style);
        mMfvHouseType = popView.findViewById(R.id.mfv_house_type);
        mMfvRent = popView.findViewById(R.id.mfv_rent);
        mTvMapRentTime = popView.findViewById(R.id.tv_map_rent_time);
        TextView tvReset = popView.findViewById(R.id.tv_map_reset);
        TextView tvConfirm = popView.findViewById(R.id.tv_map_confirm);
        mTvMapRentTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(mContext, "a_hp_home_screen_confirm");
                // Copies the popup choices into the shared filter map, then reloads markers for
                // the area currently on screen.
                mFilterMapParams.put("renttype", mMfvStyle.getSelectStyle());
                mFilterMapParams.put("broom", mMfvHouseType.getSelectedHouseType());
                String rentMin = mMfvRent.getSelectedRentMin();
                String rentMax = mMfvRent.getSelectedRentMax();
                // When both ends are unlimited, the price key is dropped. When only one end is
                // unlimited, it is filled with 0 or 15000, so a maximum of 3000 alone is sent as
                // "0,3000" and a minimum of 2000 alone as "2000,15000".
                if (StringUtils.isEmpty(rentMin) && StringUtils.isEmpty(rentMax)) {
                    mFilterMapParams.remove("price");
                    // mFilterMapParams中没有price字段，意味着都选了全部
                } else {
                    if (StringUtils.isEmpty(rentMin)) rentMin = "0";  // 选了最小租金不限--改变传参
                    if (StringUtils.isEmpty(rentMax)) rentMax = "15000";  // 选了最大租金不限--改变传参
                    mFilterMapParams.put("price", rentMin + "," + rentMax);
                }
                // Uses the current map bounds, because the filter can change without the map
                // moving, so no status change would trigger a reload.
                LatLngBounds mapBounds = mBaiduMap.getMapStatus().bound;
                getFilterData(mapBounds.northeast, mapBounds.southwest);
                mPopupWindow.dismiss();
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(mContext, "a_hp_home_screen_reset");
                // Reset clears only the popup views and the date text; mFilterMapParams keeps its
                // values until confirm is pressed.
                mMfvStyle.reset();
                mMfvHouseType.reset();
                mMfvRent.reset();
                mTvMapRentTime.setText(mHintDate);
            }
        });
    }

    /**
     * The level is chosen from mZoom, the last processed zoom, and the overlays are always cleared
     * first because the filter changed. For the district and community levels, the second argument
     * is the map centre, as in getDataByZoom.
     */
    private void getFilterData(LatLng ne, LatLng sw) {
        clearTempData();
        if (isArea(mZoom)) {
            getHouseOnMapArea(ne, sw);
        } else if (isPlot(mZoom)) {
            getHouseOnMapPlot(ne, getCenterLatLng());
        } else {
            getHouseOnMapBusiness(ne, getCenterLatLng());
        }
    }

    private void showDateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.custom_date, null);
        final DatePicker dp_date = (DatePicker) view.findViewById(R.id.dp_date);
        int year;
        int monthOfYear;
        int dayOfMonth;
        Calendar iniC = Calendar.getInstance();// 日历对象
        // The one-second margin below keeps today itself selectable. The 1000L literal keeps the
        // 60-day product of 5,184,000,000 ms in long arithmetic, since it exceeds the int maximum
        // of about 2.1 billion.
        long time = iniC.getTimeInMillis();
        // 不能选择今天之前的日期
        dp_date.setMinDate(time - 1000);
        // 最多可选60天后的日期
        dp_date.setMaxDate(time + 1000L * 60 * 60 * 24 * 60);
        String dateText = mTvMapRentTime.getText().toString().trim();
        // Any text other than the placeholder was written by the OK button as year-month-day with
        // a one-based month, so the month is shifted back to the picker's zero-based range; for
        // example, "7" becomes 6.
        if (!StringUtils.isEquals(mHintDate, dateText)) {
            String[] split = dateText.split("-");
            year = Integer.parseInt(split[0]);
            monthOfYear = Integer.parseInt(split[1]) - 1;
            dayOfMonth = Integer.parseInt(split[2]);
        } else {
            year = iniC.get(Calendar.YEAR);
            monthOfYear = iniC.get(Calendar.MONTH);
            dayOfMonth = iniC.get(Calendar.DAY_OF_MONTH);
        }
        // The change listener only logs; the chosen date is read from the picker when OK is
        // pressed.
        dp_date.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                LogUtil.e("cq", "year=" + year + "monthOfYear=" + monthOfYear + "dayOfMonth=" + dayOfMonth);
            }
        });
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer sb = new StringBuffer();
                sb.append(dp_date.getYear());
                sb.append("-");
                // DatePicker months start at 0, so one is added before display; the picker's 0 is
                // written as 1.
                sb.append(dp_date.getMonth() + 1);
                sb.append("-");
                sb.append(dp_date.getDayOfMonth());
                String date = sb.toString();
                mTvMapRentTime.setText(date);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * The request code 62 here must match the check in onActivityResult.
     */
    public void showSearch() {
        Intent intent = new Intent(mContext, HouseOnMapSearchActivity.class);
        startActivityForResult(intent, 62);
    }

    @Override
    public void initView(View view) {
        mFilterMapParams = new ArrayMap<>();
        mInflater = LayoutInflater.from(mContext);
        mMvHouseOn = (MapView) view.findViewById(R.id.mv_house_on);
        mMvHouseOn.showScaleControl(false);//比例尺
        mMvHouseOn.showZoomControls(false);//是否显示缩放控件
        mBaiduMap = mMvHouseOn.getMap();//获取baidu地图对象
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // NORMAL mode with direction display off and no custom location icon.
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, false, null);
        mBaiduMap.setMyLocationConfiguration(config);

        UiSettings settings = mBaiduMap.getUiSettings();
        settings.setOverlookingGesturesEnabled(false);//关闭3D地图
        settings.setCompassEnabled(false);//关闭指南针
        settings.setRotateGesturesEnabled(false);//关闭旋转手势
        mLlHouseOnMap = (LinearLayout) view.findViewById(R.id.ll_house_on_map);
        // The bottom sheet behaviour is taken from the list panel; its state callback is attached
        // in initListener.
        mBehavior = BottomSheetBehavior.from(mLlHouseOnMap);
        initHouseListView(view);

        mVBg = view.findViewById(R.id.v_bg);
        mIvHouseOnMapLocation = (ImageView) view.findViewById(R.id.iv_house_on_map_location);
        super.initView(view);
        // Starts an animated move to the selected city at zoom 12. Region markers are requested
        // separately once the map reports that it has loaded.
        moveCenterLocation(getSelectCityLatLng(), mZoom);
    }

    /**
     * 获取当前切换的城市的经度纬度
     *
     * @return LatLng
     */
    private LatLng getSelectCityLatLng() {
        // Stores the city model in mCityModel, which every request URL and moveToUsLocation read
        // afterwards. cityY is used as latitude and cityX as longitude; non-numeric text makes
        // parseDouble throw.
        mCityModel = getCityModel();
        double cityY = Double.parseDouble(mCityModel.cityY);
        double cityX = Double.parseDouble(mCityModel.cityX);
        return new LatLng(cityY, cityX);
    }

    /**
     * Animated, unlike moveToSearch and updatePlotLocation, which set the status directly.
     */
    private void moveCenterLocation(LatLng latLng, float newZoom) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        builder.zoom(newZoom);
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.animateMapStatus(status);
    }

    private void initHouseListView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so the list only grows by load-more; the first page is fetched
        // by setHouseListTitle.
        mRefreshLayout.setEnableRefresh(false);
        RecyclerView rvHouseOnMap = (RecyclerView) view.findViewById(R.id.rv_house_on_map);
        rvHouseOnMap.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mHouseOnMapListAdapter = new OtherCityHouseListOnMapAdapter(mContext);
        rvHouseOnMap.setAdapter(mHouseOnMapListAdapter);
        mHouseOnMapListAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<OtherCityHouseListModel.HouseListBean>() {
            @Override
            public void onItemClick(OtherCityHouseListModel.HouseListBean model, int position) {
                // 跳转其他城市房源详情
                UIHelper.showOtherCityHouseDetail(mContext, model.housesid);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true marks the click as handled by this listener.
                onEvent(mContext, "a_hp_map_region");
                markerOnclick(marker);
                return true;
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                LogUtil.e("cq", "--onMapStatusChangeStart---");
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                LogUtil.i("cq", "--onMapStatusChange---");
                // Only the first change after a search jump loads data here; ordinary moves wait
                // for onMapStatusChangeFinish.
                if (mIsSearch) {
                    refreshHouseOnMapData(mapStatus);
                    mIsSearch = false;
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Every finished move, whether a gesture or a programmatic one such as a
                // marker-triggered zoom, reloads markers for the new zoom and bounds.
                refreshHouseOnMapData(mapStatus);
                LogUtil.e("cq", "mapStatus.zoom= " + mZoom);
            }
        });
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // 获取初始位置周边房源数据
                LatLngBounds latLngBound = mBaiduMap.getMapStatus().bound;
                getHouseOnMapArea(latLngBound.northeast, latLngBound.southwest);
            }
        });
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                // Swiping the sheet away does not leave it hidden: it is set back to collapsed and
                // the whole panel is hidden, which brings back the title bar. Only the expanded
                // state shows the dimming view.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    showHouseListOnMap(false);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    mVBg.setVisibility(View.VISIBLE);
                } else {
                    mVBg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View view, float v) {

            }
        });
        mIvHouseOnMapLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 定位到用户所在位置
                moveToUsLocation();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from the first page; setHouseListData replaces the list
                // when the page is 1.
                mPageNum = 1;
                getHouse(mPageNum);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page; onFailure steps the number back if that request fails.
                mPageNum++;
                getHouse(mPageNum);
            }
        });
    }


    /**
     * mZoom is updated only after getDataByZoom, because that method relies on mZoom still holding
     * the previous zoom to detect a level change.
     */
    private void refreshHouseOnMapData(MapStatus mapStatus) {
        float newZoom = mapStatus.zoom;
        LatLngBounds latLngBound = mapStatus.bound;
        getDataByZoom(newZoom, latLngBound.northeast, latLngBound.southwest);
        mZoom = newZoom;
    }

    private void getDataByZoom(float newZoom, LatLng ne, LatLng sw) {
        // For example, going from 15 (district) to 13 (region) clears the map before the region
        // request, while going from 13 to 12.5 does not clear it here; setMarkerData clears it
        // when the reply arrives. Only the community level leaves the house list as it is.
        if (isArea(newZoom)) {
            // 区域
            showHouseListOnMap(false);
            if (!isArea(mZoom)) {
                clearTempData();
            }
            getHouseOnMapArea(ne, sw);
        } else if (isPlot(newZoom)) {
            // 小区
            if (!isPlot(mZoom)) {
                clearTempData();
            }
            // Both the district and community requests send the top-right corner together with the
            // map centre.
            getHouseOnMapPlot(ne, getCenterLatLng());
        } else {
            // 商圈
            showHouseListOnMap(false);
            if (!isBusiness(mZoom)) {
                clearTempData();
            }
            getHouseOnMapBusiness(ne, getCenterLatLng());
        }
    }

    /**
     * 获取地图中心点
     */
    private LatLng getCenterLatLng() {
        // Builds a new LatLng from the target of the current map status.
        MapStatus mapStatus = mBaiduMap.getMapStatus();
        return new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
    }

    /**
     * 定位到用户所在位置
     */
    private void moveToUsLocation() {
        // Nothing happens before a location has arrived. The map moves only when the located
        // city text contains the selected city name; otherwise a toast is shown.
        if (null != mBdLocation) {
            String city = mBdLocation.getCity();
            if (city != null && city.contains(mCityModel.cityName)) {
                moveCenterLocation(new LatLng(mBdLocation.getLatitude(), mBdLocation.getLongitude()), mZoom);
            } else {
                ToastUtil.showToast(mContext, R.string.not_at_location_city);
            }
        }
    }

    /**
     * The action depends on mZoom. A region marker zooms to 15 (district) and a district marker
     * zooms to 17 (community); both then reload through the status listener. A community marker is
     * selected and its house list is loaded.
     */
    public void markerOnclick(Marker marker) {
        Bundle extraInfo = marker.getExtraInfo();
        LatLng position = marker.getPosition();
        if (isArea(mZoom)) {
            // 区域
            updateMapView(position, 15f);
        } else if (isPlot(mZoom)) {
            // 小区
            OtherCityHouseOnMapCommunityModel model = (OtherCityHouseOnMapCommunityModel) extraInfo.getSerializable(MARKER_INFO);
            // Puts the tapped marker at half the screen width and one third of the screen height,
            // leaving the lower part of the screen for the house list.
            updatePlotLocation(marker);
            String des = getPlotDescription(model);
            resetMarkerIcon(marker, des, true);
            setHouseListTitle(des, model.communityid);
            // The previous marker is redrawn unselected only when it is a different one, so
            // tapping the same community twice keeps it selected.
            if (null != mTempMarker && (!mTempMarker.equals(marker))) {
                resetMarkerIcon(mTempMarker, mTempMarkerDes, false);
            }
            // Raises the selected marker above any overlapping markers.
            marker.setToTop();
            mTempMarker = marker;
            mTempMarkerDes = des;
        } else {
            // 商圈
            updateMapView(position, 17f);
        }
    }

    /**
     * 显示当前小区时当列表的title
     */
    private void setHouseListTitle(String des, String plotId) {
        // The page number resets to 1 whenever a community is chosen.
        mPageNum = 1;
        mPlotId = plotId;
        mTvTitle.setText(des);
        getHouse(mPageNum);
        showHouseListOnMap(true);
    }

    /**
     * 显示地图上的list列表视图
     */
    private void showHouseListOnMap(boolean isShow) {
        // The house list and the title bar are always shown in opposite states.
        int listVisible = isShow ? View.VISIBLE : View.GONE;
        int titleVisible = isShow ? View.GONE : View.VISIBLE;
        mLlHouseOnMap.setVisibility(listVisible);
        mLlTitleBar.setVisibility(titleVisible);
    }

    private void getHouse(int pageNum) {
        // Request code 182 routes the reply to setHouseListData; the page is for mPlotId, filtered
        // by the current filter map.
        Map<String, String> params = HttpParams.getOtherCityHouseListOnMapParam(String.valueOf(pageNum), mPlotId, mFilterMapParams);
        requestServerPostForm(true, URLConstant.getOfficeHouseListUrl(mCityModel.cityId), 182, params);
    }

    public void resetMarkerIcon(Marker marker, String des, boolean isSelect) {
        // getSelectedPlotView inflates a fresh view and renders it to a bitmap on every call; the
        // selected flag picks the state of the selector background.
        BitmapDescriptor bitmap = getSelectedPlotView(des, isSelect);
        marker.setIcon(bitmap);
    }

    public BitmapDescriptor getSelectedPlotView(String des, boolean isSelect) {
        View plotView = getHousePlotView();
        TextView tvPlot = (TextView) plotView.findViewById(R.id.tv_house_on_map_description);
        tvPlot.setBackgroundResource(R.drawable.selector_house_map_plot);
        tvPlot.setText(des);
        tvPlot.setSelected(isSelect);
        return BitmapDescriptorFactory.fromView(plotView);
    }

    private View getHousePlotView() {
        return mInflater.inflate(R.layout.map_custom_plot_view_hz, null);
    }

    /**
     * For example, address "X" with rentcount 12 gives "X(12套)".
     */
    private String getPlotDescription(OtherCityHouseOnMapCommunityModel model) {
        return model.address + "(" + model.rentcount + "套" + ")";
    }

    private void updatePlotLocation(Marker marker) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(marker.getPosition());
        //将第一个点设置到 屏幕某位置
        builder.targetScreen(new Point(SystemInfoUtils.getScreenWidth() / 2, SystemInfoUtils.getScreenHeight() / 3));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void updateMapView(LatLng latLng, float newZoom) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(newZoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void getHouseOnMapBusiness(LatLng ne, LatLng sw) {
        // District level; the reply comes back under code 189.
        Map<String, String> params = HttpParams.getHouseOnMapBusinessOrCommunityParam(ne, sw, mFilterMapParams);
        getHouseOnMapData(URLConstant.getOfficeMapBusinessList(mCityModel.cityId), 189, params);
    }

    private void getHouseOnMapPlot(LatLng ne, LatLng sw) {
        Map<String, String> params = HttpParams.getHouseOnMapBusinessOrCommunityParam(ne, sw, mFilterMapParams);
        getHouseOnMapData(URLConstant.getOfficeMapCommunityList(mCityModel.cityId), 190, params);
    }

    private void getHouseOnMapArea(LatLng ne, LatLng sw) {
        // The region request sends only the filters; the ne and sw arguments are not passed on.
        Map<String, String> params = HttpParams.getHouseOnMapAreaParam(mFilterMapParams);
        getHouseOnMapData(URLConstant.getOfficeMapAreaList(mCityModel.cityId), 188, params);
    }

    private void getHouseOnMapData(String url, int code, Map<String, String> params) {
        // All three marker levels share this call and differ only in URL, request code and
        // parameters.
        requestServerPostForm(false, url, code, params);
    }

    @Override
    protected void onSuccess(String url, int code) {
        super.onSuccess(url, code);
        // The string passed in as url is parsed as the JSON reply. Marker replies (188 region, 189
        // district, 190 community) are dropped if mZoom has since moved to another level, so a
        // late reply never draws the wrong kind of marker. Code 182 is always handled.
        switch (code) {
            case 188:
                // 区域
                if (isArea(mZoom)) {
                    showHouseData(url);
                }
                break;
            case 189:
                // 商圈
                if (isBusiness(mZoom)) {
                    showBusinessData(url);
                }
                break;
            case 190:
                // 小区
                if (isPlot(mZoom)) {
                    showCommunityData(url);
                }
                break;
            case 182:

                setHouseListData(url);
                break;
        }
    }

    private void showCommunityData(String url) {
        Type type = new TypeToken<List<OtherCityHouseOnMapCommunityModel>>() {
        }.getType();
        // A null or empty list leaves the markers already on the map in place.
        List<OtherCityHouseOnMapCommunityModel> model = GsonUtils.toList(url, type);
        if (null != model && !model.isEmpty()) {
            setCommunityMarkerData(model);
        }
    }

    private void setCommunityMarkerData(List<OtherCityHouseOnMapCommunityModel> model) {
        // Removes every overlay before the new set is drawn.
        mBaiduMap.clear();
        for (OtherCityHouseOnMapCommunityModel markModel : model) {
            showCommunityMarker(markModel);
        }
    }

    private void showCommunityMarker(OtherCityHouseOnMapCommunityModel model) {
        // y is used as latitude and x as longitude.
        LatLng latLng = new LatLng(model.y, model.x);
        View plotView = getHousePlotView();
        String des = getPlotDescription(model);
        TextView tvDescription = (TextView) plotView.findViewById(R.id.tv_house_on_map_description);
        tvDescription.setText(des);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromView(plotView);
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap)
                .perspective(true);
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        // Stored so that markerOnclick can read back the community id and address.
        bundle.putSerializable(MARKER_INFO, model);
        marker.setExtraInfo(bundle);
    }

    private void showBusinessData(String url) {
        Type type = new TypeToken<List<OtherCityHouseOnMapBusinessModel>>() {
        }.getType();
        List<OtherCityHouseOnMapBusinessModel> model = GsonUtils.toList(url, type);
        if (null != model && !model.isEmpty()) {
            setBusinessMarkerData(model);
        }
    }

    private void setBusinessMarkerData(List<OtherCityHouseOnMapBusinessModel> model) {
        mBaiduMap.clear();
        for (OtherCityHouseOnMapBusinessModel markModel : model) {
            showBusinessMarker(markModel);
        }
    }

    private void showBusinessMarker(OtherCityHouseOnMapBusinessModel model) {
        LatLng latLng = new LatLng(model.y, model.x);
        View view = mInflater.inflate(R.layout.map_custom_text_view, null);
        // Two-line label: the district's search name above its rental count.
        String des = model.searchName + "\n" + model.rentcount;
        TextView tvDescription = (TextView) view.findViewById(R.id.tv_house_on_map_description);
        tvDescription.setText(des);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromView(view);
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap)
                .perspective(true);
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        bundle.putSerializable(MARKER_INFO, model);
        marker.setExtraInfo(bundle);
    }


    private void setHouseListData(String url) {
        OtherCityHouseListModel listModel = GsonUtils.toObject(url, OtherCityHouseListModel.class);
        List<OtherCityHouseListModel.HouseListBean> model = listModel.list;
        // Load-more stops once the current page number reaches count; for example, with count 3,
        // page 3 shows no more data, while page 2 re-enables loading.
        if (mPageNum >= listModel.count) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setNoMoreData(false);
        }
        // The first page replaces the adapter's list; later pages are appended.
        if (mPageNum == 1) {
            mHouseOnMapListAdapter.setHouseInfoModelList(model);
        } else {
            mHouseOnMapListAdapter.addHouseInfoModelList(model);
        }
    }

    @Override
    protected void onFailure(String url, String string, int code) {
        super.onFailure(url, string, code);
        // Only list failures are handled here. A failed page 3 steps the number back to 2, so the
        // next load-more asks for page 3 again; a failed first page keeps 1 and shows no toast.
        if (code == 182) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (mPageNum > 1) {
                mPageNum--;
                ToastUtil.showToast(mContext, R.string.no_more_data);
            }
        }
    }

    private void showHouseData(String url) {
        Type type = new TypeToken<List<OtherCityHouseOnMapAreaModel>>() {
        }.getType();
        List<OtherCityHouseOnMapAreaModel> model = GsonUtils.toList(url, type);
        if (null != model && !model.isEmpty()) {
            setMarkerData(model);
        }
    }

    private void setMarkerData(List<OtherCityHouseOnMapAreaModel> model) {
        // Clears all overlays, so region replies replace the map contents even when the level did
        // not change.
        clearTempData();
        for (OtherCityHouseOnMapAreaModel markModel :
                model) {
            showMarker(markModel);
        }
    }

    public void showMarker(OtherCityHouseOnMapAreaModel model) {
        LatLng latLng = new LatLng(model.y, model.x);
        View view = mInflater.inflate(R.layout.map_custom_text_view, null);
        // Two-line label: the region name above its count.
        String des = model.name + "\n" + model.count;
        TextView tvDescription = (TextView) view.findViewById(R.id.tv_house_on_map_description);
        tvDescription.setText(des);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromView(view);
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap)
                .perspective(true);
        Marker marker = (Marker) mBaiduMap.addOverlay(option);

        Bundle bundle = new Bundle();
        bundle.putSerializable(MARKER_INFO, model);
        marker.setExtraInfo(bundle);
    }


    /**
     * Removes all overlays; called when the marker level changes, when the filter changes, and
     * before region markers are drawn.
     */
    private void clearTempData() {
        mBaiduMap.clear();
    }

    @Override
    protected void setLocation(BDLocation location) {
        super.setLocation(location);
        // The accuracy circle comes from the fix's radius; the heading is a fixed value of 100.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Baidu MapView needs the host's resume and pause calls forwarded to it.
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
        // The location layer is switched off before the map view is destroyed, and the reference
        // is dropped afterwards.
        mBaiduMap.setMyLocationEnabled(false);
        if (mMvHouseOn != null) {
            mMvHouseOn.onDestroy();
        }
        mMvHouseOn = null;
    }

    private boolean isArea(float zoom) {
        return zoom < mCriticalArea;
    }

    private boolean isBusiness(float zoom) {
        // Both bounds are inclusive, so zoom exactly 14 or 16 counts as district, which leaves no
        // gap or overlap with isArea and isPlot.
        return zoom >= mCriticalArea && zoom <= mCriticalPlot;
    }

    private boolean isPlot(float zoom) {
        return zoom > mCriticalPlot;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_other_house_on_map;
    }
}
