/*
 * Shows a paged, filterable list of rental houses, fetched ten at a time, with a keyword search, a
 * pinned filter bar and an optional banner header. Every filter popup (location, rent type, price,
 * sort, more) writes its choice into the one query map mGetHouseListMap. The choice then goes
 * through selectedConditionFinish, which syncs both copies of the filter bar, resets to page 1 and
 * calls getHouseList, which serializes the whole map into the request. The filter bar inside the
 * scrolling content first animates the scroll, then opens the same popup as the pinned bar. All
 * popups are placed below the pinned bar. Server replies come back through onSuccess and onFailure
 * and are routed by request code to the parsers that fill the list, the area, subway and
 * dictionary data, and the banner tiles.
 */
package com.cyvilin.magpie.activity;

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
import com.cyvilin.magpie.adapter.HouseListAdapter;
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
import com.cyvilin.magpie.widget.MorePopWindow;
import com.cyvilin.magpie.widget.PricePopWindow;
import com.cyvilin.magpie.widget.RentTypePopWindow;
import com.cyvilin.magpie.widget.SortPopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * initView calls setSearchCondition only when mSearch is already set, so a keyword passed in the
 * bundle shows only if initBundle ran before initView. setSearchCondition also writes to
 * mTvSearch, so initTitleBar must have bound it before then.
 */
public class HouseListActivity extends BaseLocationActivity {

    /**
     * Pinned copy of the filter bar, shown above the scroll view; its buttons open their popups
     * straight away, and every popup is anchored below mLlHeadTab.
     */
    private HouseConditionButton mHcbHeadLocation, mHcbHeadRentType, mHcbHeadPrice, mHcbHeadSort, mHcbHeadMore;
    private LinearLayout mLlTab;
    /**
     * Copy of the filter bar inside the scrolling content; its buttons first scroll it up
     * (moveToTab) and only then open the popup.
     */
    private HouseConditionButton mHcbLocation, mHcbRentType, mHcbPrice, mHcbSort, mHcbMore;

    // 价格条件列表
    private List<PrinceRangeModel> mPriceList = new ArrayList<PrinceRangeModel>();
    /**
     * Filled once by initSortData and handed to SortPopWindow when that window is first built.
     */
    private List<SortTypeModel> mSortList = new ArrayList<SortTypeModel>();

    // 位置条件
    private LocationPopWindow mLocationPopWindow;

    // 方式条件
    private RentTypePopWindow mRentTypePopWindow;

    // 更多筛选条件弹出窗
    private MorePopWindow mMorePopupWindow;

    // 排序条件
    private SortPopWindow mSortPopupWindow;

    // 价格条件
    private PricePopWindow mPricePopupWindow;

    /**
     * Pull-down refresh is turned off in initHouseListView; paging runs through the load-more
     * listener.
     */
    private SmartRefreshLayout mRefreshLayout;

    // 当前页码
    private int mCurrentPageNum = 1;

    // 房源缓存数据列表
    private ArrayList<HouseListModel.RowsBean> mHouseInfoModelList = new ArrayList<>();
    // 房源数据列表适配器
    private HouseListAdapter mHouseListAdapter;

    /**
     * Made visible only when page 1 comes back with no rows.
     */
    private View mEmptyView;
    /**
     * mNONetwork is shown when a house-list request fails and hidden when one succeeds; load-more
     * reads its visibility. mLine is the reference line that hideHeaderTab compares the scrolling
     * tab against.
     */
    private View mNONetwork, mLine;
    private ImageView mImage1, mImage2, mImage3;
    private TextView mTvTitle1, mTvTitle2, mTvTitle3, mTvTitle4, mTvTitle5, mTvTitle6;
    private LinearLayout mLlImage1, mLlImage2, mLlImage3, mLlImages, mLlHeadTab;
    /**
     * setData2Banner reads this model; the image row stays hidden unless it holds a non-empty
     * bannerDetailsList.
     */
    private ResponseBannersModel mImagesModel;
    private BannerView mHhbBanner;
    /**
     * Dimming view made visible by showPpw and hidden by every popup's dismiss listener; tapping
     * it closes the open popup.
     */
    private View mVPopBackground;
    private View mLlRecommend;

    /**
     * Current search keyword, from the bundle or from the search screen; setSearchCondition
     * mirrors it into the "keywords" query key.
     */
    private String mSearch;

    /**
     * Longitude (mX) and latitude (mY) as strings, first from the bundle and later from
     * setLocation. They are only copied into the query when a nearby distance is chosen or when
     * both come in the bundle.
     */
    private String mX;
    private String mY;
    private FrameLayout mFlHouse;
    private NestedScrollView mNsvHouseList;

    /**
     * Stays empty until the area reply arrives; showArea refuses to open the location popup while
     * it is empty.
     */
    private ArrayList<ResponseAreaInfo.CityInfo.AreaInfo> mAreaInfoLists = new ArrayList<>(); // 位置搜索--区域位置

    /**
     * Set in initData from getCityModel() before the first list and area requests, both of which
     * send it as "city".
     */
    private String mCityId;
    /**
     * The whole list query; getHouseList adds pageNum, pageSize and city to it and serializes it
     * as is, so any key left here is sent on every later request until something removes it.
     * RentTypePopWindow is also given this map.
     */
    private Map<String, Object> mGetHouseListMap = new ArrayMap<>();
    /**
     * Filled by setSubwayData with an extra first entry labelled with R.string.unlimited; passed
     * to LocationPopWindow on creation.
     */
    private ArrayList<SubwayInfoModel.SubwayLine> mSubwayLines = new ArrayList<>();
    private TextView mTvSearch;
    /**
     * Read from the bundle key "house_list_show_banner"; it decides between the banner layout and
     * the pinned-header-only layout.
     */
    private boolean mIsShowBanner;

