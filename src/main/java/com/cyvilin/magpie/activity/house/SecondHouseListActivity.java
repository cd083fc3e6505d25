/*
 * Lists houses for sale in the current city, filtered by location, rent type, price, sort order
 * and extra dictionary options, and pages through results ten at a time. Every filter writes into
 * one shared request map, mGetHouseListMap. A choice made in any popup ends in
 * selectedConditionFinish, which resets to page 1 and posts the whole map as JSON. Replies arrive
 * in onSuccess and are routed by request tag to the list, area, subway and dictionary handlers,
 * which fill the lists the popups read. Two rows of condition buttons, one fixed at the top and
 * one inside the scroll view, are kept showing the same text and state.
 */
package com.cyvilin.magpie.activity.house;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.house.SecondHouseListAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseLocationActivity;
import com.cyvilin.magpie.constant.Constants;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.BannerModel;
import com.cyvilin.magpie.model.HouseListModel;
import com.cyvilin.magpie.model.NearbyModel;
import com.cyvilin.magpie.model.PrinceRangeModel;
import com.cyvilin.magpie.model.ResponseAreaInfo;
import com.cyvilin.magpie.model.ResponseBannersModel;
import com.cyvilin.magpie.model.SortTypeModel;
import com.cyvilin.magpie.model.SubwayInfoModel;
import com.cyvilin.magpie.model.house.ResDictBean;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.BannerView;
import com.cyvilin.magpie.widget.HouseConditionButton;
import com.cyvilin.magpie.widget.LocationPopWindow;
import com.cyvilin.magpie.widget.RentTypePopWindow;
import com.cyvilin.magpie.widget.SecondMorePopWindow;
import com.cyvilin.magpie.widget.SecondPricePopWindow;
import com.cyvilin.magpie.widget.SortPopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Relies on BaseLocationActivity for the lifecycle hooks it overrides (initBundle, initView,
 * initData, initListener) and for request helpers whose replies come back in onSuccess or
 * onFailure, keyed by the tag passed with each request.
 */
public class SecondHouseListActivity extends BaseLocationActivity {
    /**
     * Fixed top row of condition buttons. In banner mode it stays hidden until the in-scroll row
     * scrolls past mLine. Every popup is anchored below it.
     */
    private LinearLayout mLlHeadTab;
    private HouseConditionButton mHcbHeadLocation, mHcbHeadRentType, mHcbHeadPrice, mHcbHeadSort, mHcbHeadMore;
    /**
     * Reference view: hideHeaderTab compares its on-screen y with that of mLlTab.
     */
    private View mLine;
    private NestedScrollView mNsvHouseList;
    /**
     * Condition row inside the scroll view. Its buttons scroll it to the top and then open the
     * matching popup under the top row.
     */
    private LinearLayout mLlTab;
    private HouseConditionButton mHcbLocation, mHcbRentType, mHcbPrice, mHcbSort, mHcbMore;
    /**
     * Built once by initPriceData and handed to the price popup when that popup is first created.
     */
    private List<PrinceRangeModel> mPriceList = new ArrayList<>();
    private List<SortTypeModel> mSortList = new ArrayList<>();
    /**
     * Backing list shared with the adapter; setHouseListData changes it in place and then notifies
     * the adapter.
     */
    private ArrayList<HouseListModel.RowsBean> mHouseInfoModelList = new ArrayList<>();
    private SecondHouseListAdapter mHouseListAdapter;
    private LocationPopWindow mLocationPopWindow;
    private SortPopWindow mSortPopupWindow;
    private SecondMorePopWindow mMorePopupWindow;
    private SecondPricePopWindow mPricePopupWindow;
    private RentTypePopWindow mRentTypePopWindow;
    /**
     * Dim layer shown while a popup is open; tapping it closes the open popup.
     */
    private View mVPopBackground;
    private TextView mTvSearch,mTvTitle1,mTvTitle2,mTvTitle3,mTvTitle4,mTvTitle5,mTvTitle6;
    /**
     * Search keyword, set from the launch bundle or from the search screen result.
     */
    private String mSearch;
    private View mEmptyView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Filled by setAreaListData; showArea refuses to open the location popup while it is empty.
     */
    private ArrayList<ResponseAreaInfo.CityInfo.AreaInfo> mAreaInfoLists = new ArrayList<>();
    /**
     * Page last requested. Every filter change resets it to 1, and load-more raises it.
     */
    private int mCurrentPageNum = 1;
    /**
     * Request body for every list call. Filter handlers add and remove keys, and getHouseList
     * serializes the map whole, so a key stays in every later request until something removes it.
     */
    private Map<String, Object> mGetHouseListMap = new ArrayMap<>();
    /**
     * Longitude string sent as "x", taken from the bundle or the latest location fix (see
     * setLocation).
     */
    private String mX;
    /**
     * Latitude string sent as "y", set the same way as mX.
     */
    private String mY;

