/*
 * Shows a paged list of new houses with five filter tabs (location, rent type, price, sort, more),
 * each opening a pop window whose choice is written into one shared query map. Every choice ends
 * in selectedConditionFinish, which relabels both tab rows, resets to page 1, drops the home-page
 * launch parameters and re-sends the whole map as the list request. Server replies come back
 * through onSuccess and onFailure, dispatched by request id, to parsers that fill the list, area,
 * subway and dictionary data. The tab row is drawn twice: a fixed head row, and a row inside the
 * scrolling content that first scrolls to the top and then opens the same window. mSearch and
 * mIsShowBanner are read in initBundle and used in initView, and mTvSearch is assigned in
 * initTitleBar and written by setSearchCondition, so the bundle and the title bar must be set up
 * before initView runs.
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
import com.cyvilin.magpie.adapter.house.NewHouseListAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseLocationActivity;
import com.cyvilin.magpie.constant.Constants;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.BannerModel;
import com.cyvilin.magpie.model.NearbyModel;
import com.cyvilin.magpie.model.PrinceRangeModel;
import com.cyvilin.magpie.model.ResponseAreaInfo;
import com.cyvilin.magpie.model.ResponseBannersModel;
import com.cyvilin.magpie.model.SortTypeModel;
import com.cyvilin.magpie.model.SubwayInfoModel;
import com.cyvilin.magpie.model.house.NewHouseBean;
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
 * Relies on BaseLocationActivity for location fixes through setLocation and for network results
 * through onSuccess, onFailure and hideLoading, each keyed by the request id given to
 * requestServerPostJson.
 */
public class NewHouseListActivity extends BaseLocationActivity {
    /**
     * Filled once by initPriceData and handed to PricePopWindow when it is first created; each
     * entry holds a label, a lower bound and an upper bound as strings.
     */
    private List<PrinceRangeModel> mPriceList = new ArrayList<>();
    /**
     * Filled by initSortData and handed to SortPopWindow; the chosen entry's key and value go
     * straight into the query map.
     */
    private List<SortTypeModel> mSortList = new ArrayList<>();
    /**
     * Backing list shared with the adapter: it is cleared and appended in place and then
     * notifyDataSetChanged is called, so the reference must never be replaced.
     */
    private ArrayList<NewHouseBean.RowsBean> mHouseInfoModelList = new ArrayList<>();
    /**
     * Filled by setAreaListData with an extra unlimited entry at index 0; showArea will not open
     * the location window while it is empty.
     */
    private ArrayList<ResponseAreaInfo.CityInfo.AreaInfo> mAreaInfoLists = new ArrayList<>();//区域信息
    /**
     * 当前页码数
     */
    private int mCurrentPageNum = 1;
    /**
     * The head row stays fixed above the scrolling content, and its five buttons mirror the five
     * in-content buttons below; selectedConditionFinish always updates both rows together.
     */
    private LinearLayout mLlHeadTab;//顶部tab容器
    private HouseConditionButton mHcbHeadLocation;//顶部位置
    private HouseConditionButton mHcbHeadRentType;//顶部出租方式
    private HouseConditionButton mHcbHeadPrice;//顶部租金
    private HouseConditionButton mHcbHeadSort;//顶部排序
    private HouseConditionButton mHcbHeadMore;//顶部更多
    /**
     * Outer scroller: its scroll changes drive hideHeaderTab, and moveToTab animates its scrollY.
     */
    private NestedScrollView mNsvHouseList;
    /**
     * Reference view whose on-screen y is compared with the in-content tab row to decide whether
     * the head row is shown.
     */
    private View mLine;
    private BannerView mHhbBanner;//头部ViewPager
    private LinearLayout mLlImage1;
    private LinearLayout mLlImage2;
    private LinearLayout mLlImage3;
    private ImageView mImage1;
    private ImageView mImage2;
    private ImageView mImage3;
    private ResponseBannersModel mImagesModel;
    private TextView mTvTitle1;
    private TextView mTvTitle2;
    private TextView mTvTitle3;
    private TextView mTvTitle4;
    private TextView mTvTitle5;
    private TextView mTvTitle6;
    /**
     * In-content tab row; its getTop inside the scroll content is the scroll target used by
     * moveToTab.
     */
    private LinearLayout mLlTab;//第二个tab容器
    private HouseConditionButton mHcbLocation;//第二个位置
    private HouseConditionButton mHcbRentType;//第二个出租方式
    private HouseConditionButton mHcbPrice;//第二个租金
    private HouseConditionButton mHcbSort;//第二个排序
    private HouseConditionButton mHcbMore;//第二个更多

    /**
     * Shown only when page 1 comes back with no rows, and hidden again by any non-empty page.
     */
    private View mEmptyView;//无房源

    private NewHouseListAdapter mHouseListAdapter;
    private PricePopWindow mPricePopupWindow;
    private SortPopWindow mSortPopupWindow;
    private LocationPopWindow mLocationPopWindow;
    private MorePopWindow mMorePopupWindow;
    private RentTypePopWindow mRentTypePopWindow;//出租方式

