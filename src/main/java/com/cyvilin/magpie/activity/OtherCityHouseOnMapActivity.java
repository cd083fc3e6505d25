/*
 * Shows rental listings for the city returned by getCityModel on a Baidu map, at one of three
 * levels chosen by zoom: district markers below 14, business-area markers from 14 to 16, and
 * community markers above 16. Each finished map move passes through refreshHouseOnMapData and
 * getDataByZoom, which post the level's marker request (codes 188, 189, 190) with the current
 * filters and map corners. onSuccess draws a response only if mZoom is still at that request's
 * level. Tapping a district or business marker zooms one level deeper, while tapping a community
 * highlights it and opens a paged list in the bottom sheet (code 182). The filter popup writes
 * renttype, broom and price into mFilterMapParams, which every marker and list request reads.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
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

import androidx.annotation.NonNull;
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
import com.cyvilin.magpie.adapter.OtherCityHouseListOnMapAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseLocationActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.model.HouseOnMapAreaModel;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 二级页：外地-地图找房
 */
public class OtherCityHouseOnMapActivity extends BaseLocationActivity {

    //地图比例尺
    private float mZoom = 12f;
    /**
     * Created lazily by the first showFilterPop call; onBackPressed checks it for null before use.
     */
    private PopupWindow mPopupWindow;
    private LinearLayout mLlTitleBar;
    private LayoutInflater mInflater;
    private LinearLayout mLlHouseOnMap;
    private ImageView mIvHouseOnMapLocation;


    private TextView mTvTitle;
    private TextView mTvSearch;
    private OtherCityMapFilterStyleView mMfvStyle;
    private OtherCityMapFilterHouseTypeView mMfvHouseType;
    private MapFilterRentView mMfvRent;
    private TextView mTvMapRentTime;

    private MapView mMvHouseOn;
    private BaiduMap mBaiduMap;
    //标记页面底部背景view
    private View mVBg;
    /**
     * The community marker drawn as selected, kept so it can be redrawn unselected when another
     * community is tapped.
     */
    private Marker mTempMarker;
    //过滤房源参数
    private Map<String, String> mFilterMapParams;
    //租房时间提示
    private String mHintDate;
    private CityModel mCityModel;
    /**
     * Cleared together with the map overlays in clearTempData.
     */
    private List<HouseOnMapAreaModel> mHouseOnMapModelList;
    /**
     * Label of mTempMarker, needed to rebuild its unselected icon, because the icon bitmap cannot
     * be read back as text.
     */
    private String mTempMarkerDes;
    /**
     * Community id sent with every house-list page request; it is set by setHouseListTitle when a
     * community marker is tapped.
     */
    private String mPlotId;
    /**
     * Zoom thresholds compared against float zoom values: 13.9 is district level, 14.0 to 16.0
     * inclusive is business level, and 16.1 is community level.
     */
    private static final int mCriticalArea = 14;
    private static final int mCriticalPlot = 16;

