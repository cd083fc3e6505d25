/*
 * Shows a paged list of loan listings that the server returns, and narrows the list by filter
 * conditions that the user picks in four drop-down popups (location, price, rent type, more).
 * Every filter choice writes its keys into the shared request map mGetHouseListMap, resets the
 * page to 1 and calls getHouseList, which serializes the whole map to JSON and posts it. Responses
 * come back through onSuccess and onFailure, told apart by request id: 183 for areas, 184 for
 * subway lines and LOANS_LIST_ID for the list. initBundle must fill the map from the intent extras
 * before initView reads it to set the starting button states. Each popup first dismisses any other
 * open popup, closes itself if it is already showing, and shows a dimming background view while it
 * is open.
 */
package com.cyvilin.magpie.activity.house;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.OtherCityAreaAdapter;
import com.cyvilin.magpie.adapter.OtherCityBusinessCircleAdapter;
import com.cyvilin.magpie.adapter.OtherCitySubwayAdapter;
import com.cyvilin.magpie.adapter.OtherCitySubwayStationAdapter;
import com.cyvilin.magpie.adapter.OtherPopRentTypeAdapter;
import com.cyvilin.magpie.adapter.house.LoansAdapter;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseLocationActivity;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.model.MoreTabModel;
import com.cyvilin.magpie.model.OtherCityAreaModel;
import com.cyvilin.magpie.model.OtherCitySubwayModel;
import com.cyvilin.magpie.model.PrinceRangeModel;
import com.cyvilin.magpie.model.RentTypeModel;
import com.cyvilin.magpie.model.house.LoansBean;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.HouseUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.PopupWindowHelper;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.view.other_city_rent_view.MoreAcreageView;
import com.cyvilin.magpie.view.other_city_rent_view.MoreHouseDecorateView;
import com.cyvilin.magpie.view.other_city_rent_view.MoreHouseLabelView;
import com.cyvilin.magpie.view.other_city_rent_view.MoreHouseTowardView;
import com.cyvilin.magpie.view.other_city_rent_view.MoreHouseTypeView;
import com.cyvilin.magpie.widget.HouseConditionButton;
import com.cyvilin.magpie.widget.OtherPricePopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds on BaseLocationActivity, which provides the request helper requestServerPostJson, the
 * onSuccess and onFailure callbacks and the mBdLocation field that the "nearby" filter reads.
 */
public class LoansListActivity extends BaseLocationActivity {

    private RecyclerView mRlArea;
    private RecyclerView mRlBusinessCircle;
    private OtherCityAreaAdapter mAreaAdapter;
    private OtherCityBusinessCircleAdapter mBusinessCircleAdapter;

    /**
     * These lists back the area, business-circle, subway-line and station adapters. They are
     * cleared and refilled in place so the adapters keep pointing at the same instances. After
     * loading, index 0 holds a synthetic "unlimited" entry.
     */
    private ArrayList<OtherCityAreaModel> mAreaInfoLists = new ArrayList<>();
    private ArrayList<OtherCityAreaModel.BusinessBean> mBusinessCircleList = new ArrayList<>();
    private ArrayList<OtherCitySubwayModel> mSubwayLines = new ArrayList<>();
    private ArrayList<OtherCitySubwayModel.SubwayStationBean> mSubwayStations = new ArrayList<>();

    /**
     * The list is paged from 1. The page resets to 1 on every condition change and on
     * pull-to-refresh, and grows by one on load-more. The response handlers read it to decide
     * whether to replace the list or append to it.
     */
    private int mCurrentPageNum = 1;
    private HouseConditionButton mHcbLocation;
    private HouseConditionButton mHcbPrice;
    private HouseConditionButton mHcbRentType;
    private HouseConditionButton mHcbMore;
    private LinearLayout mLlTab;
    private String mCityId;
    private String mSubwayLineName;
    private String mAreaName;
    private RecyclerView mRlSubwayLine;
    private OtherCitySubwayAdapter mSubwayAdapter;

    private RecyclerView mRlSubwayStation;
    private OtherCitySubwayStationAdapter mSubwayStationAdapter;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Backing list handed to LoansAdapter in initView. It is only ever cleared or appended in
     * place, followed by notifyDataSetChanged.
     */
    private List<LoansBean.RowsBean> mHouseInfoModelList;

    private List<PrinceRangeModel> mPriceList = new ArrayList<>();
    private List<RentTypeModel> mRentTypeList;

    private OtherPricePopWindow mPricePopupWindow;
    private PopupWindow mRentTypePopupWindow;
    private MoreHouseTypeView mHouseType;
    private PopupWindow mLocationPopupWindow;
    private PopupWindow mMorePopupWindow;
    private View mVPopBackground;
    private CityModel mCityModel;
    private TextView mTvArea;
    private TextView mTvSubway;

    /**
     * Holds every active filter plus the paging and city keys. getHouseList serializes the whole
     * map, so a key stays in every request until it is removed or overwritten.
     */
    private Map<String, String> mGetHouseListMap = new ArrayMap<>();
    private TextView mTvNearby;
    private View mEmptyView;
    private View mNONetwork;
    /**
     * These flags record whether each condition is currently applied. A click always highlights
     * its button, so dismiss handlers and dismissOthersPpw read these flags to put back the real
     * highlight state.
     */
    private boolean mLocationSelected;
    private boolean mMoreSelected;
    private boolean mPriceSelected;
    private TextView mTvSearch;
    private boolean mRentTypeSelected;
    private String mSearch;
    private String mRentType;
    private LoansAdapter mHouseListAdapter;
    private MoreAcreageView mHouseAcreage;
    private MoreHouseTowardView mHouseToward;
    private MoreHouseDecorateView mHouseDecorate;
    private MoreHouseLabelView mHouseLabel;