    /**
     * Orientation and allocation dictionary entries from DICT_DATA_LIST, given to MorePopWindow
     * when it is first built.
     */
    private List<ResDictBean> mDictDataModels = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 35 is the request code toSearchActivity passes when opening the search screen; data is
        // null when that screen returns no result intent, and then nothing changes.
        if (requestCode == 35) {
            if (data == null) return;
            mSearch = data.getStringExtra("search");
            LogUtil.e("cq", "search= " + mSearch);
            setSearchCondition(mSearch);
            // A new keyword clears the location filters first. That removes houseDistance, so
            // deleteFromHomeParam then also drops the home-page x/y. Example: coming from the home
            // page with x/y and no distance, searching leaves only the keyword and page 1 in the
            // query.
            removeSelectedLocationCondition();
            deleteFromHomeParam();
            mCurrentPageNum = 1;
            getHouseList(true, mCurrentPageNum);
        }
    }

    @Override
    protected void initTitleBar() {
        ImageButton back = (ImageButton) findViewById(R.id.ib_left);
        ImageButton ibMap = (ImageButton) findViewById(R.id.ib_right);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSearchActivity();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ibMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the map-button event before opening the map screen.
                onEvent(mContext, "a_hp_home_map");
                UIHelper.showHouseOnMapActivity(mContext);
            }
        });
    }

    private void toSearchActivity() {
        // Opens search for a result with request code 35, which onActivityResult matches.
        UIHelper.showSearch(this, 35);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        if (bundle != null) {
            mIsShowBanner = bundle.getBoolean("house_list_show_banner");
            // 入参搜索关键字
            mSearch = bundle.getString("search", null);
            mX = bundle.getString("x", null);
            mY = bundle.getString("y", null);
            // Coordinates go into the query only when both are non-empty; one alone is kept in its
            // field but not sent.
            if (!StringUtils.isEmpty(mX) && !StringUtils.isEmpty(mY)) {
                mGetHouseListMap.put("x", mX);
                mGetHouseListMap.put("y", mY);
            }
            // 学生房过来的点击事件
            String isFromStudentsRent = bundle.getString("isFromStudentsRent", null);
            // These flags are sent with the list requests until deleteFromHomeParam removes them
            // on the first filter or search change.
            if (!StringUtils.isEmpty(isFromStudentsRent)) {
                mGetHouseListMap.put("isFromStudentsRent", isFromStudentsRent);
            }
            // 其它房过来的点击事件
            String isFromHomePage = bundle.getString("isFromHomePage", null);
            if (!StringUtils.isEmpty(isFromHomePage)) {
                mGetHouseListMap.put("isFromHomePage", isFromHomePage);
            }
        }
        return true;
    }

    /**
     * 选中整租，将整租类型放入查询条件
     */
    private void selectZzHouseType(String houseType) {
        List<String> typeList = new ArrayList<>();
        typeList.add(houseType);
        mGetHouseListMap.put(Constants.rentTypeZz, typeList);
    }

    /**
     * 选中合租，将合租类型放入查询条件
     */
    private void selectFzHouseType(String houseType) {
        List<String> typeList = new ArrayList<>();
        typeList.add(houseType);
        mGetHouseListMap.put(Constants.rentTypeFz, typeList);
    }

    @Override
    public void initView() {
        // 头部悬浮
        mLlHeadTab = (LinearLayout) findViewById(R.id.ll_head_tab);
        mHcbHeadLocation = (HouseConditionButton) findViewById(R.id.hcb_head_location);
        mHcbHeadRentType = (HouseConditionButton) findViewById(R.id.hcb_head_rent_type);
        mHcbHeadPrice = (HouseConditionButton) findViewById(R.id.hcb_head_price);
        mHcbHeadSort = (HouseConditionButton) findViewById(R.id.hcb_head_sort);
        mHcbHeadMore = (HouseConditionButton) findViewById(R.id.hcb_head_more);
        // Both bars start with the same default labels; selectedConditionFinish keeps them equal
        // afterwards.
        mHcbHeadLocation.setConditionText("位置");
        mHcbHeadRentType.setConditionText("方式");
        mHcbHeadPrice.setConditionText(R.string.rent);
        mHcbHeadSort.setConditionText(R.string.sort);
        mHcbHeadMore.setConditionText(R.string.more);
        mLine = findViewById(R.id.v_line);

        mNsvHouseList = (NestedScrollView) findViewById(R.id.nsv_house_list);
        mHhbBanner = (BannerView) findViewById(R.id.hhb_banner);
        mHhbBanner.setDot(R.drawable.shape_house_list_banner_nor,
                R.drawable.shape_house_list_banner_pre);
        mLlImage1 = (LinearLayout) findViewById(R.id.ll_image1);
        mLlImage2 = (LinearLayout) findViewById(R.id.ll_image2);
        mLlImage3 = (LinearLayout) findViewById(R.id.ll_image3);
        mImage1 = (ImageView) findViewById(R.id.iv_image1);
        mImage2 = (ImageView) findViewById(R.id.iv_image2);
        mImage3 = (ImageView) findViewById(R.id.iv_image3);
        mTvTitle1 = (TextView) findViewById(R.id.tv_title1);
        mTvTitle2 = (TextView) findViewById(R.id.tv_title2);
        mTvTitle3 = (TextView) findViewById(R.id.tv_title3);
        mTvTitle4 = (TextView) findViewById(R.id.tv_title4);
        mTvTitle5 = (TextView) findViewById(R.id.tv_title5);
        mTvTitle6 = (TextView) findViewById(R.id.tv_title6);

        mLlTab = (LinearLayout) findViewById(R.id.ll_tab);
        mHcbLocation = (HouseConditionButton) findViewById(R.id.hcb_location);
        mHcbRentType = (HouseConditionButton) findViewById(R.id.hcb_rent_type);
        // Same "方式" label as the pinned button, set before the rest so both bars match from the
        // start.
        mHcbRentType.setConditionText("方式");
        mHcbPrice = (HouseConditionButton) findViewById(R.id.hcb_price);
        mHcbSort = (HouseConditionButton) findViewById(R.id.hcb_sort);
        mHcbMore = (HouseConditionButton) findViewById(R.id.hcb_more);

        mHcbLocation.setConditionText("位置");
        mHcbPrice.setConditionText(R.string.rent);
        mHcbSort.setConditionText(R.string.sort);
        mHcbMore.setConditionText(R.string.more);

        initHouseListView();

        mEmptyView = findViewById(R.id.no_house);
        mNONetwork = findViewById(R.id.no_network);

        // Puts a launch keyword into the search box and the query before initData sends the first
        // list request.
        if (!TextUtils.isEmpty(mSearch)) {
            setSearchCondition(mSearch);
        }
        mVPopBackground = findViewById(R.id.v_pop_background);
        mLlRecommend = findViewById(R.id.tv_recommend);
        mLlImages = (LinearLayout) findViewById(R.id.ll_images);
        mFlHouse = (FrameLayout) findViewById(R.id.fl_house);

        // Needs mLlImages and mLlHeadTab, both looked up above, so it has to stay after those
        // lookups.
        showHeaderBanner();

        super.initView();
    }

    /**
     * In banner mode the banner, image row and scrolling tab show and the pinned header starts
     * hidden; otherwise only the pinned header shows and the house area is pushed down below it.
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
     * 房源数据列表控件初始化
     */
    private void initHouseListView() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_house_list);
        // With refresh off, rows change only through load-more and through filter or search
        // changes.
        mRefreshLayout.setEnableRefresh(false);

        RecyclerView rvHouseList = (RecyclerView) findViewById(R.id.rv_house_list);
        rvHouseList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Turning off nested scrolling stops the list from dispatching nested scroll events to its
        // parents.
        rvHouseList.setNestedScrollingEnabled(false);
        mHouseListAdapter = new HouseListAdapter(mContext, mHouseInfoModelList);
        rvHouseList.setAdapter(mHouseListAdapter);
        mHouseListAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<HouseListModel.RowsBean>() {
            @Override
            public void onItemClick(HouseListModel.RowsBean itemModel, int position) {
                onEvent(mContext, "a_hp_home_list");
                // Opens the detail screen using the tapped row's resId.
                UIHelper.showHousingDetail(mContext, itemModel.resId);
            }
        });

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        rvHouseList.setItemAnimator(itemAnimator);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Order matters: the price and sort lists are filled before any popup can use them, and
        // mCityId is set before getHouseList and getAreaCircle, which both send it.
        super.initData();
        initPriceData();
        initSortData();
        mCityId = getCityModel().cityId;
        getHouseList(true, mCurrentPageNum);
        // 获取更多下的字典数据
        initDictData();
        // 获取地区数据
        getAreaCircle();
        getSubwayInfo();
    }

    /**
     * 更多下的字典数据
     */
    private void initDictData() {
        // Only these two dictionary groups are asked for; MorePopWindow receives whatever the
        // reply holds.
        ArrayList<String> keys = new ArrayList<>();
        keys.add("orientation");
        keys.add("house_alloca");

        String dataParam = HttpParams.getHouseListFilterDictDataParam(keys);
        requestServerPostJson(false, URLConstant.DICT_DATA_LIST, URLConstant.DICT_DATA_LIST_ID, dataParam);

    }

    /**
     * 装载排序数据
     */
    private void initSortData() {
        // Each entry pairs a label with a sort value. The default entry's value is an empty
        // string, so choosing it still puts its key into the query, with an empty value.
        mSortList.add(new SortTypeModel("默认排序", ""));
        mSortList.add(new SortTypeModel("租金从高到低", "priceDESC"));
        mSortList.add(new SortTypeModel("租金从低到高", "priceASC"));
        mSortList.add(new SortTypeModel("面积从大到小", "areaDESC"));
        mSortList.add(new SortTypeModel("面积从小到大", "areaASC"));
    }

    private void initPriceData() {
        // Each entry has a label, a minimum and a maximum; an empty bound means no limit. Example:
        // "2500-4000元" sends minPrice "2500" and maxPrice "4000", while "7000元以上" sends "7000" and
        // "".
        mPriceList.add(new PrinceRangeModel("不限", "", ""));
        mPriceList.add(new PrinceRangeModel("1500元以下", "0", "1500"));
        mPriceList.add(new PrinceRangeModel("1500-2500元", "1500", "2500"));
        mPriceList.add(new PrinceRangeModel("2500-4000元", "2500", "4000"));
        mPriceList.add(new PrinceRangeModel("4000-5500元", "4000", "5500"));
        mPriceList.add(new PrinceRangeModel("5500-7000元", "5500", "7000"));
        mPriceList.add(new PrinceRangeModel("7000元以上", "7000", ""));
    }


    /**
     * 获取房源列表
     */
    private void getHouseList(Boolean isRefresh, int pages) {
        // These keys are overwritten in the shared map on each call, so they stay in it between
        // requests. Example: the first load-more after page 1 sends pageNum "2", pageSize "10" and
        // every active filter.
        mGetHouseListMap.put("pageNum", String.valueOf(pages));
        mGetHouseListMap.put("pageSize", "10");
        // 城市ID
        mGetHouseListMap.put("city", mCityId);
        String params = GsonUtils.toJsonString(mGetHouseListMap);
        requestServerPostJson(isRefresh, URLConstant.HOUSE_LIST, URLConstant.HOUSE_LIST_ID, params);
    }

    /**
     * 显示无网络
     *
     * @param visibility
     */
    private void isShowNoNetwork(int visibility) {
        // Takes View.VISIBLE or View.GONE; the visibility also decides whether load-more raises
        // the page number.
        mNONetwork.setVisibility(visibility);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Pinned-bar buttons open their popups at once, since that bar is already where popups
        // anchor.
        mHcbHeadLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showArea();
            }
        });
        mHcbHeadRentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRentType();
            }
        });
        mHcbHeadPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPrice();
            }
        });
        mHcbHeadSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSort();
            }
        });
        mHcbHeadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMore();
            }
        });

        mHcbLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These tags are only matched by the switch in scrollToPosition, so each string
                // here must equal one of its cases or the tap only scrolls.
                moveToTab("allocations");
            }
        });
        mHcbRentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToTab("rentType");
            }
        });
        mHcbPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToTab("price");
            }
        });
        mHcbSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToTab("sort");
            }
        });
        mHcbMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToTab("more");
            }
        });
        // 点击无网络重新加载
        mNONetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the same page that failed, with the same filters.
                getHouseList(true, mCurrentPageNum);
            }
        });

        mVPopBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissOthersPpw stops after the first window it closes, so a tap closes one
                // popup.
                dismissOthersPpw(true, true, true, true, true);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPageNum = 1;
                getHouseList(false, mCurrentPageNum);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request, unless the last list request failed
                // (the no-network view shows): then that page is asked again. setHouseListData reads
                // it when the response arrives to decide between appending and replacing.
                if (mNONetwork.getVisibility() != View.VISIBLE) {
                    mCurrentPageNum++;
                }
                getHouseList(false, mCurrentPageNum);
            }
        });

        mNsvHouseList.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Recomputed on every scroll change so the pinned header appears once the
                // scrolling tab reaches the line view.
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

    private void hideHeaderTab() {
        // Compares screen y positions. If the scrolling tab is still lower than mLine, the pinned
        // copy is hidden; once the tab reaches or passes the line, the pinned copy shows. Example:
        // tab at 600 and line at 200 hides it; tab at 150 shows it.
        if (isShowHeaderBanner()) {
            int[] location1 = new int[2];
            mLlTab.getLocationOnScreen(location1);
            int[] location2 = new int[2];
            mLine.getLocationOnScreen(location2);
            if (location1[1] > location2[1]) {
                mLlHeadTab.setVisibility(View.GONE);
            } else {
                mLlHeadTab.setVisibility(View.VISIBLE);
            }
        } else {
            // Without the banner there is no scrolling tab, so the pinned header always shows.
            mLlHeadTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示更多筛选弹出窗
     */
    private void showMore() {
        showMorePopWindow();
    }

    /**
     * 显示排序弹出窗
     */
    private void showSort() {
        showSortPopWindow();
    }

    /**
     * 显示价格弹出窗
     */
    private void showPrice() {
        showPricePopWindow();
    }

    /**
     * 显示位置筛选弹出窗
     */
    private void showArea() {
        // Its own flag is false, so a showing location window is left for isDismissUs, which
        // closes it and makes a second tap a toggle.
        dismissOthersPpw(false, true, true, true, true);
        boolean dismissUs = isDismissUs(mLocationPopWindow);
        if (dismissUs) return;
        // The location window needs the area list; until that reply arrives a toast is shown and
        // nothing opens.
        if (mAreaInfoLists.isEmpty()) {
            ToastUtil.showToast(mContext, "获取数据失败,请稍后再试!");
            return;
        }
        mHcbHeadLocation.setArrowSelected(true);
        showLocationPopWindow();
    }

    /**
     * 显示方式弹出窗
     */
    private void showRentType() {
        showRentTypePopWindow();
    }

    /**
     * 滚动到下方筛选tab的位置，再显示对应的弹出窗
     */
    private void moveToTab(final String tag) {
        // mLlTab.getTop() is the tab's offset inside the scroll content, so scrolling there brings
        // the scrolling tab to the top of the scroll view.
        scrollToPosition(tag, mNsvHouseList, mLlTab.getTop());
    }

    public void scrollToPosition(final String tag, NestedScrollView scrollView, int hight) {
        // Animates the view's scrollY property to the target over 300 ms and opens the popup for
        // the tag when the animation ends. Android also calls onAnimationEnd after a cancel, so
        // the popup opens then too.
        ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollY", hight);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The pinned header is made visible first because every popup is placed below it.
                mLlHeadTab.setVisibility(View.VISIBLE);
                switch (tag) {
                    case "allocations":
                        showArea();
                        break;
                    case "rentType":
                        showRentType();
                        break;
                    case "price":
                        showPrice();
                        break;
                    case "sort":
                        showSort();
                        break;
                    case "more":
                        showMore();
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
     * 初始化位置搜索弹窗
     */
    private void showLocationPopWindow() {
        // Built once, with the area list, subway lines and coordinates as they are on the first
        // open. The dismiss and choice listeners below are set again on each open.
        if (mLocationPopWindow == null) {
            mLocationPopWindow = new LocationPopWindow(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, mAreaInfoLists, mSubwayLines, mX, mY);
        }
        mLocationPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the arrow, removes the dimming and rechecks which bar should show, since
                // the scroll may have changed while the popup was open.
                mHcbHeadLocation.setArrowSelected(false);
                showPopBackground(false);
                hideHeaderTab();
            }
        });
        mLocationPopWindow.setLocationPopWindowListener(new LocationPopWindow.LocationPopWindowListener() {
            @Override
            public void setUnlimitedChoiceText(String text) {
                // "Unlimited" clears the subway, area and distance keys and also the search
                // keyword, so only non-location filters remain.
                setNullToLocation("subwayLines", "subwayStations", Constants.houseDistance);
                setNullToLocation("county", "businessCircleCd", Constants.houseDistance);
                setSearchCondition(null);
                setHcbLocationName(text);
            }

            @Override
            public void setAreaChoice(String name, String code, String code2) {
                setNullToLocation("subwayLines", "subwayStations", Constants.houseDistance);
                // The third argument becomes the county filter; any subway or distance filter is
                // cleared first.
                mGetHouseListMap.put("county", code2);
                setHcbLocationName(name);
            }

            @Override
            public void setSubwayChoice(String line, String station, String stationId) {

            }

            @Override
            public void setNearbyChoice(NearbyModel nearbyModel) {
                // Uses the current mX/mY, which may have been updated by setLocation since launch.
                // The distance set last also makes deleteFromHomeParam keep x/y.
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

    private void setHcbLocationName(String name) {
        // "不限" puts back the default "位置" label without the highlight; any other name becomes the
        // label. name must not be null.
        if (name.equals("不限")) {
            selectedConditionFinish(mHcbHeadLocation, mHcbLocation, "位置", false, mLocationPopWindow);
        } else {
            selectedConditionFinish(mHcbHeadLocation, mHcbLocation, name, true, mLocationPopWindow);
        }
    }

    /**
     * 初始化方式弹窗
     */
    private void showRentTypePopWindow() {
        dismissOthersPpw(true, false, true, true, true);
        boolean isDismiss = isDismissUs(mRentTypePopWindow);
        if (isDismiss) return;
        mHcbHeadRentType.setArrowSelected(true);
        if (mRentTypePopWindow == null) {
            // Built once and given the live query map. The listeners are attached only here, on
            // first creation.
            mRentTypePopWindow = new RentTypePopWindow(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, mGetHouseListMap);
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
                public void setChoice(List<String> ztList, List<String> htList) {
                    // An empty list removes the key. Otherwise each type is followed by a comma,
                    // so ["a","b"] is sent as "a,b," with a trailing comma.
                    if (ztList.isEmpty()) {
                        mGetHouseListMap.remove(Constants.rentTypeZz);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        for (String ztType : ztList) {
                            sb.append(ztType).append(",");
                        }
                        mGetHouseListMap.put(Constants.rentTypeZz, sb.toString());
                    }
                    if (htList.isEmpty()) {
                        mGetHouseListMap.remove(Constants.rentTypeFz);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        for (String ztType : htList) {
                            sb.append(ztType).append(",");
                        }
                        mGetHouseListMap.put(Constants.rentTypeFz, sb.toString());
                    }
                    // With both lists non-empty, all three calls below run and the label ends as
                    // "整/合租", the last written; each call also closes the window and requests page
                    // 1.
                    if (ztList.isEmpty() && htList.isEmpty()) {
                        selectedConditionFinish(mHcbHeadRentType, mHcbRentType, "方式", false, mRentTypePopWindow);
                    } else {
                        if (!ztList.isEmpty()) {
                            selectedConditionFinish(mHcbHeadRentType, mHcbRentType, "整租", true, mRentTypePopWindow);
                        }
                        if (!htList.isEmpty()) {
                            selectedConditionFinish(mHcbHeadRentType, mHcbRentType, "合租", true, mRentTypePopWindow);
                        }
                        if (!ztList.isEmpty() && !htList.isEmpty()) {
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
     * 初始化更多删选弹窗
     */
    private void showMorePopWindow() {
        dismissOthersPpw(true, true, true, true, false);
        boolean isDismiss = isDismissUs(mMorePopupWindow);
        if (isDismiss) return;
        mHcbHeadMore.setArrowSelected(true);
        if (mMorePopupWindow == null) {
            // Fixed height of 460 dp converted to pixels. The dictionary list is passed as it is
            // when the window is first built.
            mMorePopupWindow = new MorePopWindow(mContext, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(mContext, 460), mDictDataModels);

            mMorePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mHcbHeadMore.setArrowSelected(false);
                    showPopBackground(false);
                    hideHeaderTab();
                }
            });

            mMorePopupWindow.setMorePopWindowListener(new MorePopWindow.MorePopWindowListener() {
                @Override
                public void setChoice(List<String> orientationList, List<String> allocationList, List<String> recommendList, String areaCode, List<String> halls) {
                    // Only orientations and allocations go into the query. The label stays "更多"
                    // and is highlighted when either list is non-empty.
                    if (orientationList.isEmpty()) {
                        mGetHouseListMap.remove(Constants.ORIENTATIONS);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        for (String ztType : orientationList) {
                            sb.append(ztType).append(",");
                        }
                        mGetHouseListMap.put(Constants.ORIENTATIONS, sb.toString());
                    }
                    if (allocationList.isEmpty()) {
                        mGetHouseListMap.remove("allocations");
                    } else {
                        StringBuilder sb = new StringBuilder();
                        for (String ztType : allocationList) {
                            sb.append(ztType).append(",");
                        }
                        mGetHouseListMap.put("allocations", sb.toString());
                    }
                    if (orientationList.isEmpty() && allocationList.isEmpty()) {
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
     * 初始化排序弹窗
     */
    private void showSortPopWindow() {
        dismissOthersPpw(true, true, true, false, true);
        boolean isDismiss = isDismissUs(mSortPopupWindow);
        if (isDismiss) return;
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
                public void setSortChoice(SortTypeModel choiceSort) {
                    // The chosen model supplies both the query key and its value; choosing the
                    // default still puts the key, with an empty value.
                    mGetHouseListMap.put(choiceSort.key, choiceSort.value);
                    setHcbSortName(choiceSort.text);
                }
            });
        }
        mSortPopupWindow.setOutsideTouchable(false);
        showPpw(mSortPopupWindow);
    }

    private void setHcbSortName(String name) {
        // The default choice puts back the plain "排序" label without the highlight.
        if (name.equals("默认排序")) {
            selectedConditionFinish(mHcbHeadSort, mHcbSort, "排序", false, mSortPopupWindow);
        } else {
            selectedConditionFinish(mHcbHeadSort, mHcbSort, name, true, mSortPopupWindow);
        }
    }

    /**
     * 初始化价格弹窗
     */
    private void showPricePopWindow() {
        dismissOthersPpw(true, true, false, true, true);
        boolean isDismiss = isDismissUs(mPricePopupWindow);
        if (isDismiss) return;
        mHcbHeadPrice.setArrowSelected(true);
        if (mPricePopupWindow == null) {
            mPricePopupWindow = new PricePopWindow(mContext, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(mContext, 460), mPriceList);
            mPricePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mHcbHeadPrice.setArrowSelected(false);
                    showPopBackground(false);
                    hideHeaderTab();
                }
            });

            mPricePopupWindow.setPricePopWindowListener(new PricePopWindow.PricePopWindowListener() {
                @Override
                public void setChoicePrince(String choiceRent, String value1, String value2) {
                    boolean selected = true;
                    String priceText = choiceRent;
                    // "不限" puts back the plain "租金" label, but minPrice and maxPrice are still
                    // written, here as empty strings.
                    if (StringUtils.isEquals("不限", choiceRent)) {
                        priceText = "租金";
                        selected = false;
                    }
                    mGetHouseListMap.put("minPrice", value1);
                    mGetHouseListMap.put("maxPrice", value2);
                    selectedConditionFinish(mHcbHeadPrice, mHcbPrice, priceText, selected, mPricePopupWindow);
                }
            });
        }
        mPricePopupWindow.setOutsideTouchable(false);
        showPpw(mPricePopupWindow);
    }

    // 如果该弹出窗已处于显示状态就直接关闭，不需要再打开
    private boolean isDismissUs(PopupWindow popupWindow) {
        // A true result tells the caller the same button was tapped while its window was open, so
        // it should stop instead of opening it again.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    // 关闭位置、方式、价格、排序、更多筛选条件窗口中正在显示的一个
    private boolean dismissOthersPpw(boolean location, boolean rent, boolean price, boolean sort, boolean more) {
        // The flags choose which windows may be closed. Windows are checked in the order more,
        // rent, sort, price, location, and the method returns true as soon as one is closed.
        // onKeyDown uses that result to keep the back key for closing a popup.
        if (more && mMorePopupWindow != null && mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
            return true;
        }
        if (rent && mRentTypePopWindow != null && mRentTypePopWindow.isShowing()) {
            mRentTypePopWindow.dismiss();
            return true;
        }
        if (sort && mSortPopupWindow != null && mSortPopupWindow.isShowing()) {
            mSortPopupWindow.dismiss();
            return true;
        }
        if (price && mPricePopupWindow != null && mPricePopupWindow.isShowing()) {
            mPricePopupWindow.dismiss();
            return true;
        }
        if (location && mLocationPopWindow != null && mLocationPopWindow.isShowing()) {
            mLocationPopWindow.dismiss();
            return true;
        }
        return false;
    }

    private void showPpw(final PopupWindow popupWindow) {
        // Below API 24 the window drops down from the pinned header. From 24 on it is placed by
        // absolute screen position instead.
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(mLlHeadTab);
        } else {
            // Posted so the header has been laid out and has a real position and height. Example:
            // header top at y=210 with height 120 puts the popup's top at y=330.
            mLlHeadTab.post(new Runnable() {
                @Override
                public void run() {
                    // 计算头部tab在屏幕中的位置，弹出窗显示在其下方
                    int[] location = new int[2];
                    mLlHeadTab.getLocationOnScreen(location);
                    int height = mLlHeadTab.getHeight();
                    LogUtil.e("cq", "x= " + location[0] + "y= " + location[1]);
                    popupWindow.showAtLocation(mLlHeadTab, Gravity.NO_GRAVITY, 0, location[1] + height);
                }
            });
        }
        // The dimming view is shown at once, before the posted placement runs.
        showPopBackground(true);
    }

    private void showPopBackground(boolean show) {
        mVPopBackground.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // 头部的tabbar和下面的tabbar同步
    private void selectedConditionFinish(HouseConditionButton head, HouseConditionButton bottom, String condition, boolean textSelected, PopupWindow popupWindow) {
        // Dismissing first runs the window's dismiss listener, which resets the arrow and the
        // dimming; then the labels change and page 1 is requested with the updated query.
        popupWindow.dismiss();
        head.setConditionText(condition);
        bottom.setConditionText(condition);
        head.setTextSelected(textSelected);
        bottom.setTextSelected(textSelected);
        mCurrentPageNum = 1;
        // Any filter choice drops the one-time home-page parameters before the new request.
        deleteFromHomeParam();
        getHouseList(true, mCurrentPageNum);
    }

    /**
     * 如果首页传过来了参数，需要在条件筛选了之后删除
     */
    private void deleteFromHomeParam() {
        // Acts only when the home-page flag is present. x/y are removed unless a nearby distance
        // is set, and both launch flags are removed. Example: from the home page with x/y,
        // choosing a price sends no x/y; choosing "nearby" keeps them.
        String home = (String) mGetHouseListMap.get("isFromHomePage");
        String distance = (String) mGetHouseListMap.get(Constants.houseDistance);
        if (!StringUtils.isEmpty(home)) {
            if (StringUtils.isEmpty(distance)) {
                mGetHouseListMap.remove("x");
                mGetHouseListMap.remove("y");
            }
            mGetHouseListMap.remove("isFromHomePage");
            mGetHouseListMap.remove("isFromStudentsRent");
        }
    }

    /**
     * 获取地铁信息
     */
    private void getSubwayInfo() {
        // The subway list request carries only the no-token base parameters.
        String subwayParam = GsonUtils.toJsonString(HttpParams.getNoTokenParamMap());
        requestServerPostJson(false, URLConstant.GET_SUBWAY_INFO, URLConstant.GET_SUBWAY_INFO_ID, subwayParam);
    }

    /**
     * 将位置筛选条件移除
     */
    private void removeSelectedLocationCondition() {
        // Clears the location query keys and the highlight on both buttons; their label text is
        // left as it was.
        setNullToLocation("subwayLines", "subwayStations", Constants.houseDistance);
        setNullToLocation("county", "businessCircleCd", Constants.houseDistance);

        mHcbLocation.setTextSelected(false);
        mHcbHeadLocation.setTextSelected(false);
    }

    // 如果显示默认搜索文字，需要把条件内的参数设置为空
    private void setSearchCondition(String searchKeyWord) {
        if (StringUtils.isEmpty(searchKeyWord)) {
            mTvSearch.setText(R.string.search);
            mGetHouseListMap.remove("keywords");
        } else {
            mTvSearch.setText(searchKeyWord);
            mGetHouseListMap.put("keywords", searchKeyWord);
        }
    }

    /**
     * Removes the three given keys from the query; removing a key that is absent does nothing.
     */
    private void setNullToLocation(String lines, String station, String distance) {
        mGetHouseListMap.remove(lines);
        mGetHouseListMap.remove(station);
        mGetHouseListMap.remove(distance);
    }

    /**
     * 获取行政区划
     */
    private void getAreaCircle() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Area data is fetched for the current city with a GET request.
        map.put("city", mCityId);
        requestServerGet(false, URLConstant.GET_CIRCLE, URLConstant.GET_CIRCLE_ID, map);
    }

    // 定位成功之后，设置当前的位置信息
    @Override
    protected void setLocation(BDLocation location) {
        super.setLocation(location);
        // Only the fields are updated; the query map gets these coordinates when a nearby distance
        // is chosen.
        String latitude = location.getLatitude() + "";
        String longitude = location.getLongitude() + "";
        if (!StringUtils.isEmpty(longitude)) {
            mX = longitude;
        }
        if (!StringUtils.isEmpty(latitude)) {
            mY = latitude;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open filter popup. Only when none is open does it fall through to
        // the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // 有筛选条件窗口显示时，返回键先关闭窗口
            boolean dismissed = dismissOthersPpw(true, true, true, true, true);
            if (dismissed) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);

        switch (requestCode) {
            case URLConstant.GET_SUBWAY_INFO_ID:
                setSubwayData(response);
                break;
            case URLConstant.GET_CIRCLE_ID:
                // 区域信息
                setAreaListData(response);
                break;
            case URLConstant.HOUSE_LIST_ID:
                // 房源列表信息
                isShowNoNetwork(View.GONE);
                // 设置房源列表信息
                setHouseListData(response);
                LogUtil.e("cq", response);
                break;
            case URLConstant.DICT_DATA_LIST_ID:
                setDictData(response);
                break;
            // This code's reply is routed to the banner tiles.
            case 109:
                setData2Banner(response);
                break;
            default:
                break;
        }
    }

    private void setDictData(String response) {
        List<ResDictBean> dictData = GsonUtils.toList(response, new TypeToken<List<ResDictBean>>() {
        }.getType());
        // Appends to the list that was handed to MorePopWindow.
        mDictDataModels.addAll(dictData);
    }

    @Override
    protected void hideLoading(int requestCode) {
        // Only the house-list request hides the loading indicator here; replies to the other
        // requests leave it as it is.
        if (requestCode == URLConstant.HOUSE_LIST_ID) {
            hideLoading();
        }
    }

    private void setData2Banner(String response) {
        GsonUtils.toMaps(response, new TypeToken<Map<String, ResponseBannersModel>>() {
        }.getType());
        // With no model or no entries, the image row is hidden and nothing else changes.
        if (mImagesModel == null || mImagesModel.bannerDetailsList == null || mImagesModel.bannerDetailsList.isEmpty()) {
            mLlImages.setVisibility(View.GONE);
            return;
        }
        mLlImages.setVisibility(View.VISIBLE);

        // The three tiles take entries 0, 1 and 2 in that order, each filling an image and two
        // titles.
        BannerModel bannerModel1 = mImagesModel.bannerDetailsList.get(0);
        ImageLoader.displayRoundedCorner(mContext, mImage1, 4, bannerModel1.imageUrl, 12);
        mTvTitle1.setText(bannerModel1.title);
        mTvTitle2.setText(bannerModel1.title1);

        BannerModel bannerModel2 = mImagesModel.bannerDetailsList.get(1);
        ImageLoader.displayRoundedCorner(mContext, mImage2, 4, bannerModel2.imageUrl, 12);
        mTvTitle3.setText(bannerModel2.title);
        mTvTitle4.setText(bannerModel2.title1);

        BannerModel bannerModel3 = mImagesModel.bannerDetailsList.get(2);
        ImageLoader.displayRoundedCorner(mContext, mImage3, 4, bannerModel3.imageUrl, 12);
        mTvTitle5.setText(bannerModel3.title);
        mTvTitle6.setText(bannerModel3.title1);
    }

    private void getHouseType(int index) {
    }

    private void setSubwayData(String response) {
        SubwayInfoModel.SubwayLineList subwayLineList = GsonUtils.toObject(response,
                SubwayInfoModel.SubwayLineList.class);
        // A reply that parses to null adds nothing, and the location popup then has no subway
        // lines.
        if (subwayLineList == null) return;
        SubwayInfoModel.SubwayLine subwayLine = new SubwayInfoModel.SubwayLine();
        // A synthetic "unlimited" line is put first so the subway list in the location popup
        // starts with a no-filter choice.
        subwayLine.lineName = getString(R.string.unlimited);
        List<SubwayInfoModel.SubwayLine> lineList = subwayLineList.lineList;
        lineList.add(0, subwayLine);
        mSubwayLines.addAll(lineList);
    }

    /**
     * 设置行政区域信息
     *
     * @param response
     */
    private void setAreaListData(String response) {
        List<ResponseAreaInfo.CityInfo.AreaInfo> areaInfos = GsonUtils.toList(response,
                new TypeToken<List<ResponseAreaInfo.CityInfo.AreaInfo>>() {
                }.getType());
        // Appends; the area list is requested once in initData.
        mAreaInfoLists.addAll(areaInfos);
    }


    /**
     * 设置房源列表信息
     *
     * @param data 房源数据
     */
    private void setHouseListData(String data) {
        // The result depends on mCurrentPageNum and on whether rows came back. Both refresh
        // indicators are finished in every case.
        HouseListModel houseInfoList = GsonUtils.toObject(data, HouseListModel.class);
        List<HouseListModel.RowsBean> rows = houseInfoList.rows;
        if (rows == null || rows.isEmpty()) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            // Past page 1 the rows already shown are kept: no-more-data is set and a toast is
            // shown. On page 1 the list is cleared and the empty view shown.
            if (mCurrentPageNum > 1) {
                // 没有数据
                mRefreshLayout.setNoMoreData(true);
                ToastUtil.showToast(mContext, R.string.no_more_data);
            } else {
                // 第一页没有数据
                mHouseInfoModelList.clear();
                mHouseListAdapter.notifyDataSetChanged();

                mEmptyView.setVisibility(View.VISIBLE);
                mRefreshLayout.setNoMoreData(true);
            }
            return;
        }

        mEmptyView.setVisibility(View.GONE);
        // Page 1 replaces the rows and allows load-more again. A later page appends. Example: page
        // 2 with 10 rows after page 1 gives 20 rows.
        if (mCurrentPageNum <= 1) {
            // 如果是第一页数据，清除缓存
            mHouseInfoModelList.clear();
            mRefreshLayout.setNoMoreData(false);
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mHouseInfoModelList.addAll(rows);
        mHouseListAdapter.notifyDataSetChanged();
    }

    /**
     * 设置房源区域距离顶部tab的距离
     */
    private void setHeadTabMarginTop() {
        // Posted so the header's measured height is known. The house frame's top margin is set to
        // that height so its content starts below the pinned header.
        mLlHeadTab.post(new Runnable() {
            @Override
            public void run() {
                int height = mLlHeadTab.getHeight();
                FrameLayout.MarginLayoutParams params = (FrameLayout.MarginLayoutParams) mFlHouse.getLayoutParams();
                params.setMargins(0, height, 0, 0);
                mFlHouse.requestLayout();
            }
        });
    }

    /**
     * 网络请求失败时，执行该方法
     *
     * @param requestCode 请求码
     */
    @Override
    protected void onFailure(Exception e, int requestCode) {
        super.onFailure(e, requestCode);
        // Both indicators are finished for any failed request, so a pending load-more animation
        // does not hang.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (URLConstant.HOUSE_LIST_ID == requestCode) {
            // Only a failed list request shows the no-network view, which also makes the next
            // load-more ask for the same page again.
            isShowNoNetwork(View.VISIBLE);
        }
        dismissOthersPpw(true, true, true, true, true);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_housing_list;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes an open filter popup when the screen is paused.
        dismissOthersPpw(true, true, true, true, true);
    }

}