    //listView
    private BottomSheetBehavior<LinearLayout> mBehavior;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvHouseOnMap;
    private OtherCityHouseListOnMapAdapter mHouseOnMapListAdapter;
    /**
     * One-based page of the house list; load-more increments it, and a failed load-more rolls it
     * back.
     */
    private int mPageNum = 1;
    /**
     * Set before a search jump so that the next onMapStatusChange loads data once; that callback
     * then clears it.
     */
    private boolean mIsSearch;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, OtherCityHouseOnMapActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 62 is the request code passed by showSearch, and 63 marks a picked search result. The
        // target zoom of 17 lies above 16, so the jump lands on the community level.
        if (requestCode == 62 && resultCode == 63) {
            LatLng latLng = data.getParcelableExtra("key_house_on_map_search");
            String name = data.getStringExtra("key_house_on_map_search_title");
            mTvSearch.setText(name);
            float zoom = 17;
            moveToSearch(latLng, zoom);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Jumps at once with setMapStatus instead of animating. The flag makes the first status-change
     * callback load markers for the new area.
     */
    private void moveToSearch(LatLng latLng, float zoom) {
        mIsSearch = true;
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(zoom);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    protected boolean initBundle(Bundle extras) {
        return super.initBundle(extras);
    }

    @Override
    protected void initTitleBar() {
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        findViewById(R.id.ib_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvSearch = findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearch();
            }
        });
        findViewById(R.id.tv_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEvent(mContext, "a_hp_home_screen");
                showFilterPop(view);
            }
        });
    }

    public void showSearch() {
        UIHelper.showHouseOnMapSearch(this, 62);
    }

    /**
     * 地图找房的筛选功能
     */
    private void showFilterPop(View view) {
        // The popup and its filter views are built only on the first call. On later calls the
        // views are reset from mFilterMapParams, so choices dismissed without confirming return to
        // the last confirmed filters.
        if (mPopupWindow == null) {
            View contentView = mInflater.inflate(R.layout.popwindow_filter_other_city, null);
            initPopView(contentView);
            mPopupWindow = PopupWindowHelper.getMatchPopupWindow(contentView);
            mPopupWindow.setAnimationStyle(R.style.pop_house_on_map_filter);
        } else {
            mMfvStyle.setSelectStyle(mFilterMapParams.get("renttype"));
            mMfvHouseType.setSelectedHouseType(mFilterMapParams.get("broom"));
            String price = mFilterMapParams.get("price");
            if (!StringUtils.isEmpty(price)) {
                // The confirm handler always stores price as "min,max", so the split yields two
                // parts.
                String[] split = price.split(",");
                mMfvRent.setSelectedRentPrince(split[0], split[1]);
            }
        }
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    private void initPopView(View contentView) {
        // Hint text shown while no move-in date is chosen; showDateDialog compares the field
        // against it to tell whether a date was picked.
        mHintDate = mContext.getResources().getString(R.string.input_want_rent_date);
        contentView.findViewById(R.id.v_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        mMfvStyle = contentView.findViewById(R.id.mfv_style);
        mMfvHouseType = contentView.findViewById(R.id.mfv_house_type);
        mMfvRent = contentView.findViewById(R.id.mfv_rent);
        mTvMapRentTime = contentView.findViewById(R.id.tv_map_rent_time);
        TextView tvMapReset = contentView.findViewById(R.id.tv_map_reset);
        TextView tvMapConfirm = contentView.findViewById(R.id.tv_map_confirm);
        mTvMapRentTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog();
            }
        });
        tvMapConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEvent(mContext, "a_hp_home_screen_confirm");
                // Only confirming copies view selections into the shared filter map; reset and
                // dismiss leave it untouched.
                mFilterMapParams.put("renttype", mMfvStyle.getSelectStyle());
                mFilterMapParams.put("broom", mMfvHouseType.getSelectedHouseType());

                String rentMin = mMfvRent.getSelectedRentMin();
                String rentMax = mMfvRent.getSelectedRentMax();
                if (StringUtils.isEmpty(rentMin) && StringUtils.isEmpty(rentMax)) {
                    mFilterMapParams.remove("price");
                } else {
                    // A one-sided range is completed with defaults. For example, an empty minimum
                    // with a maximum of 3000 is stored as "0,3000", and an empty maximum with a
                    // minimum of 2000 becomes "2000,15000".
                    rentMin = StringUtils.isEmpty(rentMin) ? "0" : rentMin;
                    rentMax = StringUtils.isEmpty(rentMax) ? "15000" : rentMax;
                    mFilterMapParams.put("price", rentMin + "," + rentMax);
                }
                // Reloads markers at the current level, using the visible northeast corner and the
                // map centre, after getFilterData clears the old markers.
                LatLngBounds bounds = mBaiduMap.getMapStatus().bound;
                getFilterData(bounds.northeast, getCenterLatLng());
                mPopupWindow.dismiss();
            }
        });
        tvMapReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEvent(mContext, "a_hp_home_screen_reset");
                // Only the views and the date text are reset; the filters in mFilterMapParams stay
                // as they were until confirm is pressed.
                mMfvStyle.reset();
                mMfvHouseType.reset();
                mMfvRent.reset();
                mTvMapRentTime.setText(mHintDate);
            }
        });
    }

    private void showDateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.custom_date, null);
        final DatePicker dp_date = (DatePicker) view.findViewById(R.id.dp_date);

        Calendar calendar = Calendar.getInstance();

        long minTime = calendar.getTimeInMillis();

        // The earliest selectable date is one second before the current time, so today is the
        // first allowed day.
        dp_date.setMinDate(minTime - 1000);

        // The long suffix on the last factor makes the final product 5,184,000,000 ms, a value too
        // large for int; the last day allowed is 60 days from now.
        long sixtyDaysMillis = 60 * 24 * 60 * 60 * 1000l;
        /**设置dp最大可选日期，60天后**/
        dp_date.setMaxDate(minTime + sixtyDaysMillis);
        String old = mTvMapRentTime.getText().toString().trim();
        int year = 0;
        int monthOfYear = 0;
        int dayOfMonth = 0;
        // A picked date is stored as year-month-day with a 1-based month, so it is parsed back and
        // the month lowered by one for DatePicker. For example, month text 3 becomes monthOfYear
        // 2. While the hint is shown, the picker starts on today.
        if (!StringUtils.isEquals(mHintDate, old)) {
            String[] split = old.split("-");
            year = Integer.parseInt(split[0]);
            monthOfYear = Integer.parseInt(split[1]) - 1;
            dayOfMonth = Integer.parseInt(split[2]);
        } else {
            year = calendar.get(Calendar.YEAR);
            monthOfYear = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }
        dp_date.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                LogUtil.e("cq", "year=" + year + "monthOfYear=" + monthOfYear + "dayOfMonth=" + dayOfMonth);
            }
        });
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // getMonth is zero-based, so one is added before the date is written back in the
                // format that the parsing above expects.
                String str = dp_date.getYear() + "-" + (dp_date.getMonth() + 1) + "-" + dp_date.getDayOfMonth();
                mTvMapRentTime.setText(str);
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
     * Wipes every marker, then reloads only the level that matches the last recorded zoom.
     */
    private void getFilterData(LatLng northeast, LatLng centerLatLng) {
        clearTempData();
        if (isArea(mZoom)) {
            getHouseOnMapArea(northeast, centerLatLng);
        } else if (isPlot(mZoom)) {
            getHouseOnMapPlot(northeast, centerLatLng);
        } else {
            getHouseOnMapBusiness(northeast, centerLatLng);
        }
    }

    @Override
    public void initView() {
        // The filter map and list are created here, before any listener that reads them is
        // registered.
        mCityModel = getCityModel();
        mFilterMapParams = new ArrayMap<>();
        mHouseOnMapModelList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        mMvHouseOn = (MapView) findViewById(R.id.mv_house_on);
        //设置不显示比例尺
        mMvHouseOn.showScaleControl(false);
        //去掉缩放控件
        mMvHouseOn.showZoomControls(false);
        mBaiduMap = mMvHouseOn.getMap();
        //显示定位小蓝点
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationConfiguration configuration
                = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, null);
        mBaiduMap.setMyLocationConfiguration(configuration);
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        /*设置是否允许俯视手势 */
        uiSettings.setOverlookingGesturesEnabled(false);
        /*设置指南针指指示图是否显示 */
        uiSettings.setCompassEnabled(false);//true为显示，false为不显示
        /*设置是否允许旋转手势 */
        uiSettings.setRotateGesturesEnabled(false);
        //底部弹起的区域
        mLlHouseOnMap = (LinearLayout) findViewById(R.id.ll_house_on_map);
        mBehavior = BottomSheetBehavior.from(mLlHouseOnMap);

        initHouseListView();

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mVBg = findViewById(R.id.v_bg);
        mIvHouseOnMapLocation = (ImageView) findViewById(R.id.iv_house_on_map_location);
        super.initView();
        //移动到当前城市
        double x = Double.parseDouble(mCityModel.cityY);
        double y = Double.parseDouble(mCityModel.cityX);
        moveCenterLocation(new LatLng(x, y), mZoom);
    }

    private void initHouseListView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-down refresh is turned off, so page 1 is loaded by setHouseListTitle, and this list
        // only grows through load-more.
        mRefreshLayout.setEnableRefresh(false);
        mRvHouseOnMap = (RecyclerView) findViewById(R.id.rv_house_on_map);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvHouseOnMap.setLayoutManager(layoutManager);
        mHouseOnMapListAdapter = new OtherCityHouseListOnMapAdapter(mContext);
        mRvHouseOnMap.setAdapter(mHouseOnMapListAdapter);
        mHouseOnMapListAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<OtherCityHouseListModel.HouseListBean>() {
            @Override
            public void onItemClick(OtherCityHouseListModel.HouseListBean houseListBean, int position) {
                // Opens the detail screen for the tapped house by its housesid.
                UIHelper.showOtherCityHouseDetail(mContext, houseListBean.housesid);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                onEvent(mContext, "a_hp_map_region");
                markerOnclick(marker);
                // Returning true consumes the tap, so the map does not run its own marker-click
                // handling.
                return true;
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                LogUtil.e("cq", "--onMapStatusChangeStart---");
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                LogUtil.i("cq", "--onMapStatusChange---");
                // After a search jump, markers load during the first movement callback.
                // onMapStatusChangeFinish still loads again when the movement ends.
                if (mIsSearch) {
                    refreshHouseOnMapData(mapStatus);
                    mIsSearch = false;
                }

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Every finished pan or zoom reloads markers; this is where mZoom is updated.
                refreshHouseOnMapData(mapStatus);
                LogUtil.e("cq", "mapStatus.zoom= " + mZoom);
            }
        });
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // First load at district level. The area request ignores both coordinates and
                // sends only the filters.
                LatLngBounds bounds = mBaiduMap.getMapStatus().bound;
                getHouseOnMapArea(bounds.northeast, bounds.southwest);
            }
        });
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A swipe that hides the sheet is turned back into the collapsed state while the
                // whole panel is hidden and the title bar restored. The sheet itself therefore
                // never stays hidden, and it can reopen on the next community tap.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    showHouseListOnMap(false);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // The dim background appears only while the list is fully expanded.
                    mVBg.setVisibility(View.VISIBLE);
                } else {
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
                moveToUsLocation();
            }
        });
        //房源列表刷新加载
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts the list at page 1 for the community in mPlotId.
                mPageNum = 1;
                getHouse(mPageNum);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page; onFailure lowers the counter again if that request
                // fails.
                mPageNum++;
                getHouse(mPageNum);
            }
        });
    }

    private static final String MARKER_INFO = "marker_info";

    /**
     * District markers zoom to 15 (business level), and business markers zoom to 17 (community
     * level). The resulting onMapStatusChangeFinish loads the deeper level. At community level the
     * marker's extra info holds the community model stored by showCommunityMarker.
     */
    public void markerOnclick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        LatLng latLng = marker.getPosition();
        //点击区域地图气泡进入下一层地图
        if (isArea(mZoom)) {
            updateMapView(latLng, 15f);
        } else if (isPlot(mZoom)) {
            OtherCityHouseOnMapCommunityModel serializable =
                    (OtherCityHouseOnMapCommunityModel) bundle.getSerializable(MARKER_INFO);
            updatePlotLocation(marker);
            String plotDescription = getPlotDescription(serializable);
            // The tapped marker gets the selected icon before the previous one is restored.
            // Tapping the same marker again skips the restore, so it stays selected and its list
            // reloads from page 1.
            resetMarkerIcon(marker, plotDescription, true);
            setHouseListTitle(plotDescription, serializable.communityid);
            if (mTempMarker != null && !mTempMarker.equals(marker)) {
                resetMarkerIcon(mTempMarker, mTempMarkerDes, false);
            }
            // Raises the selected marker above neighbours that overlap it.
            marker.setToTop();
            mTempMarker = marker;
            mTempMarkerDes = plotDescription;
        } else {
            updateMapView(latLng, 17f);
        }
    }

    /**
     * Keeps the current zoom and moves the map so the marker sits horizontally centred, one third
     * of the way down the screen.
     */
    private void updatePlotLocation(Marker marker) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(marker.getPosition());
        builder.targetScreen(new Point(SystemInfoUtils.getScreenWidth() / 2, (SystemInfoUtils.getScreenHeight() / 3)));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Rebuilds the whole icon bitmap from the text; flag true gives the selected state of the
     * selector background, false the normal state.
     */
    public void resetMarkerIcon(Marker tempMarker, String description, boolean flag) {
        BitmapDescriptor selectedBitmap = getSelectedPlotView(description, flag);
        tempMarker.setIcon(selectedBitmap);
    }

    private void moveToUsLocation() {
        if (mBdLocation != null) {
            // The location is used only when it is known and its city text contains the
            // current city name. Otherwise a toast is shown and the map stays where it is.
            String city = mBdLocation.getCity();
            if (city != null && city.contains(mCityModel.cityName)) {
                moveCenterLocation(new LatLng(mBdLocation.getLatitude(), mBdLocation.getLongitude()), mZoom);
            } else {
                ToastUtil.showToast(mContext, R.string.not_at_location_city);
            }
        }

    }

    /**
     * 跳到指定位置
     *
     * @param target
     * @param zoom
     */
    private void moveCenterLocation(LatLng target, float zoom) {
        // Animated, unlike the jump in moveToSearch; the animation's end still triggers
        // onMapStatusChangeFinish and a reload.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(target);
        builder.zoom(zoom);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * Paging restarts at 1 whenever a community is chosen, including when the same community is
     * tapped again.
     */
    private void setHouseListTitle(String title, String plotId) {
        mPageNum = 1;
        mPlotId = plotId;
        mTvTitle.setText(title);
        // Loads page 1 first, then swaps the title bar for the list panel.
        getHouse(mPageNum);
        showHouseListOnMap(true);
    }

    private void getHouse(int pageNum) {
        Map<String, String> map =
                HttpParams.getOtherCityHouseListOnMapParam(String.valueOf(pageNum), mPlotId, mFilterMapParams);
        // Request code 182 is handled in onSuccess and both onFailure overloads. The first
        // argument is true here but false for the marker requests in getHouseOnMapData.
        requestServerPostForm(true, URLConstant.getOfficeHouseListUrl(mCityModel.cityId), 182, map);
    }

    /**
     * The list panel and the title bar are never visible together.
     */
    private void showHouseListOnMap(boolean show) {
        mLlHouseOnMap.setVisibility(show ? View.VISIBLE : View.GONE);
        mLlTitleBar.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * 得到选中小区marker图
     *
     * @return
     */
    public BitmapDescriptor getSelectedPlotView(String des, boolean flag) {
        // A fresh view is inflated on each call because BitmapDescriptorFactory.fromView renders
        // it to a fixed bitmap.
        View plotView = getHousePlotView();
        TextView textView = plotView.findViewById(R.id.tv_house_on_map_description);
        textView.setBackgroundResource(R.drawable.selector_house_map_plot);
        textView.setText(des);
        textView.setSelected(flag);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(plotView);
        return descriptor;
    }

    /**
     * Order matters: getDataByZoom compares the new zoom with the previous mZoom to decide whether
     * to clear, so mZoom is updated only afterwards. For example, going from 13.5 to 14.2 moves
     * from district to business level, so the map is cleared before the business request.
     */
    private void refreshHouseOnMapData(MapStatus mapStatus) {
        LatLngBounds bounds = mapStatus.bound;
        float zoom = mapStatus.zoom;
        getDataByZoom(zoom, bounds.northeast, bounds.southwest);
        mZoom = zoom;
    }

    /**
     * The parameter named mapStatus is a zoom level. Switching level clears old markers, while
     * panning within a level keeps them until the new response replaces them. Only the community
     * level leaves the list panel visible.
     */
    private void getDataByZoom(float mapStatus, LatLng northeast, LatLng centerLatLng) {
        if (isArea(mapStatus)) {
            showHouseListOnMap(false);
            if (!isArea(mZoom)) {
                clearTempData();
            }
            getHouseOnMapArea(northeast, centerLatLng);
        } else if (isPlot(mapStatus)) {
            if (!isPlot(mZoom)) {
                clearTempData();
            }
            // Community and business requests send the northeast corner and the current map
            // centre, not the southwest corner that was passed in.
            getHouseOnMapPlot(northeast, getCenterLatLng());
        } else {
            showHouseListOnMap(false);
            if (!isBusiness(mZoom)) {
                clearTempData();
            }
            getHouseOnMapBusiness(northeast, getCenterLatLng());

        }
    }

    private LatLng getCenterLatLng() {
        MapStatus mapStatus = mBaiduMap.getMapStatus();
        // Copies the centre into a new LatLng, so callers get their own object rather than the
        // status's target.
        LatLng center = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
        return center;
    }

    private void getHouseOnMapPlot(LatLng northeast, LatLng centerLatLng) {
        Map<String, String> map =
                HttpParams.getHouseOnMapBusinessOrCommunityParam(northeast, centerLatLng, mFilterMapParams);
        getHouseOnMapData(URLConstant.getOfficeMapCommunityList(mCityModel.cityId), 190, map);
    }

    private void getHouseOnMapBusiness(LatLng northeast, LatLng centerLatLng) {
        Map<String, String> map =
                HttpParams.getHouseOnMapBusinessOrCommunityParam(northeast, centerLatLng, mFilterMapParams);
        getHouseOnMapData(URLConstant.getOfficeMapBusinessList(mCityModel.cityId), 189, map);
    }

    /**
     * District data depends only on the filters; both coordinates are ignored.
     */
    private void getHouseOnMapArea(LatLng northeast, LatLng centerLatLng) {
        Map<String, String> map =
                HttpParams.getHouseOnMapAreaParam(mFilterMapParams);
        getHouseOnMapData(URLConstant.getOfficeMapAreaList(mCityModel.cityId), 188, map);
    }

    private void updateMapView(LatLng latLng, float zoom) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(zoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Clears all overlays, including the selected community marker.
     */
    private void clearTempData() {
        mHouseOnMapModelList.clear();
        mBaiduMap.clear();
    }

    private void getHouseOnMapData(String url, int requestCode, Map<String, String> params) {
        requestServerPostForm(false, url, requestCode, params);
    }

    @Override
    protected void onSuccess(String data, int requestCode) {
        super.onSuccess(data, requestCode);
        switch (requestCode) {
            // Responses are drawn only if the map is still at the request's level. For example, a
            // district request sent at zoom 13 is dropped when the user has reached 15 before it
            // returns.
            case 188:
                if (isArea(mZoom)) {
                    showHouseData(data);
                }
                break;
            case 189:
                if (isBusiness(mZoom)) {
                    showBusinessData(data);
                }
                break;
            case 190:
                if (isPlot(mZoom)) {
                    showCommunityData(data);
                }
                break;
            case 182:
                // Both indicators are stopped because this code does not record whether a refresh
                // or a load-more started the request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                setHouseListData(data);
                break;
            default:
                break;
        }
    }

    private void showCommunityData(String data) {
        Type type = new TypeToken<List<OtherCityHouseOnMapCommunityModel>>() {
        }.getType();
        List<OtherCityHouseOnMapCommunityModel> communityModelList = GsonUtils.toList(data, type);
        // An empty or unparsable list leaves the markers already on the map in place.
        if (communityModelList != null && !communityModelList.isEmpty()) {
            setCommunityMarkerData(communityModelList);
        }
    }

    private void setCommunityMarkerData(List<OtherCityHouseOnMapCommunityModel> communityModelList) {
        // Replaces every overlay, so markers from the previous response at this level disappear.
        mBaiduMap.clear();
        for (OtherCityHouseOnMapCommunityModel model : communityModelList) {
            showCommunityMarker(model);
        }
    }

    private void showCommunityMarker(OtherCityHouseOnMapCommunityModel model) {
        // y is latitude and x is longitude.
        LatLng latLng = new LatLng(model.y, model.x);
        View plotView = getHousePlotView();
        String description = getPlotDescription(model);
        TextView textView = plotView.findViewById(R.id.tv_house_on_map_description);
        textView.setText(description);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(plotView);
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .icon(descriptor)
                .perspective(true);
        Marker marker = (Marker) mBaiduMap.addOverlay(options);
        Bundle bundle = new Bundle();
        // The model is stored so that markerOnclick can read the community id and label back from
        // the marker.
        bundle.putSerializable(MARKER_INFO, model);
        marker.setExtraInfo(bundle);
    }

    private void showBusinessData(String data) {
        Type type = new TypeToken<List<OtherCityHouseOnMapBusinessModel>>() {
        }.getType();
        List<OtherCityHouseOnMapBusinessModel> businessList = GsonUtils.toList(data, type);
        if (businessList != null && !businessList.isEmpty()) {
            setBusinessMarkerData(businessList);
        }
    }

    private void setBusinessMarkerData(List<OtherCityHouseOnMapBusinessModel> businessList) {
        mBaiduMap.clear();
        for (OtherCityHouseOnMapBusinessModel model : businessList) {
            showBusinessMarker(model);
        }
    }

    private void showBusinessMarker(OtherCityHouseOnMapBusinessModel model) {
        LatLng latLng = new LatLng(model.y, model.x);
        View inflate = mInflater.inflate(R.layout.map_custom_text_view, null);
        // Two-line label: area name above its rent count.
        String description = model.searchName + "\n" + model.rentcount;
        TextView textView = inflate.findViewById(R.id.tv_house_on_map_description);
        textView.setText(description);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(inflate);
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .icon(descriptor)
                .perspective(true);
        Marker marker = (Marker) mBaiduMap.addOverlay(options);
        Bundle bundle = new Bundle();
        bundle.putSerializable(MARKER_INFO, model);
        marker.setExtraInfo(bundle);
    }

    private void setHouseListData(String data) {
        OtherCityHouseListModel houseListModel = GsonUtils.toObject(data, OtherCityHouseListModel.class);
        List<OtherCityHouseListModel.HouseListBean> houseList = houseListModel.list;
        // Page 1 replaces the list even when it is empty. A later empty page shows a toast and
        // leaves the list unchanged.
        if (mPageNum == 1) {
            mHouseOnMapListAdapter.setHouseInfoModelList(houseList);
        } else {
            if (houseList == null || houseList.isEmpty()) {
                ToastUtil.showToast(mContext, R.string.no_more_data);
            } else {
                mHouseOnMapListAdapter.addHouseInfoModelList(houseList);
            }
        }

    }

    @Override
    protected void onFailure(String url, String errorCode, String tip, int requestCode) {
        super.onFailure(url, errorCode, tip, requestCode);
        if (requestCode == 182) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            // A failed load-more is rolled back, so the next attempt asks for the same page again.
            // For example, if page 3 fails, mPageNum returns to 2 and the next load-more requests
            // 3.
            if (mPageNum > 1) {
                ToastUtil.showToast(mContext, com.cyvilin.magpie.R.string.no_more_data);
                mPageNum--;
            }
        }
    }

    @Override
    protected void onFailure(Exception e, int requestCode) {
        super.onFailure(e, requestCode);
        if (requestCode == 182) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            // Same rollback as the failure overload above, without the toast.
            if (mPageNum > 1) {
                mPageNum--;
            }
        }
    }

    private void showHouseData(String data) {
        Type type = new TypeToken<List<OtherCityHouseOnMapAreaModel>>() {
        }.getType();
        List<OtherCityHouseOnMapAreaModel> areaModelList = GsonUtils.toList(data, type);
        if (areaModelList != null && !areaModelList.isEmpty()) {
            setMarkerData(areaModelList);
        }
    }

    private void setMarkerData(List<OtherCityHouseOnMapAreaModel> listBeans) {
        mBaiduMap.clear();
        for (OtherCityHouseOnMapAreaModel model : listBeans) {
            // Each model becomes one marker whose extra info holds that model.
            showMarker(model);
        }
    }

    public void showMarker(OtherCityHouseOnMapAreaModel model) {
        LatLng latLng = new LatLng(model.y, model.x);
        View inflate = mInflater.inflate(R.layout.map_custom_text_view, null);
        // Two-line label: district name above its listing count.
        String description = model.name + "\n" + model.count;
        TextView textView = inflate.findViewById(R.id.tv_house_on_map_description);
        textView.setText(description);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(inflate);
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .icon(descriptor)
                .perspective(true);
        Marker marker = (Marker) mBaiduMap.addOverlay(options);
        Bundle bundle = new Bundle();
        bundle.putSerializable(MARKER_INFO, model);
        marker.setExtraInfo(bundle);
    }

    /**
     * 得到小区名称
     *
     * @return
     */
    private String getPlotDescription(OtherCityHouseOnMapCommunityModel model) {
        // Label built from the address and rent count; for example, address A with rentcount 12
        // yields "A(12套)".
        return model.address + "(" + model.rentcount + "套)";
    }

    /**
     * The same layout backs the plain community markers and the selected or unselected icons built
     * in getSelectedPlotView.
     */
    private View getHousePlotView() {
        return mInflater.inflate(R.layout.map_custom_plot_view_hz, null);
    }

    @Override
    protected void setLocation(BDLocation location) {
        super.setLocation(location);
        // Updates the blue location dot on each location fix; the direction is the constant 100,
        // not a measured heading.
        MyLocationData data = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                //此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        mBaiduMap.setMyLocationData(data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter popup, and only a second press leaves the screen.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_other_house_on_map;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMvHouseOn.onResume();
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMvHouseOn.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mMvHouseOn.onDestroy();
        mBaiduMap.setMyLocationEnabled(false);
        // Cleared after the map view is destroyed.
        mMvHouseOn = null;
    }


    private boolean isArea(float mapStatus) {
        // The zoom level that a level test receives is a float compared with int thresholds.
        // Exactly 14 is not district level; it falls in isBusiness.
        return mapStatus < mCriticalArea;
    }

    private boolean isBusiness(float mapStatus) {
        // Both ends are inclusive, so zoom values of exactly 14 and exactly 16 count as business
        // level.
        return (mapStatus >= mCriticalArea) && (mapStatus <= mCriticalPlot);
    }

    private boolean isPlot(float mapStatus) {
        // Strictly above 16; for example, 16.5 and the search and business-tap target of 17 count
        // as community level.
        return mapStatus > mCriticalPlot;
    }
}