    /**
     * Starts the list with a text search already applied. initBundle stores the extra in mSearch,
     * and initView shows it and adds it as searchValue.
     */
    public static void actionStart(Context context, String search) {
        Intent intent = new Intent(context, LoansListActivity.class);
        intent.putExtra("search", search);
        context.startActivity(intent);
    }

    /**
     * Starts the list with a rent type already applied. For rent type "0", other is read as a room
     * count (the broom key). For any other rent type, other becomes the search text.
     */
    public static void actionStart(Context context, String rentType, String other) {
        Intent intent = new Intent(context, LoansListActivity.class);
        intent.putExtra("rentType", rentType);
        intent.putExtra("other", other);
        context.startActivity(intent);
    }

    /**
     * Request code 35 belongs to the search screen opened by toSearchActivity. A returned search
     * replaces all location filters and resets the location button to the city-wide label before
     * page 1 is reloaded. A null result intent changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 35:    // 搜索页返回
                if (data == null) {
                    return;
                }
                String search = data.getStringExtra("search");
                LogUtil.e("cq", "search= " + search);
                setSearchCondition(search);
                removeSelectedLocationCondition();
                mHcbLocation.setSelected(false);
                mHcbLocation.setConditionText(getDefaultText());
                mCurrentPageNum = 1;
                getHouseList(true, mCurrentPageNum);
                break;
        }
    }

    /**
     * Builds the location button's default label by putting "全" in front of the current city name,
     * e.g. a city named X gives "全X".
     */
    private String getDefaultText() {
        return "全" + getCityModel().cityName;
    }

    @Override
    protected void initTitleBar() {
        ImageButton ibLeft = findViewById(R.id.ib_left);
        ImageButton ibRight = findViewById(R.id.ib_right);
        mTvSearch = findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(v -> toSearchActivity());
        ibLeft.setOnClickListener(v -> finish());

        // The right title button logs an event and opens the map view of listings.
        ibRight.setOnClickListener(v -> {
            onEvent(mContext, "a_hp_home_map");
            UIHelper.showOtherCityHouseOnMap(mContext);
        });

    }

    private void toSearchActivity() {
        UIHelper.showSearch(this, 35);
    }


    /**
     * Example: rentType "0" with other "2" puts renttype=0 and broom=2, so initMoreState
     * highlights More and initPopMoreView later preselects "二室". Example: rentType "1" with other
     * "abc" puts renttype=1 and sets mSearch to "abc". When rentType is empty, only the search
     * extra is used.
     */
    @Override
    protected boolean initBundle(Bundle bundle) {
        mSearch = bundle.getString("search", null);
        String rentType = bundle.getString("rentType", "");
        if (!TextUtils.isEmpty(rentType)) {
            String other = bundle.getString("other", null);
            mGetHouseListMap.put("renttype", rentType);
            if (StringUtils.isEquals("0", rentType)) {
                if (!TextUtils.isEmpty(other)) {
                    mGetHouseListMap.put("broom", other);
                }
            } else {
                mSearch = other;
            }
        }

        return true;
    }

    @Override
    public void initView() {
        mHouseInfoModelList = new ArrayList<>();
        mLlTab = (LinearLayout) findViewById(R.id.ll_tab);
        mHcbLocation = findViewById(R.id.hcb_location);
        mHcbPrice = findViewById(R.id.hcb_price);
        mHcbRentType = findViewById(R.id.hcb_rent_type);
        mHcbMore = findViewById(R.id.hcb_more);
        mHcbLocation.setTextSize(12);
        mHcbLocation.setConditionText(getDefaultText());
        mHcbPrice.setTextSize(12);
        mHcbPrice.setConditionText(R.string.rent);
        mHcbRentType.setTextSize(12);
        mHcbRentType.setConditionText(R.string.lease_type);
        mHcbMore.setTextSize(12);
        mHcbMore.setConditionText(R.string.more);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        RecyclerView rvHouseInfo = (RecyclerView) findViewById(R.id.rv_house_list);
        // The list scrolls vertically. The adapter shares mHouseInfoModelList, so later changes to
        // the list show up after notifyDataSetChanged.
        rvHouseInfo.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mHouseListAdapter = new LoansAdapter(mContext, mHouseInfoModelList);
        rvHouseInfo.setAdapter(mHouseListAdapter);
        rvHouseInfo.setItemAnimator(new DefaultItemAnimator());

        mEmptyView = findViewById(R.id.no_house);

        mNONetwork = findViewById(R.id.no_network);
        // setSearchCondition writes into mTvSearch, which initTitleBar assigns, so this step
        // relies on the title bar having been set up before initView runs.
        if (!TextUtils.isEmpty(mSearch)) {
            setSearchCondition(mSearch);
        }
        mVPopBackground = findViewById(R.id.v_pop_background);
        // The city model is cached here because the area and subway URLs are built from its
        // cityId.
        mCityModel = getCityModel();

        // The rent-type and more states are applied after super.initView so they are set last on
        // the condition buttons.
        super.initView();
        initRentTypeState();
        initMoreState();
    }