    /**
     * Pull-to-refresh is switched off in initHouseListView, so in practice this layout only drives
     * load-more paging.
     */
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Shown when the list request fails; tapping it re-requests the current page number.
     */
    private View mNONetwork;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 35 must match the request code passed to UIHelper.showSearch in toSearchActivity.
        if (requestCode == 35) {
            if (data == null)
                return;

            mSearch = data.getStringExtra("search");
            LogUtil.e("cq", "search= " + mSearch);
            setSearchCondition(mSearch);
            // Only the selected state of both location buttons is cleared here; their label text
            // is left as it was.
            removeSelectedLocationCondition();
            deleteFromHomeParam(); //去掉从首页跳来的参数
            mCurrentPageNum = 1;
            getHouseList(true, mCurrentPageNum);//筛选查询
        }
    }

    @Override
    protected void initTitleBar() {

        ImageButton ibBack = findViewById(R.id.ib_left);
        ImageButton ibMap = findViewById(R.id.ib_right);
        mTvSearch = findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSearchActivity();
            }
        });

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ibMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去地图找房
                onEvent(mContext, "a_hp_home_map");
                UIHelper.showHouseOnMapActivity(mContext);
            }
        });
    }

    /**
     * 跳转搜索页
     */
    private void toSearchActivity() {
        // The request code given here is the one onActivityResult checks for.
        UIHelper.showSearch(this, 35);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        if (bundle != null) {
            mIsShowBanner = bundle.getBoolean("house_list_show_banner");
            mSearch = bundle.getString("search", null);
            mX = bundle.getString("x", null);
            mY = bundle.getString("y", null);
            // Both coordinates must be non-empty; a lone x or y is kept in mX or mY but is not
            // sent with the query.
            if (!StringUtils.isEmpty(mX) && !StringUtils.isEmpty(mY)) {
                //带有经纬度默认是选择附近
                mGetHouseListMap.put("x", mX);
                mGetHouseListMap.put("y", mY);
            }

            // These two flags are only sent until the user picks a filter or searches, at which
            // point deleteFromHomeParam removes them.
            String isFromStudentsRent = bundle.getString("isFromStudentsRent", null);
            if (!StringUtils.isEmpty(isFromStudentsRent)) {
                //学生公寓
                mGetHouseListMap.put("isFromStudentsRent", isFromStudentsRent);
            }

            String isFromHomePage = bundle.getString("isFromHomePage", null);
            if (!StringUtils.isEmpty(isFromHomePage)) {
                //是否是从首页跳过来的
                mGetHouseListMap.put("isFromHomePage", isFromHomePage);
            }
        }
        return true;
    }

    /**
     * 选择整租
     *
     * @param value
     */
    private void selectZzHouseType(String value) {
        List<String> list = new ArrayList<>();
        list.add(value);
        mGetHouseListMap.put(Constants.rentTypeZz, list);
    }

    /**
     * 选择合租
     *
     * @param value
     */
    private void selectFzHouseType(String value) {
        List<String> list = new ArrayList<>();
        list.add(value);
        mGetHouseListMap.put(Constants.rentTypeFz, list);
    }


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
        mHcbHeadPrice.setConditionText(R.string.rent);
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
        mHcbPrice.setConditionText(R.string.rent);
        mHcbSort.setConditionText(R.string.sort);
        mHcbMore.setConditionText(R.string.more);

        initHouseListView();
        mEmptyView = findViewById(R.id.no_house);
        mNONetwork = findViewById(R.id.no_network);
        // Pre-fills searchValue from the launch extras so that the first list request is already
        // filtered by it.
        if (!TextUtils.isEmpty(mSearch)) {
            setSearchCondition(mSearch);
        }

        // These must be bound before showHeaderBanner, which toggles mLlImages and, when there is
        // no banner, sets a top margin on mFlHouse.
        mVPopBackground = findViewById(R.id.v_pop_background);
        mLlRecommend = findViewById(R.id.tv_recommend);
        mLlImages = findViewById(R.id.ll_images);
        mFlHouse = findViewById(R.id.fl_house);

        showHeaderBanner();

        super.initView();
    }

    /**
     * With a banner, only the in-content tab row shows at first and the head tab appears on the
     * first scroll. Without one, the head tab shows and the list is pushed down by its height.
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
            setHeadTabMarginTop();//设置标题栏的margin
        }
    }

    private boolean isShowHeaderBanner() {
        return mIsShowBanner;
    }

    /**
     * Sets up a vertical RecyclerView inside the outer NestedScrollView. Nested scrolling is
     * turned off so the outer view does all the scrolling, which is also what fires the head-tab
     * visibility check. Tapping a row opens that row's url in a web view.
     */
    private void initHouseListView() {
        mRefreshLayout = findViewById(R.id.srl_house_list);
        mRefreshLayout.setEnableRefresh(false);
        RecyclerView rv = findViewById(R.id.rv_house_list);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setNestedScrollingEnabled(false);
        mHouseListAdapter = new NewHouseListAdapter(mContext, mHouseInfoModelList);
        rv.setAdapter(mHouseListAdapter);
        mHouseListAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<NewHouseBean.RowsBean>() {
            @Override
            public void onItemClick(NewHouseBean.RowsBean rowsBean, int position) {
                UIHelper.showWebView(mContext, rowsBean.url);
            }
        });
        rv.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void initData() {
        super.initData();
        initPriceData();
        initSortData();
        mCityId = getCityModel().cityId;
        getHouseList(true, mCurrentPageNum);//获取列表
        initDictData();
        getAreaCircle();
    }

    /**
     * Asks for three dictionary types in one request; the reply is routed to setDictData by
     * DICT_DATA_LIST_ID and feeds the options of the more window.
     */
    private void initDictData() {
        ArrayList<String> list = new ArrayList<>();
        list.add("orientation");
        list.add("rent_type");
        list.add("house_alloca");
        requestServerPostJson(false, URLConstant.DICT_DATA_LIST, URLConstant.DICT_DATA_LIST_ID, HttpParams.getHouseListFilterDictDataParam(list));
    }

    /**
     * Each entry pairs a label with a server sort value. The first entry has an empty value, and
     * when it is chosen setHcbSortName sets the button back to 排序, not selected.
     */
    private void initSortData() {
        mSortList.add(new SortTypeModel("默认排序", ""));
        mSortList.add(new SortTypeModel("租金从大到小", "priceDESC"));
        mSortList.add(new SortTypeModel("租金从小到大", "priceASC"));
        mSortList.add(new SortTypeModel("面积从大到小", "areaDESC"));
        mSortList.add(new SortTypeModel("面积从小到大", "areaASC"));
    }


    /**
     * An empty string marks an open bound: 1500元以下 runs from 0 to 1500, 7000元以上 is 7000 with no
     * upper bound, and 不限 leaves both bounds empty.
     */
    private void initPriceData() {
        mPriceList.add(new PrinceRangeModel("不限", "", ""));
        mPriceList.add(new PrinceRangeModel("1500元以下", "0", "1500"));
        mPriceList.add(new PrinceRangeModel("1500-2500元", "1500", "2500"));
        mPriceList.add(new PrinceRangeModel("2500-4000元", "2500", "4000"));
        mPriceList.add(new PrinceRangeModel("4000-5500元", "4000", "5500"));
        mPriceList.add(new PrinceRangeModel("5500-7000元", "5500", "7000"));
        mPriceList.add(new PrinceRangeModel("7000元以上", "7000", ""));
    }

    /**
     * 获取房源列表信息
     */
    private void getHouseList(Boolean isShowLoading, int currentPage) {
        mGetHouseListMap.put("pageNum", String.valueOf(currentPage));
        mGetHouseListMap.put("pageSize", "10");
        mGetHouseListMap.put("city", mCityId);
        String params = GsonUtils.toJsonString(mGetHouseListMap);
        requestServerPostJson(isShowLoading, URLConstant.NEW_HOUSE_LIST, URLConstant.NEW_HOUSE_LIST_ID, params);
    }

    private void isShowNoNetwork(int visibility) {
        mNONetwork.setVisibility(visibility);
    }

    /**
     * Set from getCityModel in initData and sent as the city parameter with every list request.
     */
    private String mCityId;

    /**
     * 设置各个按钮的点击事件
     */
    @Override
    protected void initListener() {
        super.initListener();
        mHcbHeadLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showArea();
            }
        });

        mHcbHeadRentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //租赁方式
                showRentType();
            }
        });

        mHcbHeadPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //租金
                showPrice();
            }
        });

        mHcbHeadSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //排序
                showSort();
            }
        });

        mHcbHeadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMore();
            }
        });

        // The five in-content buttons only differ in the name passed to moveToTab, which chooses
        // the window opened once the scroll animation ends.
        mHcbLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToTab("area");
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

        // Retries whatever mCurrentPageNum currently holds; after a failed load-more this is the
        // page that was being fetched, since the number was incremented before the request was
        // sent.
        mNONetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHouseList(true, mCurrentPageNum);
            }
        });

        mVPopBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //隐藏所有弹框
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
                // The page number is incremented before the request, and setHouseListData compares
                // against it to decide whether to replace the list or append to it.
                mCurrentPageNum++;
                getHouseList(false, mCurrentPageNum);
            }
        });

        // Every scroll step re-checks whether the head tab row should be visible.
        mNsvHouseList.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                hideHeaderTab();
            }
        });


        mLlImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHouseType(0);
            }
        });

        mLlImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHouseType(1);
            }
        });

        mLlImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHouseType(2);
            }
        });

    }

    private void getHouseType(int index) {
    }

    /**
     * 处理头部tab部分，当position大于蓝色线条的y坐标的时候显示蓝色tab
     */
    private void hideHeaderTab() {
        if (isShowHeaderBanner()) {
            //根据位置进行调整
            int[] locationTab = new int[2];
            mLlTab.getLocationOnScreen(locationTab);//X轴，Y轴

            int[] locationLine = new int[2];
            mLine.getLocationOnScreen(locationLine);
            if (locationTab[1] > locationLine[1]) {
                //tab在蓝色线条下方时隐藏顶部的tab
                mLlHeadTab.setVisibility(View.GONE);
            } else {
                mLlHeadTab.setVisibility(View.VISIBLE);
            }
        } else {
            mLlHeadTab.setVisibility(View.VISIBLE);
        }
    }

    private void showMore() {
        // Each of these show methods logs an analytics event first and then hands off to the
        // matching pop window method.
        onEvent(mContext, "a_hp_home_more");
        showMorePopWindow();
    }

    private void showSort() {
        onEvent(mContext, "a_hp_home_sort");
        showSortPopWindow();
    }

    private void showPrice() {
        onEvent(mContext, "a_hp_home_translate");
        showPricePopWindow();
    }

    /**
     * First closes any other open window, then closes its own window if it is already showing, so
     * a second tap works as a toggle. The location window only opens once both the area list and
     * the subway list have loaded.
     */
    private void showArea() {
        onEvent(mContext, "a_hp_home_allbeijing");
        dismissOthersPpw(false, true, true, true, true);
        if (isDismissUs(mLocationPopWindow)) {
            return;
        }
        // The area list comes only from the getAreaCircle request made in initData.
        if (mAreaInfoLists.isEmpty()) {
            ToastUtil.showToast(mContext, "获取数据失败,请稍后再试!");
            return;
        }

        // In this class the subway list is only requested from here, so the first tap shows the
        // toast and starts the request, and a later tap opens the window once setSubwayData has
        // filled the list.
        if (mSubwayLines.isEmpty()) {
            ToastUtil.showToast(mContext, "获取数据失败,请稍后再试!");
            //尝试的获取一次
            getSubwayInfo();
            return;
        }
        mHcbHeadLocation.setArrowSelected(true);
        showLocationPopWindow();
    }

    /**
     * Longitude goes in mX and latitude in mY. They come from the launch extras and are
     * overwritten on each location fix, and they are only copied into the query map when a nearby
     * choice is made.
     */
    private String mX, mY;

    private void showRentType() {
        showRentTypePopWindow();
    }

    /**
     * 移动到对应tab的位置，伪点击
     *
     * @param name
     */
    private void moveToTab(String name) {
        // Scrolling the outer view to the tab row's top offset puts the in-content tab row at the
        // top of the viewport, level with the head row.
        scrollToPosition(name, mNsvHouseList, mLlTab.getTop());
    }

    public void scrollToPosition(String name, NestedScrollView nestedScrollView, int top) {
        // Animates the scrollY property over 300 ms. When the animation ends, the head row is
        // forced visible and the window matching name is opened; a name not listed in the switch
        // opens nothing.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(nestedScrollView, "scrollY", top);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // showPpw places every window below the head row using its on-screen position and
                // height, so the row must be visible before a window is shown.
                mLlHeadTab.setVisibility(View.VISIBLE);
                switch (name) {
                    case "area":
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
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        objectAnimator.start();


    }

    /**
     * The single source of every query parameter. Pop window listeners put keys into it,
     * setNullToLocation and deleteFromHomeParam remove them, getHouseList serialises all of it,
     * and RentTypePopWindow is handed this same map.
     */
    private Map<String, Object> mGetHouseListMap = new ArrayMap<>(); //获取房源列表查询参数集合

    private void showLocationPopWindow() {
        // Built once, with the area list, the subway list and the values of mX and mY at that
        // moment; a later reassignment of mX or mY in setLocation does not change what was passed
        // here.
        if (mLocationPopWindow == null) {
            mLocationPopWindow = new LocationPopWindow(mContext, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, mAreaInfoLists, mSubwayLines, mX, mY);
        }

        // Unlike the other windows, the listeners are re-attached every time the window is shown,
        // on the instance that already exists.
        mLocationPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mHcbHeadLocation.setArrowSelected(false);
                showPopBackground(false);
                hideHeaderTab();
            }
        });

        // The four location choices exclude one another: each one removes the keys of the other
        // groups before it writes its own, and every one of them ends in setHcbLocationName, which
        // reloads page 1.
        mLocationPopWindow.setLocationPopWindowListener(new LocationPopWindow.LocationPopWindowListener() {
            @Override
            public void setUnlimitedChoiceText(String name) {
                // Choosing unlimited also clears the search text and searchValue, not just the
                // location keys.
                setNullToLocation("subwayLines", "subwayStations", Constants.houseDistance);
                setNullToLocation("county", "businessCircleCd", Constants.houseDistance);
                setSearchCondition(null);
                setHcbLocationName(name);
            }

            @Override
            public void setAreaChoice(String name, String area, String circleId) {
                setNullToLocation("subwayLines", "subwayStations", Constants.houseDistance);
                mGetHouseListMap.put("county", area);
                mGetHouseListMap.put("businessCircleCd", circleId);
                setHcbLocationName(name);
            }

            @Override
            public void setSubwayChoice(String name, String subway, String station) {
                setNullToLocation("county", "businessCircleCd", Constants.houseDistance);
                mGetHouseListMap.put("subwayLines", subway);
                mGetHouseListMap.put("subwayStations", station);
                setHcbLocationName(name);
            }

            @Override
            public void setNearbyChoice(NearbyModel model) {
                // setNullToLocation removes houseDistance as its third key, so the distance has to
                // be put back after those two calls, as the next lines do.
                mGetHouseListMap.put("x", mX);
                mGetHouseListMap.put("y", mY);
                setNullToLocation("subwayLines", "subwayStations", Constants.houseDistance);
                setNullToLocation("county", "businessCircleCd", Constants.houseDistance);
                mGetHouseListMap.put(Constants.houseDistance, model.nearbyValue);
                setHcbLocationName(model.nearbyKey);
            }
        });
        mLocationPopWindow.setOutsideTouchable(false);

        showPpw(mLocationPopWindow);
    }

    /**
     * name must not be null. 不限 puts the button back to 位置, not selected; any other name becomes
     * the label of both location buttons.
     */
    private void setHcbLocationName(String name) {
        if (name.equals("不限")) {
            selectedConditionFinish(mHcbHeadLocation, mHcbLocation, "位置", false, mLocationPopWindow);
        } else {
            selectedConditionFinish(mHcbHeadLocation, mHcbLocation, name, true, mLocationPopWindow);
        }
    }

    /**
     * Same toggle pattern as the other windows. The window is built once, and it is given the
     * query map itself so that it can show the rent types already chosen.
     */
    private void showRentTypePopWindow() {
        dismissOthersPpw(true, false, true, true, true);
        if (isDismissUs(mRentTypePopWindow)) {
            return;
        }
        mHcbHeadRentType.setArrowSelected(true);

        if (mRentTypePopWindow == null) {
            mRentTypePopWindow = new RentTypePopWindow(mContext, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, mGetHouseListMap);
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
                public void setChoice(List<String> listZz, List<String> listFz) {
                    mGetHouseListMap.put(Constants.rentTypeZz, listZz);
                    mGetHouseListMap.put(Constants.rentTypeFz, listFz);

                    // When both lists are non-empty, all three branches run in turn, so
                    // selectedConditionFinish is called three times and the last label set is
                    // 整/合租; each of those calls also requests page 1.
                    if (listZz.isEmpty() && listFz.isEmpty()) {
                        //不限选中
                        selectedConditionFinish(mHcbHeadRentType, mHcbRentType, "方式", false, mRentTypePopWindow);
                    } else {
                        if (!listZz.isEmpty()) {
                            //整租
                            selectedConditionFinish(mHcbHeadRentType, mHcbRentType, "整租", true, mRentTypePopWindow);
                        }
                        if (!listFz.isEmpty()) {
                            //合租
                            selectedConditionFinish(mHcbHeadRentType, mHcbRentType, "合租", true, mRentTypePopWindow);
                        }
                        if (!listZz.isEmpty() && !listFz.isEmpty()) {
                            //都选中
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
     * The window is 460 dp tall and built once from mDictDataModels. Its listener writes five
     * keys.
     */
    private void showMorePopWindow() {
        dismissOthersPpw(true, true, true, true, false);
        if (isDismissUs(mMorePopupWindow)) {
            return;
        }
        mHcbHeadMore.setArrowSelected(true);

        if (mMorePopupWindow == null) {
            mMorePopupWindow = new MorePopWindow(mContext, LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(mContext, 460), mDictDataModels);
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
                public void setChoice(List<String> oritationRequry, List<String> decorationRequry, List<String> leaseRequry, String orderSource, List<String> facilityValues) {
                    // The facility values are joined with commas into titleArray; for example
                    // ["a","b"] is sent as "a,b". The button label stays 更多 either way, and only
                    // its selected state shows whether any option is set.
                    mGetHouseListMap.put(Constants.ORIENTATIONS, oritationRequry);//朝向
                    mGetHouseListMap.put("area", decorationRequry);//整租面积
                    mGetHouseListMap.put("lease", leaseRequry);//租期
                    mGetHouseListMap.put("checkInTimeValue", orderSource);//入住时间
                    String hotTitle = StringUtils.listToString(facilityValues, ",");
                    mGetHouseListMap.put("titleArray", hotTitle);//标签
                    if (oritationRequry.isEmpty() && decorationRequry.isEmpty() &&
                            leaseRequry.isEmpty() && StringUtils.isEmpty(orderSource) &&
                            facilityValues.isEmpty()) {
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
     * Built once from mSortList; the listener puts the chosen entry's key and value into the map
     * and relabels the sort buttons.
     */
    private void showSortPopWindow() {
        dismissOthersPpw(true, true, true, false, true);

        if (isDismissUs(mSortPopupWindow)) {
            return;
        }

        mHcbHeadSort.setArrowSelected(true);
        if (mSortPopupWindow == null) {
            mSortPopupWindow = new SortPopWindow(mContext, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, mSortList);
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
                public void setSortChoice(SortTypeModel sort) {
                    mGetHouseListMap.put(sort.key, sort.value);//设置参数
                    setHcbSortName(sort.text);
                }
            });
        }

        mSortPopupWindow.setOutsideTouchable(false);

        showPpw(mSortPopupWindow);
    }

    /**
     * 默认排序 puts both sort buttons back to 排序, not selected; any other label is shown as chosen.
     */
    private void setHcbSortName(String name) {
        if (name.equals("默认排序")) {
            selectedConditionFinish(mHcbHeadSort, mHcbSort, "排序", false, mSortPopupWindow);
        } else {
            selectedConditionFinish(mHcbHeadSort, mHcbSort, name, true, mSortPopupWindow);
        }
    }

    /**
     * Built once from mPriceList at a fixed height of 460 dp, and uses the same toggle pattern as
     * the other windows.
     */
    private void showPricePopWindow() {
        dismissOthersPpw(true, true, false, true, true);

        if (isDismissUs(mPricePopupWindow)) {
            return;
        }

        mHcbHeadPrice.setArrowSelected(true);

        if (mPricePopupWindow == null) {
            mPricePopupWindow = new PricePopWindow(mContext, LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(mContext, 460), mPriceList);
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
                public void setChoicePrince(String hcbtext, String minPrice, String maxPrice) {
                    // 不限 puts the buttons back to 租金, not selected. The reported bounds are stored
                    // as they are, so for an unlimited choice the minPrice and maxPrice keys stay
                    // in the map with whatever empty values the window passes.
                    String text = hcbtext;
                    boolean isSelected = true;
                    if (StringUtils.isEquals("不限", text)) {
                        text = "租金";//按钮文字
                        isSelected = false;
                    }

                    mGetHouseListMap.put("minPrice", minPrice);//设置参数
                    mGetHouseListMap.put("maxPrice", maxPrice);

                    selectedConditionFinish(mHcbHeadPrice, mHcbPrice, text, isSelected, mPricePopupWindow);
                }
            });
        }

        mPricePopupWindow.setOutsideTouchable(false);
        showPpw(mPricePopupWindow);
    }

    /**
     * 判断是否显示了自己，如果显示了自己就隐藏自己
     *
     * @param popwindow
     * @return
     */
    private boolean isDismissUs(PopupWindow popwindow) {
        // Lets a second tap on the same tab close its window instead of showing it again.
        if (popwindow != null && popwindow.isShowing()) {
            popwindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 隐藏其他没被点击的弹框
     *
     * @param isDismissLocationPopWindow
     * @param isDismissrentTypePopWindow
     * @param isDismissPricePopWindow
     * @param isDismissSortPopWindow
     * @param isDismissMorePopWindow
     * @return
     */
    private boolean dismissOthersPpw(boolean isDismissLocationPopWindow,
                                     boolean isDismissrentTypePopWindow,
                                     boolean isDismissPricePopWindow,
                                     boolean isDismissSortPopWindow,
                                     boolean isDismissMorePopWindow) {
        if (isDismissMorePopWindow && mMorePopupWindow != null && mMorePopupWindow.isShowing()) {
            //隐藏更多MorePopWindow
            mMorePopupWindow.dismiss();
            return true;
        }

        if (isDismissrentTypePopWindow && mRentTypePopWindow != null && mRentTypePopWindow.isShowing()) {
            //隐藏出租方式RentTypePopWindow
            mRentTypePopWindow.dismiss();
            return true;
        }

        if (isDismissSortPopWindow && mSortPopupWindow != null && mSortPopupWindow.isShowing()) {
            //隐藏排序SortPopWindow
            mSortPopupWindow.dismiss();
            return true;
        }

        if (isDismissPricePopWindow && mPricePopupWindow != null && mPricePopupWindow.isShowing()) {
            //隐藏价格PricePopWindow
            mPricePopupWindow.dismiss();
            return true;
        }

        if (isDismissLocationPopWindow && mLocationPopWindow != null && mLocationPopWindow.isShowing()) {
            //隐藏位置LocationPopWindow
            mLocationPopWindow.dismiss();
            return true;
        }

        return false;
    }

    private void showPpw(PopupWindow popupWindow) {
        // Below API 24 the window is dropped down from the head row. From API 24 on, its y
        // position is worked out directly: the head row's top on screen plus its height, for
        // example 120 + 96 = 216. This is posted so that the height has been measured first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(mLlHeadTab);
        } else {
            mLlHeadTab.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    mLlHeadTab.getLocationOnScreen(location);
                    // hcb的高度
                    int height = mLlHeadTab.getHeight();
                    //计算y坐标
                    LogUtil.e("cq", "x= " + location[0] + "y= " + location[1]);
                    int y = location[1] + height;
                    popupWindow.showAtLocation(mLlHeadTab, Gravity.NO_GRAVITY, 0, y);
                }
            });
        }

        // The dim background is shown straight away; each window's dismiss listener hides it
        // again.
        showPopBackground(true);
    }

    /**
     * 蒙层是否显示
     *
     * @param isShow
     */
    private void showPopBackground(boolean isShow) {
        mVPopBackground.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取筛选条件数据成功后，改变顶部按钮样式
     *
     * @param hcbHead
     * @param hcb
     * @param text
     * @param isSelected
     * @param ppw
     */
    private void selectedConditionFinish(HouseConditionButton hcbHead,
                                         HouseConditionButton hcb,
                                         String text,
                                         boolean isSelected,
                                         PopupWindow ppw) {
        // Dismissing the window fires its dismiss listener, which resets the arrow, hides the dim
        // background and re-checks the head row before the reload starts.
        ppw.dismiss();
        hcbHead.setConditionText(text);
        hcb.setConditionText(text);
        hcbHead.setTextSelected(isSelected);
        hcb.setTextSelected(isSelected);
        // Going back to page 1 makes setHouseListData replace the list rather than append to the
        // results of the old filter.
        mCurrentPageNum = 1;
        //选择了筛选条件则去掉从首页跳来的参数
        deleteFromHomeParam();
        //获取房源列表
        getHouseList(true, mCurrentPageNum);
    }

    /**
     * 选择了筛选条件则去掉从首页跳来的参数
     */
    private void deleteFromHomeParam() {
        // Does nothing unless the activity was opened from the home page. The coordinates are kept
        // only if a nearby distance has been chosen; both launch flags are removed, so later calls
        // find nothing to remove.
        String isFromHomePage = (String) mGetHouseListMap.get("isFromHomePage");
        String houseDistance = (String) mGetHouseListMap.get(Constants.houseDistance);
        if (!StringUtils.isEmpty(isFromHomePage)) {
            if (StringUtils.isEmpty(houseDistance)) {
                //未选择附近距离时去掉经纬度
                mGetHouseListMap.remove("x");
                mGetHouseListMap.remove("y");
            }
            mGetHouseListMap.remove("isFromHomePage");
            mGetHouseListMap.remove("isFromStudentsRent");
        }
    }

    /**
     * 获取地铁线路信息
     */
    private void getSubwayInfo() {
        // Sent with the no-token parameter map; the reply is routed to setSubwayData through
        // GET_SUBWAY_INFO_ID.
        String json = GsonUtils.toJsonString(HttpParams.getNoTokenParamMap());
        requestServerPostJson(false, URLConstant.GET_SUBWAY_INFO, URLConstant.GET_SUBWAY_INFO_ID, json);
    }

    /**
     * 去掉已选的位置筛选条件
     */
    private void removeSelectedLocationCondition() {
        // Clears the subway, region and distance keys; x and y stay in the map.
        setNullToLocation("subwayLines", "subwayStations", Constants.houseDistance);
        setNullToLocation("county", "businessCircleCd", Constants.houseDistance);
        mHcbLocation.setTextSelected(false);
        mHcbHeadLocation.setTextSelected(false);
    }


    private TextView mTvSearch;

    private void setSearchCondition(String search) {
        // Null and empty are treated alike: the default hint is shown and searchValue is removed
        // from the query.
        if (StringUtils.isEmpty(search)) {
            mTvSearch.setText(R.string.search);
            mGetHouseListMap.remove("searchValue");
        } else {
            mTvSearch.setText(search);
            mGetHouseListMap.put("searchValue", search);
        }
    }

    /**
     * Removing a key that is not present has no effect, so the caller can clear a group whatever
     * its current state; every call here passes houseDistance as the third key.
     */
    private void setNullToLocation(String key1, String key2, String key3) {
        mGetHouseListMap.remove(key1);
        mGetHouseListMap.remove(key2);
        mGetHouseListMap.remove(key3);
    }

    private void getAreaCircle() {
        // The reply is routed to setAreaListData through GET_CIRCLE_ID.
        String params = GsonUtils.toJsonString(HttpParams.getNoTokenParamMap());
        requestServerPostJson(false, URLConstant.GET_CIRCLE, URLConstant.GET_CIRCLE_ID, params);
    }

    private String mSearch;
    /**
     * Comes from the house_list_show_banner extra; Bundle.getBoolean returns false when the extra
     * is missing.
     */
    private boolean mIsShowBanner;//是否有banner
    private FrameLayout mFlHouse;//列表的位置
    private View mVPopBackground;//弹框显示的时候呈现的背景
    private View mLlRecommend;//推荐控件
    private LinearLayout mLlImages;//带图片的控件

    @Override
    protected void setLocation(BDLocation location) {
        super.setLocation(location);
        String latitude = "" + location.getLatitude();//纬度
        String longitude = "" + location.getLongitude();//经度
        if (!StringUtils.isEmpty(longitude)) {
            mX = longitude;
        }
        if (!StringUtils.isEmpty(latitude)) {
            mY = latitude;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //隐藏其他弹框
            if (dismissOthersPpw(true, true, true, true, true)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        switch (requestCode) {
            case URLConstant.NEW_HOUSE_LIST_ID:
                hideLoading();
                isShowNoNetwork(View.GONE);
                setHouseListData(result);
                break;
            case URLConstant.GET_CIRCLE_ID:
                setAreaListData(result);
                break;
            case URLConstant.GET_SUBWAY_INFO_ID:
                setSubwayData(result);
                break;
            case 109:
                setData2Banner(result);
                break;
            case URLConstant.DICT_DATA_LIST_ID:
                setDictData(result);
                break;

        }
    }

    /**
     * Appended to by setDictData and never cleared, so each dictionary reply adds its entries.
     */
    private List<ResDictBean> mDictDataModels = new ArrayList<>();

    private void setDictData(String result) {
        LogUtil.e("cq", result);
        List<ResDictBean> dicts = GsonUtils.toList(result, new TypeToken<List<ResDictBean>>() {
        }.getType());
        mDictDataModels.addAll(dicts);
    }


    @Override
    protected void hideLoading(int requestcode) {
        // Only request code 100 hides the loading indicator here; the list request hides it itself
        // in onSuccess.
        switch (requestcode) {
            case 100:
                hideLoading();
                break;
        }
    }

    private void setData2Banner(String result) {
        GsonUtils.toMaps(result, new TypeToken<Map<String, ResponseBannersModel>>() {
        }.getType());

        // When the image row is shown, entries 0, 1 and 2 are all read, so a non-empty list must
        // hold at least three items.
        if (mImagesModel == null || mImagesModel.bannerDetailsList == null || mImagesModel.bannerDetailsList.isEmpty()) {
            mLlImages.setVisibility(View.GONE);
            return;
        }

        mLlImages.setVisibility(View.VISIBLE);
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


    private ArrayList<SubwayInfoModel.SubwayLine> mSubwayLines = new ArrayList<>();

    /**
     * A null parse keeps the existing list. Otherwise an unlimited line is put at index 0 and the
     * list is replaced through clear then addAll, so fetching again does not duplicate lines.
     */
    private void setSubwayData(String result) {
        SubwayInfoModel.SubwayLineList subwayLineMap = GsonUtils.toObject(result, SubwayInfoModel.SubwayLineList.class);

        if (subwayLineMap == null) {
            return;
        }

        SubwayInfoModel.SubwayLine subwayLine1 = new SubwayInfoModel.SubwayLine();
        subwayLine1.lineName = getString(R.string.unlimited);
        List<SubwayInfoModel.SubwayLine> subwayLines = subwayLineMap.lineList;
        //全部加上去
        subwayLines.add(0, subwayLine1);
        mSubwayLines.clear();
        mSubwayLines.addAll(subwayLines);
    }


    /**
     * 返回数据获取各个大区域和商圈
     *
     * @param result
     */

    private void setAreaListData(String result) {
        // Puts an unlimited entry at index 0 and appends to mAreaInfoLists without clearing it, so
        // each reply adds its areas again.
        ResponseAreaInfo.CityInfo cityInfo = GsonUtils.toObject(result, ResponseAreaInfo.CityInfo.class);

        List<ResponseAreaInfo.CityInfo.AreaInfo> areaLists = cityInfo.children;

        ResponseAreaInfo.CityInfo.AreaInfo areaInfo = new ResponseAreaInfo.CityInfo.AreaInfo();
        areaInfo.text = getString(R.string.unlimited);
        areaLists.add(0, areaInfo);

        mAreaInfoLists.addAll(areaLists);
    }

    /**
     * 返回数据刷新列表
     *
     * @param result
     */

    private void setHouseListData(String result) {
        //刷新listview
        NewHouseBean houseInfoModel = GsonUtils.toObject(result, NewHouseBean.class);
        List<NewHouseBean.RowsBean> data = houseInfoModel.rows;
        if (data == null || data.isEmpty()) {
            //没有显示更多
            if (mCurrentPageNum > 1) {
                //加载时
                mRefreshLayout.finishLoadMore();
                ToastUtil.showToast(mContext, R.string.no_more_data);
            } else {
                //刷新第一页没数据
                mHouseInfoModelList.clear();
                mHouseListAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.VISIBLE);
                mRefreshLayout.setNoMoreData(true);
            }
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        if (mCurrentPageNum <= 1) {
            mHouseInfoModelList.clear();
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();//关闭刷新，加载更多，重置状态
        mHouseInfoModelList.addAll(data);
        mHouseListAdapter.notifyDataSetChanged();
    }

    /**
     * 在确定tab的高度后动态修改列表的margin
     */
    private void setHeadTabMarginTop() {
        // Posted so that the head row's height has been measured. The list container's top margin
        // is then set to that height, so the fixed head row does not cover the first rows. The
        // container's layout params must be MarginLayoutParams.
        mLlHeadTab.post(new Runnable() {
            @Override
            public void run() {
                int height = mLlHeadTab.getHeight();
                ViewGroup.MarginLayoutParams params0 = (ViewGroup.MarginLayoutParams) mFlHouse.getLayoutParams();
                params0.setMargins(0, height, 0, 0);
                mFlHouse.requestLayout();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_housing_list;
    }

    @Override
    protected void onFailure(Exception ex, int type) {
        super.onFailure(ex, type);
        // Both indicators are stopped so a failed page does not leave a spinner running. The list
        // request (292) also shows the no-network view, and any open filter window is closed.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();//关闭刷新，加载更多，重置状态
        if (URLConstant.NEW_HOUSE_LIST_ID == type) {
            isShowNoNetwork(View.VISIBLE);
        }
        dismissOthersPpw(true, true, true, true, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //隐藏其他弹框
        dismissOthersPpw(true, true, true, true, true);
    }


}