    /**
     * Read from getCityModel in initData and sent as "city" with both list and area requests.
     */
    private String mCityId;
    private View mNONetwork;
    private BannerView mHhbBanner;
    private LinearLayout mLlImage1, mLlImage2, mLlImage3;
    private ImageView mImage1, mImage2, mImage3;
    private ResponseBannersModel mImagesModel;
    private View mLlRecommend;
    private LinearLayout mLlImages;
    /**
     * Subway lines with an unlimited entry first, filled by setSubwayData and handed to the
     * location popup at creation.
     */
    private ArrayList<SubwayInfoModel.SubwayLine> mSubwayLines = new ArrayList<>();
    private FrameLayout mFlHouse;
    /**
     * From the launch bundle; chooses between the banner layout and the fixed-top-row layout.
     */
    private boolean mIsShowBanner;
    /**
     * Dictionary entries appended by setDictData and given to the more popup when it is built.
     */
    private List<ResDictBean> mDictDataModels = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_second_housing_list;
    }

    /**
     * Handles the search screen result; 35 is the request code toSearchActivity passes. A new
     * keyword clears any location filter, both in the map and in the buttons' selected state, and
     * drops the home-page parameters before reloading page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 35){
            // With no result data, the filters and the list stay as they are.
            if (null ==data){
                return;
            }
            mSearch = data.getStringExtra("search");
            LogUtil.e("cq","search= "+mSearch);
            setSearchCondition(mSearch);
            // Clears the area, subway and distance keys, so the keyword search is not narrowed by
            // an earlier location choice.
            removeSelectedLocationCondition();
            deleteFromHomeParam();
            mCurrentPageNum = 1;
            getHouseList(true, mCurrentPageNum);
        }
    }
    /**
     * Wires the title bar. The left button finishes the activity, the search text opens the search
     * screen for a result, and the right button reports an event and opens the map screen.
     */
    @Override
    protected void initTitleBar() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.ib_left);
        ImageButton rightButton = (ImageButton) findViewById(R.id.ib_right);
        mTvSearch = findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSearchActivity();
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(mContext,"a_hp_home_map");
                UIHelper.showHouseOnMapActivity(mContext);
            }
        });

    }

    private void toSearchActivity(){
        // Request code 35 is the one matched in onActivityResult.
        UIHelper.showSearch(this,35);
    }


    /**
     * Copies launch extras into fields and the request map. x and y are sent only when both are
     * non-empty. The two source flags are sent only when present, and deleteFromHomeParam strips
     * them later. Returns true with or without a bundle.
     */
    @Override
    protected boolean initBundle(Bundle bundle) {
        if (null != bundle) {
            mIsShowBanner = bundle.getBoolean("house_list_show_banner");
            mSearch = bundle.getString("search", null);
            mX = bundle.getString("x", null);
            mY = bundle.getString("y", null);
            if ((!StringUtils.isEmpty(mX)) && (!StringUtils.isEmpty(mY))) {
                mGetHouseListMap.put("x", mX);
                mGetHouseListMap.put("y", mY);
            }
            String isFromStudentsRent = bundle.getString("isFromStudentsRent", null);
            if (! StringUtils.isEmpty(isFromStudentsRent)){
                mGetHouseListMap.put("isFromStudentsRent",isFromStudentsRent);
            }
            String isFromHomePage = bundle.getString("isFromHomePage", null);
            if (! StringUtils.isEmpty(isFromHomePage)){
                mGetHouseListMap.put("isFromHomePage",isFromHomePage);
            }
        }
        return true;
    }

    /**
     * Replaces the rentTypeZz filter with a one-item list holding type; selectFzHouseType below
     * does the same for rentTypeFz.
     */
    private void selectZzHouseType(String type){
        List<String> zzList = new ArrayList<>();
        zzList.add(type);
        mGetHouseListMap.put(Constants.rentTypeZz,zzList);
    }
    private void selectFzHouseType(String type){
        List<String> zzList = new ArrayList<>();
        zzList.add(type);
        mGetHouseListMap.put(Constants.rentTypeFz,zzList);
    }

    /**
     * Binds both condition rows with their default labels and sets up the list. Applies a search
     * keyword from the bundle, picks the layout with showHeaderBanner, and calls the base class
     * last.
     */
    @Override
    public void initView() {

        mLlHeadTab = findViewById(R.id.ll_head_tab);
        mHcbHeadLocation = findViewById(R.id.hcb_head_location);
        mHcbHeadRentType = findViewById(R.id.hcb_head_rent_type);
        mHcbHeadPrice = findViewById(R.id.hcb_head_price);
        mHcbHeadSort = findViewById(R.id.hcb_head_sort);
        mHcbHeadMore = findViewById(R.id.hcb_head_more);
        mHcbHeadLocation.setConditionText("位置");
        mHcbHeadRentType.setConditionText("方式");
        mHcbHeadPrice.setConditionText("售价");
        mHcbHeadSort.setConditionText(R.string.sort);
        mHcbHeadMore.setConditionText(R.string.more);

        mLine = findViewById(R.id.v_line);
        mNsvHouseList = findViewById(R.id.nsv_house_list);
        mHhbBanner = findViewById(R.id.hhb_banner);
        mHhbBanner.setDot(R.drawable.shape_house_list_banner_nor, R.drawable.shape_house_list_banner_pre);

        mLlImage1 = findViewById(R.id.ll_image1);
        mLlImage2 = findViewById(R.id.ll_image2);
        mLlImage3 = findViewById(R.id.ll_image3);

        mImage1 = findViewById(R.id.iv_image1);
        mImage2 = findViewById(R.id.iv_image2);
        mImage3 = findViewById(R.id.iv_image3);

        mTvTitle1 = findViewById(R.id.tv_title1);
        mTvTitle2 = findViewById(R.id.tv_title2);
        mTvTitle3 = findViewById(R.id.tv_title3);
        mTvTitle4 = findViewById(R.id.tv_title4);
        mTvTitle5 = findViewById(R.id.tv_title5);
        mTvTitle6 = findViewById(R.id.tv_title6);


        mLlTab = findViewById(R.id.ll_tab);
        mHcbLocation = findViewById(R.id.hcb_location);
        mHcbRentType = findViewById(R.id.hcb_rent_type);
        mHcbRentType.setConditionText("方式");
        mHcbPrice = findViewById(R.id.hcb_price);
        mHcbSort = findViewById(R.id.hcb_sort);
        mHcbMore = findViewById(R.id.hcb_more);
        mHcbLocation.setConditionText("位置");
        mHcbPrice.setConditionText("售价");
        mHcbSort.setConditionText(R.string.sort);
        mHcbMore.setConditionText(R.string.more);
        initHouseListView();
        mEmptyView = findViewById(R.id.no_house);
        mNONetwork = findViewById(R.id.no_network);
        // mSearch comes from initBundle. A non-empty value is shown in the search box and sent as
        // keywords with the first request.
        if (!TextUtils.isEmpty(mSearch)) {
            setSearchCondition(mSearch);
        }

        mVPopBackground = findViewById(R.id.v_pop_background);
        mLlRecommend = findViewById(R.id.tv_recommend);
        mLlImages = findViewById(R.id.ll_images);
        mFlHouse = findViewById(R.id.fl_house);
        // Must run after mLlImages, mLlTab and mFlHouse are bound, because showHeaderBanner
        // changes their visibility and mFlHouse's margin.
        showHeaderBanner();
        super.initView();
    }

    /**
     * Banner mode shows the banner, the image row and the in-scroll row, and hides the top row
     * until scrolling reveals it. Otherwise the top row stays visible and the content below it is
     * pushed down by the row's height.
     */
    private void showHeaderBanner() {
        if (isShowHeaderBanner()) {
            mHhbBanner.setVisibility(View.VISIBLE);
            mLlImages.setVisibility(View.VISIBLE);
            mLlTab.setVisibility(View.VISIBLE);

            mLlHeadTab.setVisibility(View.GONE);
        } else {
            mHhbBanner.setVisibility(View.GONE);
            mLlImages.setVisibility(View.GONE);
            mLlTab.setVisibility(View.GONE);

            mLlHeadTab.setVisibility(View.VISIBLE);
            setHeadTabMarginTop();
        }
    }

    private boolean isShowHeaderBanner() {
        return mIsShowBanner;
    }

    /**
     * Pull-to-refresh is off, so the refresh layout drives requests only through load-more paging.
     * Nested scrolling is off so the outer NestedScrollView does all the scrolling, which
     * hideHeaderTab listens to.
     */
    private void initHouseListView() {
        mRefreshLayout = findViewById(R.id.srl_house_list);
        mRefreshLayout.setEnableRefresh(false);
        RecyclerView houseListView = (RecyclerView) findViewById(R.id.rv_house_list);
        houseListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        houseListView.setNestedScrollingEnabled(false);
        mHouseListAdapter = new SecondHouseListAdapter(mContext, mHouseInfoModelList);
        houseListView.setAdapter(mHouseListAdapter);
        mHouseListAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<HouseListModel.RowsBean>() {
            @Override
            public void onItemClick(HouseListModel.RowsBean houseInfoModel, int position) {
                onEvent(mContext,"a_hp_home_list");
                // Opens the detail screen for the tapped row by its resId.
                UIHelper.showSecondHousingDetail(mContext, houseInfoModel.resId);
            }
        });
        houseListView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Order matters here. The price and sort lists must exist before their popups are built, and
     * mCityId must be set before getHouseList and getAreaCircle send it.
     */
    @Override
    public void initData() {
        super.initData();
        initPriceData();
        initSortData();
        mCityId = getCityModel().cityId;
        getHouseList(true, mCurrentPageNum);
        initDictData();
        getAreaCircle();
        getSubwayInfo();
    }

    /**
     * Asks for the orientation and spruce_situ dictionaries that the more popup offers; the reply
     * fills mDictDataModels.
     */
    private void initDictData(){
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("orientation");
        arrayList.add("spruce_situ");
        String dictDataParam = HttpParams.getHouseListFilterDictDataParam(arrayList);
        requestServerPostJson(false, URLConstant.DICT_DATA_LIST, URLConstant.DICT_DATA_LIST_ID, dictDataParam);
    }


    /**
     * Each entry pairs a label with a sort value. The empty value is the default order, and
     * setHcbSortName checks that entry's label to reset the button.
     */
    private void initSortData() {
        mSortList.add(new SortTypeModel("默认排序", ""));
        mSortList.add(new SortTypeModel("售价从高到低", "priceDESC"));
        mSortList.add(new SortTypeModel("售价从低到高", "priceASC"));
        mSortList.add(new SortTypeModel("面积从大到小", "areaDESC"));
        mSortList.add(new SortTypeModel("面积从小到大", "areaASC"));
    }

    /**
     * Bounds are strings in the same units as the labels, and an empty bound leaves that side
     * open. So "150万以上" sends minPrice "150" with an empty maxPrice, and "不限" sends both empty.
     */
    private void initPriceData() {
        mPriceList.add(new PrinceRangeModel("不限", "", ""));
        mPriceList.add(new PrinceRangeModel("30万以下", "0", "30"));
        mPriceList.add(new PrinceRangeModel("30-40万", "30", "40"));
        mPriceList.add(new PrinceRangeModel("40-50万", "40", "50"));
        mPriceList.add(new PrinceRangeModel("50-60万", "50", "60"));
        mPriceList.add(new PrinceRangeModel("60-80万", "60", "80"));
        mPriceList.add(new PrinceRangeModel("80-100万", "80", "100"));
        mPriceList.add(new PrinceRangeModel("100-120万", "100", "120"));
        mPriceList.add(new PrinceRangeModel("120-150万", "120", "150"));
        mPriceList.add(new PrinceRangeModel("150万以上", "150", ""));
    }

    /**
     * Overwrites the page number, the fixed page size "10", rentType "2" and city on each call,
     * then posts the whole map, so every other filter key present at that moment goes along.
     * Example: page 3 with a keyword sends pageNum "3", pageSize "10", rentType "2", city and
     * keywords.
     */
    private void getHouseList(Boolean isloadDialog, int pageNum) {
        mGetHouseListMap.put("pageNum", String.valueOf(pageNum));
        mGetHouseListMap.put("pageSize", "10");
        mGetHouseListMap.put("rentType", "2");
        mGetHouseListMap.put("city",mCityId);
        String getHouseListParam = GsonUtils.toJsonString(mGetHouseListMap);
        requestServerPostJson(isloadDialog, URLConstant.SECOND_HOUSE_LIST, URLConstant.SECOND_HOUSE_LIST_ID, getHouseListParam);
    }

    private void isShowNoNetwork(int visibility) {
        mNONetwork.setVisibility(visibility);
    }


    /**
     * Top-row buttons open their popups directly. In-scroll buttons first scroll their row to the
     * top through moveToTab, which then opens the popup.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mHcbHeadLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showArea();
            }
        });
        mHcbHeadRentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRentType();
            }
        });
        mHcbHeadPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrice();
            }
        });
        mHcbHeadSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSort();
            }
        });
        mHcbHeadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore();
            }
        });
        mHcbLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToTab("area");
            }
        });
        mHcbRentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToTab("rentType");
            }
        });
        mHcbPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToTab("price");
            }
        });
        mHcbSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToTab("sort");
            }
        });
        mHcbMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToTab("more");
            }
        });
        mNONetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the page last asked for, which after a failed load-more is the page that
                // failed.
                getHouseList(true, mCurrentPageNum);
            }
        });
        mVPopBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissOthersPpw closes the first open popup it finds. That popup's dismiss
                // listener then hides this layer.
                dismissOthersPpw(true, true, true, true, true);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starts again from page 1; setHouseListData clears the old rows when the page is
                // 1.
                mCurrentPageNum = 1;
                getHouseList(false, mCurrentPageNum);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request, so the response handler sees the
                // page it asked for. While a failed page is still shown as an error, that page is
                // asked for again instead of the next one.
                if (mNONetwork.getVisibility() != View.VISIBLE) {
                    mCurrentPageNum++;
                }
                getHouseList(false, mCurrentPageNum);
            }
        });

        mNsvHouseList.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Re-checks which condition row should be visible on every scroll step.
                hideHeaderTab();
            }
        });
        mLlImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHouseType(0);
            }
        });

        mLlImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHouseType(1);
            }
        });

        mLlImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHouseType(2);
            }
        });


    }

    /**
     * Compares the screen y of the in-scroll row with that of mLine. While the row sits below the
     * line it is still on view, so the top row is hidden; once it reaches or passes the line, the
     * top row appears. Example: row at y 900 and line at y 300 hides the top row; row at y 250
     * shows it. Outside banner mode the top row always stays visible.
     */
    private void hideHeaderTab() {
        if (isShowHeaderBanner()) {
            int[] location = new int[2];
            mLlTab.getLocationOnScreen(location);
            int[] location2 = new int[2];
            mLine.getLocationOnScreen(location2);
            if (location[1] > location2[1]) {
                mLlHeadTab.setVisibility(View.GONE);
            } else {
                mLlHeadTab.setVisibility(View.VISIBLE);
            }
        } else {
            mLlHeadTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These show helpers report a named event through onEvent and then open their popup.
     */
    private void showMore() {
        onEvent(mContext,"a_hp_home_more");
        showMorePopWindow();
    }

    private void showSort() {
        onEvent(mContext,"a_hp_home_sort");
        showSortPopWindow();
    }

    private void showPrice() {
        onEvent(mContext,"a_hp_home_translate");
        showPricePopWindow();
    }

    /**
     * Unlike the other popups, the location popup needs loaded area data, and its arrow is set
     * here rather than in its show method.
     */
    private void showArea() {
        onEvent(mContext,"a_hp_home_allbeijing");
        dismissOthersPpw(false, true, true, true, true);
        // A second tap while the popup is open closes it and stops here.
        if (isDismissUs(mLocationPopWindow)){
            return;
        }
        // Area data comes from getAreaCircle; until it arrives, a toast is shown instead.
        if (mAreaInfoLists.isEmpty()) {
            ToastUtil.showToast(mContext,"获取数据失败,请稍后再试!");
            return;
        }
        mHcbHeadLocation.setArrowSelected(true);
        showLocationPopWindow();
    }


    private void showRentType(){
        showRentTypePopWindow();
    }



    /**
     * Scrolls until mLlTab's top offset within the scroll content reaches the top of the scroll
     * view, then opens the popup named by tagName.
     */
    private void moveToTab(String tagName) {
        scrollToPosition(tagName,mNsvHouseList, mLlTab.getTop());
    }

    /**
     * Scrolls to the given position, then opens the popup window of the given tab.
     *
     * @param tagName .
     */
    public void scrollToPosition(String tagName,final NestedScrollView scrollView, int position) {

        // Animates the scrollY property from its current value to position over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollY", position);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Shows the top row first because showPpw anchors the popup to it.
                mLlHeadTab.setVisibility(View.VISIBLE);
                // Maps the tag to an index; an unknown tag leaves -1, and no popup opens.
                int i = -1;
                switch (tagName) {
                    case "area":
                        i = 0;
                        break;
                    case "rentType":
                        i = 1;
                        break;
                    case "price":
                        i = 2;
                        break;
                    case "sort":
                        i = 3;
                        break;
                    case "more":
                        i = 4;
                        break;
                }
                switch (i) {
                    case 0:
                        showArea();
                        break;
                    case 1:
                        showRentType();
                        break;
                    case 2:
                        showPrice();
                        break;
                    case 3:
                        showSort();
                        break;
                    case 4:
                        showMore();
                        break;
                   default:
                       break;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * Built once with the area and subway lists and the x and y known at that moment. Later
     * location fixes reach the request map only through setNearbyChoice. Both listeners are
     * reassigned each time the popup opens.
     */
    private void showLocationPopWindow() {
        if (mLocationPopWindow == null) {
            mLocationPopWindow = new LocationPopWindow(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, mAreaInfoLists, mSubwayLines, mX, mY);
        }
        mLocationPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mHcbHeadLocation.setArrowSelected(false);
                showPopBackground(false);
                hideHeaderTab();
            }
        });
        mLocationPopWindow.setLocationPopWindowListener(new LocationPopWindow.LocationPopWindowListener() {
            @Override
            public void setUnlimitedChoiceText(String text) {
                // The unlimited choice clears all location keys and the search keyword.
                setNullToLocation("subwayLines", "subwayStations", Constants.houseDistance);
                setNullToLocation("county", "businessCircleCd", Constants.houseDistance);
                setSearchCondition(null);
                setHcbLocationName(text);
            }

            // An area choice drops the subway and distance keys and sends businessCircleCds as
            // county.
            @Override
            public void setAreaChoice(String text, String districtCd, String businessCircleCds) {
                setNullToLocation("subwayLines", "subwayStations", Constants.houseDistance);
                mGetHouseListMap.put("county", businessCircleCds);
                setHcbLocationName(text);
            }

            // A subway choice drops the area and distance keys and sends the line and station
            // values.
            @Override
            public void setSubwayChoice(String text, String substationLines, String subwayStations) {
                setNullToLocation("county", "businessCircleCd", Constants.houseDistance);
                mGetHouseListMap.put("subwayLines", substationLines);
                mGetHouseListMap.put("subwayStations", subwayStations);
                setHcbLocationName(text);
            }

            // Nearby uses the current mX and mY plus a distance value, clearing the area and
            // subway keys first. The distance is put after both setNullToLocation calls, since
            // each of them removes that key.
            @Override
            public void setNearbyChoice(NearbyModel nearbyModel) {
                mGetHouseListMap.put("x", mX);
                mGetHouseListMap.put("y", mY);
                setNullToLocation("subwayLines", "subwayStations", Constants.houseDistance);
                setNullToLocation("county", "businessCircleCd", Constants.houseDistance);
                mGetHouseListMap.put(Constants.houseDistance, nearbyModel.nearbyValue);
                setHcbLocationName(nearbyModel.nearbyKey);
            }
        });
        mLocationPopWindow.setOutsideTouchable(false);
        showPpw(mLocationPopWindow);
    }

    /**
     * The "不限" label resets both buttons to the default "位置", unselected; any other label is shown
     * selected. Either way selectedConditionFinish closes the popup and reloads page 1.
     */
    private void setHcbLocationName(String text) {
        if (text.equals("不限")) {
            selectedConditionFinish(mHcbHeadLocation, mHcbLocation, "位置", false, mLocationPopWindow);
        } else {
            selectedConditionFinish(mHcbHeadLocation, mHcbLocation, text, true, mLocationPopWindow);
        }
    }

    /**
     * Same pattern as the other filters: close other popups, close its own on a second tap, and
     * build the popup and its listeners only once. The popup is given mGetHouseListMap when it is
     * created.
     */
    private void showRentTypePopWindow() {
        // The rent-type flag is false so this popup stays open long enough for isDismissUs to
        // close it as a toggle.
        dismissOthersPpw(true, false, true, true, true);
        if (isDismissUs(mRentTypePopWindow)) {
            return;
        }
        mHcbHeadRentType.setArrowSelected(true);
        if (mRentTypePopWindow == null) {
            mRentTypePopWindow = new RentTypePopWindow(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,mGetHouseListMap);
            mRentTypePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mHcbHeadRentType.setArrowSelected(false);
                    showPopBackground(false);
                    hideHeaderTab();
                }
            });
            mRentTypePopWindow.setRentTypePopWindowListener(new RentTypePopWindow.RentTypePopWindowListener() {
                @Override
                public void setChoice(List<String> zzTypeList, List<String> fzTypeList) {
                    // Both lists are stored even when empty. The label checks run in order and the
                    // last match wins: only zzTypeList gives "整租", only fzTypeList gives "合租",
                    // both give "整/合租". Each selectedConditionFinish call sends its own page-1
                    // request, so the both case sends three.
                    mGetHouseListMap.put(Constants.rentTypeZz,zzTypeList);
                    mGetHouseListMap.put(Constants.rentTypeFz,fzTypeList);
                    if (zzTypeList.isEmpty() && fzTypeList.isEmpty()){
                        selectedConditionFinish(mHcbHeadRentType, mHcbRentType, "方式", false, mRentTypePopWindow);
                    }else {
                        if (!zzTypeList.isEmpty()){
                            selectedConditionFinish(mHcbHeadRentType, mHcbRentType, "整租", true, mRentTypePopWindow);
                        }
                        if (!fzTypeList.isEmpty()){
                            selectedConditionFinish(mHcbHeadRentType, mHcbRentType, "合租", true, mRentTypePopWindow);
                        }
                        if (!zzTypeList.isEmpty() && ! fzTypeList.isEmpty()){
                            selectedConditionFinish(mHcbHeadRentType, mHcbRentType, "整/合租", true, mRentTypePopWindow);
                        }
                    }
                }
            });
        }
        mRentTypePopWindow.setOutsideTouchable(false);
        showPpw(mRentTypePopWindow);
    }

    /**
     * Built once, 460 dp tall converted to pixels, with mDictDataModels as its options.
     */
    private void showMorePopWindow() {
        dismissOthersPpw(true, true, true, true, false);
        if (isDismissUs(mMorePopupWindow)) {
            return;
        }
        mHcbHeadMore.setArrowSelected(true);
        if (mMorePopupWindow == null) {
            mMorePopupWindow = new SecondMorePopWindow(mContext, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(mContext, 460.0F),mDictDataModels);
            mMorePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mHcbHeadMore.setArrowSelected(false);
                    showPopBackground(false);
                    hideHeaderTab();
                }
            });
            mMorePopupWindow.setMorePopWindowListener(new SecondMorePopWindow.MorePopWindowListener() {

                @Override
                public void setChoice(List<String> changXiangType, List<String> houseDecorateList, List<String> houseHuXingList, String mJsonHouseAuthentication, List<String> houseProvideList) {
                    // Selections are joined with a comma after each item, so [a, b] becomes
                    // "a,b,"; an empty selection removes the key. The label stays "更多" and is
                    // marked selected only when either list is non-empty.
                    if (changXiangType.isEmpty()){
                        mGetHouseListMap.remove(Constants.ORIENTATIONS);
                    }else {
                        StringBuilder mFlag = new StringBuilder();
                        for (String s : changXiangType) {
                            mFlag.append(s);
                            mFlag.append(",");
                        }
                        mGetHouseListMap.put(Constants.ORIENTATIONS, mFlag.toString());
                    }
                    if (houseDecorateList.isEmpty()){
                        mGetHouseListMap.remove("decorationType");
                    }else {
                        StringBuilder mFlag = new StringBuilder();
                        for (String s : houseDecorateList) {
                            mFlag.append(s);
                            mFlag.append(",");
                        }
                        mGetHouseListMap.put("decorationType", mFlag.toString());
                    }
                    if (changXiangType.isEmpty() && houseDecorateList.isEmpty()) {
                        selectedConditionFinish(mHcbHeadMore, mHcbMore, "更多", false, mMorePopupWindow);
                    } else {
                        selectedConditionFinish(mHcbHeadMore, mHcbMore, "更多", true, mMorePopupWindow);
                    }
                }
            });
            mMorePopupWindow.setOutsideTouchable(false);
        }
        showPpw(mMorePopupWindow);
    }

    /**
     * Same toggle and build-once pattern; the chosen model's key and value go straight into the
     * request map.
     */
    private void showSortPopWindow() {
        dismissOthersPpw(true, true, true, false, true);
        if (isDismissUs(mSortPopupWindow)) {
            return;
        }
        mHcbHeadSort.setArrowSelected(true);
        if (mSortPopupWindow == null) {
            mSortPopupWindow = new SortPopWindow(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, mSortList);
            mSortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mHcbHeadSort.setArrowSelected(false);
                    showPopBackground(false);
                    hideHeaderTab();
                }
            });
            mSortPopupWindow.setSortPopWindowListener(new SortPopWindow.SortPopWindowListener() {
                @Override
                public void setSortChoice(SortTypeModel sortTypeModel) {
                    mGetHouseListMap.put(sortTypeModel.key, sortTypeModel.value);
                    setHcbSortName(sortTypeModel.text);
                }
            });
        }
        mSortPopupWindow.setOutsideTouchable(false);
        showPpw(mSortPopupWindow);
    }

    /**
     * The default-order label resets the button to the generic "排序" text, unselected; other labels
     * show their own text, selected.
     */
    private void setHcbSortName(String text) {
        if (text.equals("默认排序")) {
            selectedConditionFinish(mHcbHeadSort, mHcbSort, "排序", false, mSortPopupWindow);
        } else {
            selectedConditionFinish(mHcbHeadSort, mHcbSort, text, true, mSortPopupWindow);
        }
    }


    /**
     * Built once, 460 dp tall converted to pixels, from mPriceList.
     */
    private void showPricePopWindow() {
        dismissOthersPpw(true, true, false, true, true);
        if (isDismissUs(mPricePopupWindow)) {
            return;
        }
        mHcbHeadPrice.setArrowSelected(true);
        if (mPricePopupWindow == null) {
            mPricePopupWindow = new SecondPricePopWindow(mContext, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(mContext, 460.0F), mPriceList);
            mPricePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mHcbHeadPrice.setArrowSelected(false);
                    showPopBackground(false);
                    hideHeaderTab();
                }
            });

            mPricePopupWindow.setPricePopWindowListener(new SecondPricePopWindow.PricePopWindowListener() {
                @Override
                public void setChoicePrince(String text, String minPrice, String maxPrice) {
                    String conditionName;
                    boolean selected;
                    // Both bounds are always written, so choosing "不限" replaces earlier bounds
                    // with empty strings rather than removing them. Example: "30-40万" sends
                    // minPrice "30" and maxPrice "40" and shows that label selected.
                    if (StringUtils.isEquals("不限",text)){
                        conditionName = "售价";
                        selected = false;
                    } else {
                        conditionName = text;
                        selected = true;
                    }
                    mGetHouseListMap.put("minPrice", minPrice);
                    mGetHouseListMap.put("maxPrice", maxPrice);
                    selectedConditionFinish(mHcbHeadPrice, mHcbPrice, conditionName, selected, mPricePopupWindow);
                }
            });
        }
        mPricePopupWindow.setOutsideTouchable(false);
        showPpw(mPricePopupWindow);
    }


    /**
     * Returns true after closing the given popup if it was open. Callers use this so a second tap
     * on the same button closes the popup.
     */
    private boolean isDismissUs(PopupWindow popupWindow) {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Checks the popups in the order more, rent type, sort, price, location, skipping those whose
     * flag is false. Closes only the first one found open and returns true; false means none was
     * closed. onKeyDown uses the return value to decide whether back was consumed.
     */
    private boolean dismissOthersPpw(boolean isDismissLocation, boolean isDismissRentType, boolean isDismissPrice, boolean isDismissSort, boolean isDismissMore) {
        if (isDismissMore) {
            if (null != mMorePopupWindow && mMorePopupWindow.isShowing()) {
                mMorePopupWindow.dismiss();
                return true;
            }
        }
        if (isDismissRentType) {
            if (null != mRentTypePopWindow && mRentTypePopWindow.isShowing()) {
                mRentTypePopWindow.dismiss();
                return true;
            }
        }
        if (isDismissSort) {
            if (null != mSortPopupWindow && mSortPopupWindow.isShowing()) {
                mSortPopupWindow.dismiss();
                return true;
            }
        }
        if (isDismissPrice) {
            if (null != mPricePopupWindow && mPricePopupWindow.isShowing()) {
                mPricePopupWindow.dismiss();
                return true;
            }
        }
        if (isDismissLocation) {
            if (null != mLocationPopWindow && mLocationPopWindow.isShowing()) {
                mLocationPopWindow.dismiss();
                return true;
            }
        }
        return false;
    }

    /**
     * Before API 24 the popup drops down from the top row. From API 24 on, the position is
     * computed in a posted runnable so the row has been laid out, and the popup goes at the row's
     * screen top plus its height. Example: a row at y 200 that is 120 tall puts the popup at y
     * 320. The dim layer is shown at once, before the posted show runs.
     */
    private void showPpw(PopupWindow popupWindow) {
        if (Build.VERSION.SDK_INT < (Build.VERSION_CODES.N)) {
            popupWindow.showAsDropDown(mLlHeadTab);
        } else {
            mLlHeadTab.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    mLlHeadTab.getLocationOnScreen(location);
                    int height = mLlHeadTab.getHeight();
                    LogUtil.e("cq", "x= " + location[0] + "y= " + location[1]);
                    popupWindow.showAtLocation(mLlHeadTab, Gravity.NO_GRAVITY, 0, height + location[1]);
                }
            });

        }
        showPopBackground(true);

    }

    private void showPopBackground(boolean b) {
        mVPopBackground.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Common finish for every filter choice. Closes the popup, copies the label and selected state
     * to both rows, resets to page 1, drops the home-page parameters and reloads. Closing the
     * popup also fires its dismiss listener, which clears the arrow and the dim layer.
     */
    private void selectedConditionFinish(HouseConditionButton headConditionButton, HouseConditionButton conditionButton, String text, boolean isSelect, PopupWindow popupWindow) {
        popupWindow.dismiss();
        headConditionButton.setConditionText(text);
        conditionButton.setConditionText(text);
        headConditionButton.setTextSelected(isSelect);
        conditionButton.setTextSelected(isSelect);
        mCurrentPageNum = 1;
        deleteFromHomeParam();
        getHouseList(true, mCurrentPageNum);
    }

    /**
     * 清空isFromHomePage
     */
    private void deleteFromHomeParam() {
        String isFromHomePage = (String) mGetHouseListMap.get("isFromHomePage");
        String houseDistance = (String) mGetHouseListMap.get(Constants.houseDistance);
        // Acts only when the home-page flag is present. x and y are kept if a distance filter
        // still needs them and removed otherwise, and both source flags are dropped. With no
        // home-page flag, an isFromStudentsRent key from the bundle stays.
        if (! StringUtils.isEmpty(isFromHomePage)){
            if (StringUtils.isEmpty(houseDistance)){
                mGetHouseListMap.remove("x");
                mGetHouseListMap.remove("y");
            }
            mGetHouseListMap.remove("isFromHomePage");
            mGetHouseListMap.remove("isFromStudentsRent");
        }
    }


    /**
     * Posts the shared no-token parameters; the reply fills mSubwayLines through setSubwayData.
     */
    private void getSubwayInfo() {
        String subwayInfoParam = GsonUtils.toJsonString(HttpParams.getNoTokenParamMap());
        requestServerPostJson(false, URLConstant.GET_SUBWAY_INFO, URLConstant.GET_SUBWAY_INFO_ID, subwayInfoParam);
    }


    /**
     * Clears every location key, including distance, and unmarks both location buttons.
     */
    private void removeSelectedLocationCondition() {
        setNullToLocation("subwayLines", "subwayStations", Constants.houseDistance);
        setNullToLocation("county", "businessCircleCd", Constants.houseDistance);
        mHcbLocation.setTextSelected(false);
        mHcbHeadLocation.setTextSelected(false);
    }

    /**
     * An empty or null condition restores the default search hint and removes keywords; anything
     * else is shown and sent.
     */
    private void setSearchCondition(String condition) {
        if (StringUtils.isEmpty(condition)) {
            mTvSearch.setText(R.string.search);
            mGetHouseListMap.remove("keywords");
        } else {
            mTvSearch.setText(condition);
            mGetHouseListMap.put("keywords", condition);
        }
    }

    /**
     * Removes three keys. Every caller passes the distance key third, so any location change also
     * clears the nearby radius.
     */
    private void setNullToLocation(String key1, String key2, String key3) {
        mGetHouseListMap.remove(key1);
        mGetHouseListMap.remove(key2);
        mGetHouseListMap.remove(key3);
    }

    /**
     * A GET carrying only the city; the reply is appended to mAreaInfoLists.
     */
    private void getAreaCircle() {
        ArrayMap<String, String> areaCircleParam = new ArrayMap<>();
        areaCircleParam.put("city", mCityId);
        requestServerGet(false, URLConstant.GET_CIRCLE, URLConstant.GET_CIRCLE_ID, areaCircleParam);
    }

    /**
     * Stores the fix as strings, longitude as x and latitude as y. These fields feed the nearby
     * choice and the location popup when it is first built.
     */
    @Override
    protected void setLocation(BDLocation location) {
        super.setLocation(location);
        String latitude = location.getLatitude()+"";
        String longitude = location.getLongitude()+"";
        if (!StringUtils.isEmpty(longitude)) {
            mX = longitude;
        }
        if (!StringUtils.isEmpty(latitude)) {
            mY = latitude;
        }
    }

    /**
     * Back first closes an open popup and is consumed. It reaches the default handling only when
     * no popup was open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && dismissOthersPpw(true, true, true, true, true)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Routes each reply by the tag given to its request. Only the house-list reply hides the
     * loading view and the no-network view here, and tag 109 goes to the banner handler.
     */
    @Override
    protected void onSuccess(String message, int tag) {
        super.onSuccess(message, tag);
        switch (tag) {
            case URLConstant.GET_CIRCLE_ID:
                setAreaListData(message);
                break;
            case URLConstant.SECOND_HOUSE_LIST_ID:
                hideLoading();
                isShowNoNetwork(View.GONE);
                setHouseListData(message);
                break;
            case URLConstant.GET_SUBWAY_INFO_ID:
                setSubwayData(message);
                break;
            case 109:
                setData2Banner(message);
                break;
            case URLConstant.DICT_DATA_LIST_ID:
                setDictData(message);
                break;
            default:
        }
    }

    /**
     * Appends the parsed entries, so a repeated reply adds duplicates. This is the list handed to
     * the more popup.
     */
    private void setDictData(String message) {
        LogUtil.e("cq",message);
        List<ResDictBean> resDictBeanList = GsonUtils.toList(message, new TypeToken<List<ResDictBean>>() {
        }.getType());
        mDictDataModels.addAll(resDictBeanList);
    }

    /**
     * Hides the loader only for tag 100; other tags are left to their handlers.
     */
    @Override
    protected void hideLoading(int tag) {
        if (100 == tag) {
            hideLoading();
        }
    }


    private void setData2Banner(String message) {
        GsonUtils.toMaps(message, new TypeToken<Map<String, ResponseBannersModel>>() {
        }.getType());
        // With entries present, image slots 1 to 3 take entries 0 to 2, each with an image and two
        // titles. Otherwise the image row is hidden.
        if (null != mImagesModel && null != mImagesModel.bannerDetailsList && !mImagesModel.bannerDetailsList.isEmpty()) {
            mLlImages.setVisibility(View.VISIBLE);
            BannerModel bannerModel = mImagesModel.bannerDetailsList.get(0);
            ImageLoader.displayRoundedCorner(mContext, mImage1, 4, bannerModel.imageUrl, 12);
            mTvTitle1.setText(bannerModel.title);
            mTvTitle2.setText(bannerModel.title1);
            bannerModel = mImagesModel.bannerDetailsList.get(1);
            ImageLoader.displayRoundedCorner(mContext, mImage2, 4, bannerModel.imageUrl, 12);
            mTvTitle3.setText(bannerModel.title);
            mTvTitle4.setText(bannerModel.title1);
             bannerModel = mImagesModel.bannerDetailsList.get(2);
            ImageLoader.displayRoundedCorner(mContext, mImage3, 4, bannerModel.imageUrl, 12);
            mTvTitle5.setText(bannerModel.title);
            mTvTitle6.setText(bannerModel.title1);

        } else {
            mLlImages.setVisibility(View.GONE);
        }

    }

    /**
     * A null parse leaves the lines unchanged. An unlimited entry is inserted first so the popup
     * lists it at the top, then all lines are appended to mSubwayLines.
     */
    private void setSubwayData(String message) {
        SubwayInfoModel.SubwayLineList SubwayLineList = GsonUtils.toObject(message, SubwayInfoModel.SubwayLineList.class);
        if (null == SubwayLineList) {
            return;
        }
        SubwayInfoModel.SubwayLine unlimitedSubwayLine = new SubwayInfoModel.SubwayLine();
        unlimitedSubwayLine.lineName = getString(R.string.unlimited);
        List<SubwayInfoModel.SubwayLine> subwayLineList = SubwayLineList.lineList;
        subwayLineList.add(0, unlimitedSubwayLine);
        mSubwayLines.addAll(subwayLineList);
    }

    /**
     * Appends the parsed areas; once the list is non-empty, showArea can open the location popup.
     */
    private void setAreaListData(String message) {
        List<ResponseAreaInfo.CityInfo.AreaInfo> areaInfos = GsonUtils.toList(message, new TypeToken<List<ResponseAreaInfo.CityInfo.AreaInfo>>() {
        }.getType());
        mAreaInfoLists.addAll(areaInfos);
    }

    /**
     * Empty rows on a later page mean the end: load-more is turned off and a toast is shown,
     * keeping the rows already loaded. Empty rows on page 1 mean no matches: the list is cleared
     * and the empty view shown. Rows on page 1 replace the list and turn load-more back on, and
     * rows on later pages are appended.
     */
    private void setHouseListData(String message) {
        HouseListModel houseListModel = GsonUtils.toObject(message, HouseListModel.class);
        final List<HouseListModel.RowsBean> houseListArrayList = houseListModel.rows;
        if (houseListArrayList == null || houseListArrayList.isEmpty()) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (mCurrentPageNum > 1) {
                mRefreshLayout.setNoMoreData(true);
                ToastUtil.showToast(mContext, R.string.no_more_data);
                return;
            } else {
                mHouseInfoModelList.clear();
                mHouseListAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.VISIBLE);
                mRefreshLayout.setNoMoreData(true);
                return;
            }
        }
        mEmptyView.setVisibility(View.GONE);
        if (mCurrentPageNum <= 1) {
            mHouseInfoModelList.clear();
            mRefreshLayout.setNoMoreData(false);
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mHouseInfoModelList.addAll(houseListArrayList);
        mHouseListAdapter.notifyDataSetChanged();
    }

    /**
     * Posted so the top row already has its measured height. The house content gets that height as
     * its top margin, so the fixed row does not cover it; for example, a 48 px row gives a 48 px
     * margin.
     */
    private void setHeadTabMarginTop() {
        mLlHeadTab.post(new Runnable() {
            @Override
            public void run() {
                int headTabHeight = mLlHeadTab.getHeight();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mFlHouse.getLayoutParams();
                layoutParams.setMargins(0, headTabHeight, 0, 0);
                mFlHouse.requestLayout();
            }
        });

    }

    /**
     * Stops both refresh-layout animations for any failed request. A failed list request shows the
     * no-network view, whose tap retries. Then the first open popup is closed.
     */
    @Override
    protected void onFailure(Exception error, int tag) {
        super.onFailure(error, tag);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (URLConstant.SECOND_HOUSE_LIST_ID == tag) {
            isShowNoNetwork(View.VISIBLE);
        }
        dismissOthersPpw(true, true, true, true, true);
    }

    /**
     * Closes the first open popup when the activity pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dismissOthersPpw(true, true, true, true, true);
    }

    private void getHouseType(int i) {
    }
}