    /**
     * Highlights the More button only when initBundle put a broom value, that is, when the screen
     * was started with rent type "0" and a room count.
     */
    private void initMoreState() {
        String broom = mGetHouseListMap.get("broom");
        if (TextUtils.isEmpty(broom)) {
            return;
        }
        mMoreSelected = true;
        mHcbMore.setSelected(mMoreSelected);

    }

    /**
     * Copies the starting rent type into mRentType, which initPopRentTypeView later uses to
     * preselect a row. HouseUtils.isJointRent chooses between the "出租" and "出售" labels.
     */
    private void initRentTypeState() {
        mRentType = mGetHouseListMap.get("renttype");
        if (TextUtils.isEmpty(mRentType)) {
            return;
        }
        mRentTypeSelected = true;
        if (HouseUtils.isJointRent(mRentType)) {
            mHcbRentType.setConditionText("出租");
        } else {
            mHcbRentType.setConditionText("出售");
        }
        mHcbRentType.setSelected(mRentTypeSelected);
    }

    /**
     * mCityId must be set before the first getHouseList, because that call copies it into the
     * "city" key. The price and rent-type options are built here, ahead of the first popup that
     * uses them.
     */
    @Override
    public void initData() {
        super.initData();
        mCityId = getCityModel().cityId;

        initPriceData();
        initSortData();

        getHouseList(true, mCurrentPageNum);
    }


    /**
     * Options for the rent-type popup, in order: "不限" with an empty value, then "1" and "2".
     * initPopRentTypeView relies on this order when it preselects index 1 or 2.
     */
    private void initSortData() {
        mRentTypeList = new ArrayList<>();
        mRentTypeList.add(new RentTypeModel("不限", ""));
        mRentTypeList.add(new RentTypeModel("出租", "1"));
        mRentTypeList.add(new RentTypeModel("出售", "2"));

    }

    /**
     * Each entry holds a label, a minimum and a maximum. byPrinceGetHouse turns the bounds into
     * "min,max", e.g. "1500,2500". The "不限" entry has empty bounds and clears the price. The top
     * range sends "10000,0", with "0" as its upper bound.
     */
    private void initPriceData() {
        mPriceList.add(new PrinceRangeModel("不限", "", ""));
        mPriceList.add(new PrinceRangeModel("1500元以下", "0", "1500"));
        mPriceList.add(new PrinceRangeModel("1500-2500元", "1500", "2500"));
        mPriceList.add(new PrinceRangeModel("2500-3500元", "2500", "3500"));
        mPriceList.add(new PrinceRangeModel("3500-5000元", "3500", "5000"));
        mPriceList.add(new PrinceRangeModel("5000-8000元", "5000", "8000"));
        mPriceList.add(new PrinceRangeModel("8000-10000元", "8000", "10000"));
        mPriceList.add(new PrinceRangeModel("10000元以上", "10000", "0"));
    }


    /**
     * Adds the page number, a fixed page size of 10 and the city id to the shared map, then posts
     * every key in the map as JSON. The list request id routes the reply to the list branch of
     * onSuccess. Pull-to-refresh passes false for isFirst and the other callers pass true.
     */
    private void getHouseList(boolean isFirst, int pageNum) {
        mGetHouseListMap.put("pageNum", String.valueOf(pageNum));
        mGetHouseListMap.put("pageSize", "10");
        mGetHouseListMap.put("city",mCityId);
        String json = GsonUtils.toJsonString(mGetHouseListMap);
        requestServerPostJson(isFirst, URLConstant.LOANS_LIST, URLConstant.LOANS_LIST_ID, json);
    }


    private void isShowNoNetwork(int visibility) {
        mNONetwork.setVisibility(visibility);

    }


    /**
     * Each condition button sets itself highlighted before its popup method runs. If that popup
     * was already open, isDismissUs closes it and puts the stored highlight back.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mHcbLocation.setOnClickListener((View v) -> {
            onEvent(mContext, "a_hp_home_allbeijing");
            // Areas are fetched only while the cached list is empty, so the area request (id 183)
            // is sent again only if an earlier one returned nothing.
            if (mAreaInfoLists.isEmpty()) {
                getAreaCircle();
            }

            mHcbLocation.setSelected(true);
            showLocationPopWindow();
        });
        mHcbRentType.setOnClickListener((View v) -> {
            onEvent(mContext, "a_hp_home_sort");
            mHcbRentType.setSelected(true);
            showRentTypePopWindow();
        });
        mHcbPrice.setOnClickListener((View v) -> {
            onEvent(mContext, "a_hp_home_translate");
            mHcbPrice.setSelected(true);
            showPricePopWindow();
        });
        mHcbMore.setOnClickListener((View v) -> {
            onEvent(mContext, "a_hp_home_more");
            mHcbMore.setSelected(true);
            showMorePopWindow();
        });

        // Tapping the no-network view retries the current page with the same filters.
        mNONetwork.setOnClickListener(v -> {
            getHouseList(true, mCurrentPageNum);
        });

        // The dimming background view sits behind the popups, and tapping it closes the open one.
        mVPopBackground.setOnClickListener(v -> {
            dismissOthersPpw(true, true, true, true);
        });

        // Pull-to-refresh goes back to page 1, so setHouseListData replaces the list instead of
        // appending.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mCurrentPageNum = 1;
            getHouseList(false, mCurrentPageNum);
        });

        // The pre-increment makes the request carry the next page number, and the response
        // handlers then see a page above 1 and append.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getHouseList(true, ++mCurrentPageNum);
        });

        // A tapped row opens its jumpUrl in the in-app web view.
        mHouseListAdapter.setOnItemClickListener((item, position) -> {
            UIHelper.showWebView(mContext, item.jumpUrl);
        });
    }

    /**
     * Closes the other three popups, or closes this one and returns if it is already showing.
     * Otherwise the More popup is inflated once at a fixed 460dp height and reused afterwards. Its
     * dismiss listener restores the button highlight from mMoreSelected and hides the background.
     */
    private void showMorePopWindow() {
        dismissOthersPpw(true, true, true, false);
        if (isDismissUs(mMorePopupWindow, mHcbMore, mMoreSelected)) {
            return;
        }

        if (mMorePopupWindow == null) {
            View popMoreView = View.inflate(mContext, R.layout.popwindow_more_other_city, null);
            initPopMoreView(popMoreView);
            int dp460 = DensityUtil.dpToPx(mContext, 460);
            mMorePopupWindow = PopupWindowHelper.getMatchHeightPopupWindow(popMoreView, dp460);
            mMorePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mHcbMore.setSelected(mMoreSelected);
                    showPopBackground(false);
                }
            });
        }
        showPpw(mMorePopupWindow);
    }


    /**
     * Finds the five filter views and wires reset and confirm. When a room count came in through
     * initBundle, it is preselected in the house-type view. Values "1" to "5" map to their own
     * labels, and any other non-empty value maps to "五室以上" with value "9"; for example, "7"
     * selects "五室以上"/"9".
     */
    private void initPopMoreView(View view) {
        mHouseType = view.findViewById(R.id.house_type);

        mHouseAcreage = view.findViewById(R.id.house_acreage);
        mHouseToward = view.findViewById(R.id.house_toward);
        mHouseDecorate = view.findViewById(R.id.house_decorate);
        mHouseLabel = view.findViewById(R.id.house_label);
        Button btReset = view.findViewById(R.id.bt_reset);
        Button btConfirm = view.findViewById(R.id.bt_confirm);

        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMore();
            }
        });
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMoreCondition();
            }
        });
        MoreTabModel selectModel = null;
        String broom = mGetHouseListMap.get("broom");
        if (!StringUtils.isEmpty(broom)) {
            switch (broom) {
                case "1":
                    selectModel = new MoreTabModel("一室", broom);
                    break;
                case "2":
                    selectModel = new MoreTabModel("二室", broom);
                    break;
                case "3":
                    selectModel = new MoreTabModel("三室", broom);
                    break;
                case "4":
                    selectModel = new MoreTabModel("四室", broom);
                    break;
                case "5":
                    selectModel = new MoreTabModel("五室", broom);
                    break;
                default:
                    selectModel = new MoreTabModel("五室以上", "9");
                    break;
            }

            LogUtil.e("cq", selectModel.toString());
            mHouseType.setSelectPosition(selectModel);
        }


    }

    /**
     * Clears only the selections shown in the views. The request map keeps its values until
     * confirm calls setMoreCondition.
     */
    private void resetMore() {
        mHouseType.clearData();
        mHouseAcreage.reset();
        mHouseToward.clearData();
        mHouseDecorate.clearData();
        mHouseLabel.clearData();
    }

    /**
     * More counts as selected when at least one of the five views has a value. All five keys are
     * written even when empty, which overwrites earlier choices. mMoreSelected is set before the
     * dismiss inside selectedConditionFinish, so the dismiss listener highlights the button from
     * the new value.
     */
    private void setMoreCondition() {
        String broom = mHouseType.getSelectStr();
        String acreage = mHouseAcreage.getAcreage();
        String toward = mHouseToward.getSelectStr();
        String decorate = mHouseDecorate.getSelectStr();
        String label = mHouseLabel.getSelectStr();
        mMoreSelected = !(TextUtils.isEmpty(broom) && TextUtils.isEmpty(acreage) && TextUtils.isEmpty(toward) &&
                TextUtils.isEmpty(decorate) && TextUtils.isEmpty(label));

        mGetHouseListMap.put("broom", broom);
        mGetHouseListMap.put("buildarea", acreage);
        mGetHouseListMap.put("heading", toward);
        mGetHouseListMap.put("decoratetype", decorate);
        mGetHouseListMap.put("tags", label);

        selectedConditionFinish(mHcbMore, getString(R.string.more), mMorePopupWindow);

    }

    /**
     * Uses the same toggle-and-lazy-create pattern as the other popups. This dismiss listener only
     * hides the background and leaves the button highlight as the click or the selection left it.
     */
    private void showRentTypePopWindow() {
        dismissOthersPpw(true, true, false, true);
        if (isDismissUs(mRentTypePopupWindow, mHcbRentType, mRentTypeSelected)) {
            return;
        }

        if (mRentTypePopupWindow == null) {
            View popSortView = View.inflate(mContext, R.layout.popwindow_rent_type_other_city, null);
            initPopRentTypeView(popSortView);
            mRentTypePopupWindow = PopupWindowHelper.getMatchWrapPopupWindow(popSortView);
            mRentTypePopupWindow.setOnDismissListener(() -> showPopBackground(false));
        }
        showPpw(mRentTypePopupWindow);
    }

    /**
     * A row tap writes the row's key and value into the map, marks the row and sets
     * mRentTypeSelected, including for "不限", whose label reset happens in
     * selectedRentTypeConditionFinish. A starting rent type preselects row 1 when isJointRent is
     * true, otherwise row 2.
     */
    private void initPopRentTypeView(View popSortView) {
        RecyclerView rvSort = popSortView.findViewById(R.id.rl_sort);
        rvSort.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        OtherPopRentTypeAdapter otherPopRentTypeAdapter = new OtherPopRentTypeAdapter(mRentTypeList);
        rvSort.setAdapter(otherPopRentTypeAdapter);
        otherPopRentTypeAdapter.setOnItemClickListener((item, pos) -> {
            mGetHouseListMap.put(item.key, item.value);
            otherPopRentTypeAdapter.setSelectPosition(pos);
            mRentTypeSelected = true;
            selectedRentTypeConditionFinish(mHcbRentType, item.text, mRentTypePopupWindow);
        });
        if (!TextUtils.isEmpty(mGetHouseListMap.get("renttype"))) {
            if (HouseUtils.isJointRent(mRentType)) {
                otherPopRentTypeAdapter.setSelectPosition(1);
            } else {
                otherPopRentTypeAdapter.setSelectPosition(2);
            }

            mHcbRentType.setSelected(mRentTypeSelected);
        }
    }

    /**
     * The popup is dismissed and page 1 reloaded before the label changes. Choosing "不限" puts back
     * the "类型" label and turns off the text and arrow highlight. Any other choice shows the
     * option's own label.
     */
    private void selectedRentTypeConditionFinish(HouseConditionButton hcbCondition, String conditionText,
                                                 PopupWindow window) {
        window.dismiss();
        mCurrentPageNum = 1;
        getHouseList(true, mCurrentPageNum);
        if (StringUtils.isEquals(conditionText, "不限")) {
            hcbCondition.setConditionText("类型");
            hcbCondition.setTextSelected(false);
            hcbCondition.setArrowSelected(false);
        } else {
            hcbCondition.setConditionText(conditionText);
        }

    }

    /**
     * The price popup is built once, full width (-1) and 460dp tall, from mPriceList.
     * setOutsideTouchable(false) stops outside touches from dismissing it, so it closes through
     * the background view, the back key, a toggle tap or a price choice.
     */
    private void showPricePopWindow() {
        dismissOthersPpw(true, false, true, true);
        if (isDismissUs(mPricePopupWindow, mHcbPrice, mPriceSelected)) {
            return;
        }
        if (mPricePopupWindow == null) {
            int dp460 = DensityUtil.dpToPx(mContext, 460);
            mPricePopupWindow = new OtherPricePopWindow(mContext, -1, dp460, mPriceList);
            mPricePopupWindow.setOnDismissListener(() -> {
                mHcbPrice.setSelected(mPriceSelected);
                showPopBackground(false);
            });
            mPricePopupWindow.setPricePopWindowListener((priceLabel, minPrice, maxPrice) -> {
                byPrinceGetHouse(minPrice, maxPrice, priceLabel);
            });
        }
        mPricePopupWindow.setOutsideTouchable(false);
        showPpw(mPricePopupWindow);
    }

    /**
     * The price goes out only when both bounds are non-empty. For example, "2500" and "3500" give
     * "2500,3500", while the "不限" entry gives "". In both cases mPriceSelected becomes true.
     */
    private void byPrinceGetHouse(String minPrice, String maxPrice, String priceLabel) {
        String price = TextUtils.isEmpty(minPrice) || TextUtils.isEmpty(maxPrice) ? "" : minPrice + "," + maxPrice;
        mGetHouseListMap.put("price", price);
        mPriceSelected = true;
        selectedPrinceConditionFinish(mHcbPrice, priceLabel, mPricePopupWindow);
    }


    /**
     * "不限" puts back the "租金" label. The text and arrow highlight is turned off whether or not a
     * real range was chosen.
     */
    private void selectedPrinceConditionFinish(HouseConditionButton hcbCondition, String conditionText,
                                               OtherPricePopWindow window) {
        window.dismiss();
        mCurrentPageNum = 1;
        getHouseList(true, mCurrentPageNum);
        if (StringUtils.isEquals(conditionText, "不限")) {
            hcbCondition.setConditionText("租金");
        } else {
            hcbCondition.setConditionText(conditionText);
        }
        hcbCondition.setTextSelected(false);
        hcbCondition.setArrowSelected(false);
    }

    /**
     * Same pattern as the other popups. The location popup is inflated once, and its dismiss
     * listener restores the highlight from mLocationSelected.
     */
    private void showLocationPopWindow() {
        dismissOthersPpw(false, true, true, true);
        if (isDismissUs(mLocationPopupWindow, mHcbLocation, mLocationSelected)) {
            return;
        }
        if (mLocationPopupWindow == null) {
            View popLocationView = View.inflate(mContext, R.layout.popwindow_location_other_city, null);
            intPopLocationView(popLocationView);
            mLocationPopupWindow = PopupWindowHelper.getMatchWrapPopupWindow(popLocationView);
            mLocationPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mHcbLocation.setSelected(mLocationSelected);
                    showPopBackground(false);
                }
            });
        }
        showPpw(mLocationPopupWindow);

    }

    /**
     * Makes a second tap on a condition button act as a close. If the popup is already showing,
     * the button highlight is set back to the stored flag, the popup is dismissed, and true tells
     * the caller not to show it again.
     */
    private boolean isDismissUs(PopupWindow window, HouseConditionButton condition, boolean selected) {

        if (window != null && window.isShowing()) {
            condition.setSelected(selected);
            window.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Checks More, rent type, price and location in that order, and dismisses only the first one
     * that is showing. Passing false skips a window, so callers exclude their own popup. onKeyDown
     * uses the return value to consume the back key when a popup was closed.
     */
    private boolean dismissOthersPpw(boolean isLocation, boolean isPrice, boolean isRentType, boolean isMore) {
        if (isMore && mMorePopupWindow != null && mMorePopupWindow.isShowing()) {
            mHcbMore.setSelected(mMoreSelected);
            mMorePopupWindow.dismiss();
            return true;
        }
        if (isRentType && mRentTypePopupWindow != null && mRentTypePopupWindow.isShowing()) {
            mHcbRentType.setSelected(mRentTypeSelected);
            mRentTypePopupWindow.dismiss();
            return true;
        }
        if (isPrice && mPricePopupWindow != null && mPricePopupWindow.isShowing()) {
            mHcbPrice.setSelected(mPriceSelected);
            mPricePopupWindow.dismiss();
            return true;
        }
        if (isLocation && mLocationPopupWindow != null && mLocationPopupWindow.isShowing()) {
            mHcbLocation.setSelected(mLocationSelected);
            mLocationPopupWindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * On API 24 the popup is placed at the tab bar's own screen position, offset 2 px down. Other
     * versions drop it below the tab bar. The dimming background is shown either way.
     */
    private void showPpw(PopupWindow window) {
        if (Build.VERSION.SDK_INT == 24) {    // API 24 上按屏幕坐标显示在筛选栏位置
            int[] location = new int[2];
            mLlTab.getLocationOnScreen(location);
            LogUtil.e("cq", "x= " + location[0] + "y= " + location[1]);
            window.showAtLocation(mLlTab, Gravity.NO_GRAVITY, location[0], location[1] + 2);
        } else {
            window.showAsDropDown(mLlTab);
        }
        showPopBackground(true);
    }

    private void showPopBackground(boolean isShow) {
        mVPopBackground.setVisibility(isShow ? View.VISIBLE : View.GONE);

    }

    /**
     * The area tab starts selected. The subway tab fetches lines only while none are cached. The
     * nearby tab first clears every location key, including the old x and y, then puts longitude
     * as x and latitude as y when a location fix exists. Without a fix, nearby is applied with no
     * coordinates.
     */
    private void intPopLocationView(View view) {
        mTvArea = view.findViewById(R.id.tv_area);
        mTvArea.setSelected(true);

        mTvSubway = view.findViewById(R.id.tv_subway);
        mTvNearby = view.findViewById(R.id.tv_nearby);
        mRlArea = view.findViewById(R.id.rl_area);
        mRlBusinessCircle = view.findViewById(R.id.rl_business_circle);
        initSubwayRecycleView(view);

        mTvArea.setOnClickListener(v -> {
            setLocationType(true, false, false);

        });
        mTvSubway.setOnClickListener(v -> {
            if (mSubwayLines.isEmpty()) {
                getSubwayInfo();
            }
            setLocationType(false, true, false);
        });
        mTvNearby.setOnClickListener(v -> {
            setLocationType(false, false, true);
            removeSelectedLocationCondition();
            if (mBdLocation != null) {
                mGetHouseListMap.put("x", mBdLocation.getLongitude() + "");
                mGetHouseListMap.put("y", mBdLocation.getLatitude() + "");
            }
            mLocationSelected = true;
            selectedConditionFinish(mHcbLocation, mTvNearby.getText().toString(), mLocationPopupWindow);
        });
    }


    /**
     * Dismisses the popup and reloads page 1 with the map as already updated, then sets the button
     * label to the chosen text.
     */
    private void selectedConditionFinish(HouseConditionButton hcbCondition, String conditionText,
                                         PopupWindow window) {
        window.dismiss();
        mCurrentPageNum = 1;
        getHouseList(true, mCurrentPageNum);
        hcbCondition.setConditionText(conditionText);

    }


    /**
     * Shows only the first-level list for the chosen tab. The business-circle and station lists
     * are always hidden, so switching tabs goes back to the first level.
     */
    private void setLocationType(boolean isArea, boolean isSubway, boolean isNearby) {
        mTvArea.setSelected(isArea);
        mTvSubway.setSelected(isSubway);
        mTvNearby.setSelected(isNearby);
        if (isArea) {
            mRlArea.setVisibility(View.VISIBLE);
        } else {
            mRlArea.setVisibility(View.GONE);
        }

        if (isSubway) {
            mRlSubwayLine.setVisibility(View.VISIBLE);
        } else {
            mRlSubwayLine.setVisibility(View.GONE);
        }
        mRlBusinessCircle.setVisibility(View.GONE);
        mRlSubwayStation.setVisibility(View.GONE);
    }

    /**
     * Requests the city's subway lines with an empty body. Id 184 routes the reply to
     * setSubwayData.
     */
    private void getSubwayInfo() {
        requestServerPostJson(true, URLConstant.getOfficeSubwayUrl(mCityModel.cityId), 184,
                "");
    }


    /**
     * A "不限" choice labels the button with mAreaName and turns off its text and arrow highlight.
     * Any other choice shows the chosen name.
     */
    private void selectedBusinessConditionFinish(HouseConditionButton hcbCondition, String stationName,
                                                 PopupWindow locationPopupWindow) {
        locationPopupWindow.dismiss();
        mCurrentPageNum = 1;
        getHouseList(true, mCurrentPageNum);
        if (StringUtils.isEquals(stationName, "不限")) {
            hcbCondition.setConditionText(mAreaName);
            hcbCondition.setTextSelected(false);
            hcbCondition.setArrowSelected(false);
        } else {
            hcbCondition.setConditionText(stationName);
        }

    }

    /**
     * A line tap first clears the station selection. Position 0 is the synthetic "unlimited" line:
     * setSubwayStation dismisses the popup, then getHouseListUnlimited drops all location and
     * search filters and reloads. Any other line loads its stations, sets lineid when non-empty
     * and shows the station list. The line name is kept for the "不限" station label.
     */
    private void initSubwayRecycleView(View view) {
        mRlSubwayLine = view.findViewById(R.id.rl_subway_line);
        mRlSubwayStation = view.findViewById(R.id.rl_subway_station);
        LinearLayoutManager subwayLinesLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRlSubwayLine.setLayoutManager(subwayLinesLayoutManager);
        mSubwayAdapter = new OtherCitySubwayAdapter(mSubwayLines);
        mRlSubwayLine.setAdapter(mSubwayAdapter);
        mSubwayAdapter.setOnItemClickListener(((item, pos) -> {
            mSubwayStationAdapter.setSelectPosition(-1);
            if (setSubwayStation(item, pos)) {
                getHouseListUnlimited();
                mRlSubwayStation.setVisibility(View.GONE);
            } else {
                if (!StringUtils.isEmpty(item.lineid)) {
                    mGetHouseListMap.put("lineid", item.lineid);
                }
                mRlSubwayStation.setVisibility(View.VISIBLE);

            }
            mSubwayLineName = item.name;
        }));

        LinearLayoutManager stationLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRlSubwayStation.setLayoutManager(stationLayoutManager);
        mSubwayStationAdapter = new OtherCitySubwayStationAdapter(mSubwayStations);
        mRlSubwayStation.setAdapter(mSubwayStationAdapter);
        // A station tap clears the search text, the district keys and the nearby coordinates, but
        // keeps lineid. It then sets stationid when the station has an id and marks location as
        // selected.
        mSubwayStationAdapter.setOnItemClickListener(((item, pos) -> {
            setSearchCondition("");
            setNullToLocation("districtids", "sqids");
            if (!StringUtils.isEmpty(item.id)) {
                mGetHouseListMap.put("stationid", item.id);
            }
            mLocationSelected = true;
            selectedSubwayConditionFinish(mHcbLocation, item.name, mLocationPopupWindow);
        }));
    }

    /**
     * For "不限", stationid is removed before the reload, so the request filters by the whole line
     * through the lineid that is still in the map. The button shows the line name. Other stations
     * show their own name.
     */
    private void selectedSubwayConditionFinish(HouseConditionButton hcbCondition, String stationName,
                                               PopupWindow locationPopupWindow) {
        locationPopupWindow.dismiss();
        mCurrentPageNum = 1;
        if (StringUtils.isEquals(stationName, "不限")) {
            hcbCondition.setConditionText(mSubwayLineName);
            mGetHouseListMap.remove("stationid");
            hcbCondition.setTextSelected(false);
            hcbCondition.setArrowSelected(false);
        } else {
            hcbCondition.setConditionText(stationName);
        }

        getHouseList(true, mCurrentPageNum);
    }

    /**
     * Resets to page 1, drops every location key and the search text, then reloads.
     */
    private void getHouseListUnlimited() {
        mCurrentPageNum = 1;
        removeSelectedLocationCondition();
        setSearchCondition("");
        getHouseList(true, mCurrentPageNum);
    }

    /**
     * Removes lineid, stationid, districtids and sqids. Each setNullToLocation call also removes x
     * and y.
     */
    private void removeSelectedLocationCondition() {
        setNullToLocation("lineid", "stationid");    //移除地铁选择条件
        setNullToLocation("districtids", "sqids");
    }

    /**
     * A null or empty search shows the placeholder and removes searchValue. Otherwise the text is
     * shown and sent as searchValue.
     */
    private void setSearchCondition(String search) {
        if (TextUtils.isEmpty(search)) {
            mTvSearch.setText(R.string.search);
        } else {
            mTvSearch.setText(search);
        }
        if (!TextUtils.isEmpty(search)) {
            mGetHouseListMap.put("searchValue", search);
        } else {
            mGetHouseListMap.remove("searchValue");
        }
    }

    /**
     * Always removes the nearby coordinates along with the two given keys, so any location change
     * drops the x and y from an earlier nearby choice.
     */
    private void setNullToLocation(String key, String key2) {
        mGetHouseListMap.remove(key);
        mGetHouseListMap.remove(key2);
        mGetHouseListMap.remove("x");
        mGetHouseListMap.remove("y");
    }

    /**
     * Returns true for position 0 after labeling the button and dismissing the popup. Otherwise it
     * replaces the station list with this line's stations plus a leading "unlimited" entry, and
     * returns false so the caller shows the station list.
     */
    private boolean setSubwayStation(OtherCitySubwayModel subwayModel, int pos) {
        if (pos == 0) {
            mHcbLocation.setConditionText(getString(R.string.unlimited));
            mLocationPopupWindow.dismiss();
            return true;
        }
        mSubwayStations.clear();
        List<OtherCitySubwayModel.SubwayStationBean> stationlist = subwayModel.stationlist;
        mSubwayStations.addAll(stationlist);
        OtherCitySubwayModel.SubwayStationBean subwayStationBean = new OtherCitySubwayModel.SubwayStationBean();
        subwayStationBean.name = getString(R.string.unlimited);
        subwayStationBean.lineid = "";
        mSubwayStations.add(0, subwayStationBean);
        mSubwayStationAdapter.notifyDataSetChanged();
        return false;
    }


    /**
     * Same shape as setSubwayStation, for an area's business circles. Position 0 dismisses and
     * returns true. Otherwise the circles are copied in after a leading "unlimited" entry with an
     * empty id.
     */
    private boolean setBusinessCircleList(OtherCityAreaModel areaInfo, int pos) {
        if (pos == 0) {
            mHcbLocation.setConditionText(getString(R.string.unlimited));
            mLocationPopupWindow.dismiss();
            return true;
        }
        mBusinessCircleList.clear();
        List<OtherCityAreaModel.BusinessBean> sqlist = areaInfo.sqlist;
        mBusinessCircleList.addAll(sqlist);
        OtherCityAreaModel.BusinessBean businessBean = new OtherCityAreaModel.BusinessBean();
        businessBean.name = getString(R.string.unlimited);
        businessBean.id = "";
        mBusinessCircleList.add(0, businessBean);
        mBusinessCircleAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * Requests the city's areas with an empty body. Id 183 routes the reply to setAreaListData.
     */
    private void getAreaCircle() {
        String areaUrl = URLConstant.getOfficeAreaUrl(mCityModel.cityId);
        requestServerPostJson(true, areaUrl, 183, "");
    }

    /**
     * Back first closes any open popup and consumes the key. Only when no popup is showing does it
     * go on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (dismissOthersPpw(true, true, true, true)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The base handler runs first. For the list request, the refresh and load-more indicators are
     * stopped and the no-network view is hidden before the data is applied.
     */
    @Override
    protected void onSuccess(String t, int what) {
        super.onSuccess(t, what);

        switch (what) {
            case 183:    // 区域数据
                setAreaListData(t);
                break;
            case 184:    // 地铁数据
                setSubwayData(t);
                break;
            case URLConstant.LOANS_LIST_ID:    // 列表数据
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                isShowNoNetwork(View.GONE);
                setHouseListData(t);
                break;
        }
    }

    /**
     * Handles only the list request. On a later page, a toast reports no more data and the current
     * rows stay. On page 1 the rows are cleared and the empty view replaces the list.
     */
    @Override
    protected void onFailure(String result, String url, String body, int what){
        if (what == URLConstant.LOANS_LIST_ID){
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (mCurrentPageNum > 1) {
                ToastUtil.showToast(mContext, R.string.no_more_data);
            } else {
                mHouseInfoModelList.clear();
                mHouseListAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * A null or empty reply leaves the cached lines unchanged. Otherwise a synthetic line with an
     * empty lineid is put at index 0, which is the position that the line click treats as
     * "unlimited".
     */
    private void setSubwayData(String result) {
        List<OtherCitySubwayModel> subwayModel = GsonUtils.toList(result, new TypeToken<List<OtherCitySubwayModel>>() {
        }.getType());
        if (subwayModel == null || subwayModel.isEmpty()) {
            return;
        }
        OtherCitySubwayModel model = new OtherCitySubwayModel();
        model.lineid = "";
        model.name = getString(R.string.unlimited);
        subwayModel.add(0, model);
        mSubwayLines.clear();
        mSubwayLines.addAll(subwayModel);
        mSubwayAdapter.notifyDataSetChanged();
    }

    /**
     * Same as setSubwayData, for areas. The adapter is notified only when one exists.
     */
    private void setAreaListData(String result) {
        List<OtherCityAreaModel> areaModel = GsonUtils.toList(result, new TypeToken<List<OtherCityAreaModel>>() {
        }.getType());
        if (areaModel == null || areaModel.isEmpty()) {
            return;
        }

        OtherCityAreaModel model = new OtherCityAreaModel();
        model.id = "";
        model.name = getString(R.string.unlimited);
        areaModel.add(0, model);
        mAreaInfoLists.clear();
        mAreaInfoLists.addAll(areaModel);
        if (mAreaAdapter != null) {
            mAreaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On page 1 with no rows, the empty view is shown and the list is cleared. On page 1 with
     * rows, the list is replaced. On a later page with rows, for example page 3, the rows are
     * appended. On a later page with no rows, a toast is shown and the list stays as it was.
     */
    private void setHouseListData(String result) {
        LoansBean loansBean = GsonUtils.toObject(result, LoansBean.class);
        List<LoansBean.RowsBean> houseInfoModels = loansBean.rows;
        if (houseInfoModels == null || houseInfoModels.isEmpty()) {
            if (mCurrentPageNum > 1) {
                ToastUtil.showToast(mContext, R.string.no_more_data);
                return;
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
            }
        }
        if (mCurrentPageNum <= 1) {
            mHouseInfoModelList.clear();
        }
        if (houseInfoModels != null && !houseInfoModels.isEmpty()) {
            mHouseInfoModelList.addAll(houseInfoModels);
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        mHouseListAdapter.notifyDataSetChanged();
    }

    /**
     * Turns the refresh layout's load-more gesture on or off.
     */
    private void isLoadingMore(boolean isMore) {
        mRefreshLayout.setEnableLoadMore(isMore);
    }


    /**
     * On a transport error the indicators are stopped, the no-network view is shown and any open
     * popup is closed.
     */
    @Override
    protected void onFailure(Exception error, int what) {
        super.onFailure(error, what);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        isShowNoNetwork(View.VISIBLE);
        dismissOthersPpw(true, true, true, true);
    }

    /**
     * Closes any open popup so none stays showing once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissOthersPpw(true, true, true, true);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_loans_list;
    }

}
