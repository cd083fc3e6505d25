/*
 * Shows a paged list of rental houses for the current city and lets the user narrow it with four
 * filter buttons: location (area, subway line and station, or nearby), price, rent type and a
 * "more" panel. Every filter writes into one shared parameter map, and each change resets to page
 * 1 and posts that whole map again under tag 182. Replies come back through onSuccess and
 * onFailure, which use the tag to tell house pages (182) from area lists (183) and subway lists
 * (184). Each filter popup is built the first time it opens, and opening one first closes any
 * other. A popup's dismiss listener resets its button highlight from that filter's selected flag.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.cyvilin.magpie.adapter.OtherCityHouseListAdapter;
import com.cyvilin.magpie.adapter.OtherCitySubwayAdapter;
import com.cyvilin.magpie.adapter.OtherCitySubwayStationAdapter;
import com.cyvilin.magpie.adapter.OtherPopRentTypeAdapter;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseLocationActivity;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.model.MoreTabModel;
import com.cyvilin.magpie.model.OtherCityAreaModel;
import com.cyvilin.magpie.model.OtherCityHouseListModel;
import com.cyvilin.magpie.model.OtherCitySubwayModel;
import com.cyvilin.magpie.model.PrinceRangeModel;
import com.cyvilin.magpie.model.RentTypeModel;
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
 * @Description 标准房源列表
 */
public class OtherCityHouseListActivity extends BaseLocationActivity {

    private SmartRefreshLayout mRefreshLayout;
    private OtherCityHouseListAdapter mHouseListAdapter;
    /**
     * Backing list shared with mHouseListAdapter; it is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private List<OtherCityHouseListModel.HouseListBean> mHouseInfoModelList;
    private LinearLayout mLlTab;
    private HouseConditionButton mHcbLocation;
    private HouseConditionButton mHcbPrice;
    private HouseConditionButton mHcbRentType;
    private HouseConditionButton mHcbMore;
    private TextView mTvArea;
    private TextView mTvSubway;
    private TextView mTvNearby;
    /**
     * Price choices shown in the price popup; filled once by initPriceData and handed to
     * OtherPricePopWindow when it is created.
     */
    private List<PrinceRangeModel> mPriceList = new ArrayList<>();
    private List<RentTypeModel> mRentTypeList;
    private ArrayList<OtherCityAreaModel> mAreaInfoLists = new ArrayList<>();
    private ArrayList<OtherCityAreaModel.BusinessBean> mBusinessCircleList = new ArrayList<>();
    /**
     * Subway lines for the location popup; index 0 is always a prepended "不限" entry once loaded,
     * and it stays empty until a subway response arrives.
     */
    private ArrayList<OtherCitySubwayModel> mSubwayLines = new ArrayList<>();
    /**
     * Stations of the line last tapped, with a "不限" entry at index 0; rebuilt on every line tap.
     */
    private ArrayList<OtherCitySubwayModel.SubwayStationBean> mSubwayStations = new ArrayList<>();
    private RecyclerView mRlArea;
    private RecyclerView mRlBusinessCircle;
    private RecyclerView mRlSubwayLine;
    private RecyclerView mRlSubwayStation;
    private OtherCitySubwayStationAdapter mSubwayStationAdapter;
    private OtherCityBusinessCircleAdapter mBusinessCircleAdapter;
    private OtherCityAreaAdapter mAreaAdapter;
    private OtherCitySubwayAdapter mSubwayAdapter;
    private PopupWindow mMorePopupWindow;
    private PopupWindow mRentTypePopupWindow;
    private OtherPricePopWindow mPricePopupWindow;
    private PopupWindow mLocationPopupWindow;
    private MoreHouseTypeView mHouseType;
    private MoreAcreageView mHouseAcreage;
    private MoreHouseTowardView mHouseToward;
    private MoreHouseDecorateView mHouseDecorate;
    private MoreHouseLabelView mHouseLabel;
    private View mEmptyView;
    private View mNONetwork;
    private View mVPopBackground;
    /**
     * Cached in initView and used for the cityId in every request URL, so requests may only run
     * after initView.
     */
    private CityModel mCityModel;
    /**
     * Name of the line last tapped, used as the location label when the user then picks that
     * line's "不限" station.
     */
    private String mSubwayLineName;
    /**
     * Page number sent with each request, starting at 1; filter changes and pull-to-refresh reset
     * it, and load-more increments it before requesting.
     */
    private int mCurrentPageNum = 1;
    /**
     * Holds every request parameter. Values stay between calls, so a filter left out of a later
     * request must be removed or overwritten explicitly.
     */
    private Map<String, String> mGetHouseListMap = new ArrayMap<>();
    private String mAreaName;
    private String mSearch;
    private TextView mTvSearch;
    /**
     * These four flags record whether each filter is active, and they decide whether its button
     * stays highlighted after its popup closes.
     */
    private boolean mLocationSelected;//是否选择了位置
    private boolean mPriceSelected;
    private boolean mMoreSelected;
    private boolean mRentTypeSelected;
    /**
     * Rent type read from the launch extras; used only to label the button and to preselect the
     * row when the rent type popup is first built.
     */
    private String mRentType;

    /**
     * Opens the list already filtered by a keyword, which initView sends as "keywords".
     */
    public static void actionStart(Context context, String search) {
        Intent intent = new Intent(context, OtherCityHouseListActivity.class);
        intent.putExtra("search", search);
        context.startActivity(intent);
    }

    /**
     * Opens the list with a rent type. When type is "0", other is used as the room count
     * ("broom"); for any other type, other becomes the search keyword.
     */
    public static void actionStart(Context context, String type, String other) {
        Intent intent = new Intent(context, OtherCityHouseListActivity.class);
        intent.putExtra("rentType", type);
        intent.putExtra("other", other);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 35 is the request code toSearchActivity passes, so this branch handles only results from
        // the search screen.
        if (requestCode == 35) {
            if (data == null) {
                return;
            }
            String search = data.getStringExtra("search");
            LogUtil.e("cq", "search= " + search);
            // A new keyword replaces the location filter: all location keys and coordinates are
            // dropped, and the location button goes back to its unhighlighted "全" plus city name
            // label before page 1 is reloaded.
            setSearchCondition(search);
            removeSelectedLocationCondition();
            mLocationSelected = false;
            mHcbLocation.setSelected(false);
            mHcbLocation.setConditionText(getDefaultText());
            mCurrentPageNum = 1;
            getHouseList(true, mCurrentPageNum);
        }
    }

    /**
     * Default location label: "全" followed by the current city name.
     */
    private String getDefaultText() {
        return "全" + getCityModel().cityName;
    }

    @Override
    protected void initTitleBar() {
        ImageButton ibLeft = findViewById(R.id.ib_left);
        ImageButton ibRight = findViewById(R.id.ib_right);
        mTvSearch = findViewById(R.id.tv_search);
        // The title bar search field is not editable here; tapping it opens the search screen,
        // whose result comes back through onActivityResult.
        mTvSearch.setOnClickListener((v) -> toSearchActivity());
        ibLeft.setOnClickListener((v) -> finish());
        ibRight.setOnClickListener((v) -> {
            onEvent(mContext, "a_hp_home_map");
            UIHelper.showOtherCityHouseOnMap(mContext);
        });
    }

    private void toSearchActivity() {
        UIHelper.showSearch(this, 35);
    }

    @Override
    protected boolean initBundle(Bundle parms) {
        // Reads the extras set by actionStart. A missing "rentType" defaults to "", so a
        // keyword-only launch puts nothing in the parameter map.
        mSearch = parms.getString("search", null);
        String type = parms.getString("rentType", "");
        if (!TextUtils.isEmpty(type)) {
            String mOther = parms.getString("other", null);
            mGetHouseListMap.put("renttype", type);
            // Only rent type "0" uses the extra as a room count, and only when it is non-empty;
            // every other non-empty type turns the extra into the search keyword.
            if (StringUtils.isEquals("0", type)) {
                if (!TextUtils.isEmpty(mOther)) {
                    mGetHouseListMap.put("broom", mOther);
                }
            } else {
                mSearch = mOther;
            }
        }
        // Returning true accepts any bundle, including one without extras.
        return true;
    }

    @Override
    public void initView() {
        mHouseInfoModelList = new ArrayList<>();
        mLlTab = (LinearLayout) findViewById(R.id.ll_tab);
        mHcbLocation = (HouseConditionButton) findViewById(R.id.hcb_location);
        mHcbPrice = (HouseConditionButton) findViewById(R.id.hcb_price);
        mHcbRentType = (HouseConditionButton) findViewById(R.id.hcb_rent_type);
        mHcbMore = (HouseConditionButton) findViewById(R.id.hcb_more);
        mHcbLocation.setTextSize(12);
        // The location button starts with the "all city" label; the other three show their fixed
        // resource labels until a filter is chosen.
        mHcbLocation.setConditionText(getDefaultText());

        mHcbPrice.setTextSize(12);
        mHcbPrice.setConditionText(R.string.rent);
        mHcbRentType.setTextSize(12);
        mHcbRentType.setConditionText(R.string.lease_type);
        mHcbMore.setTextSize(12);
        mHcbMore.setConditionText(R.string.more);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        RecyclerView mHouseList = (RecyclerView) findViewById(R.id.rv_house_list);
        mHouseList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mHouseListAdapter = new OtherCityHouseListAdapter(mContext, mHouseInfoModelList);
        mHouseList.setAdapter(mHouseListAdapter);

        mHouseList.setItemAnimator(new DefaultItemAnimator());
        mEmptyView = findViewById(R.id.no_house);
        mNONetwork = findViewById(R.id.no_network);
        // The search text view is assigned in initTitleBar, so that method has to run before this
        // call.
        if (!TextUtils.isEmpty(mSearch)) {
            setSearchCondition(mSearch);
        }
        mVPopBackground = findViewById(R.id.v_pop_background);
        mCityModel = getCityModel();
        super.initView();
        // These two read what initBundle put in the parameter map, so launch filters show as
        // highlighted buttons before the first request.
        initRentTypeState();
        initMoreState();
    }

    private void initMoreState() {
        // A room count given at launch marks the "more" filter as active from the start.
        String broom = mGetHouseListMap.get("broom");
        if (!TextUtils.isEmpty(broom)) {
            mMoreSelected = true;
            mHcbMore.setSelected(true);
        }
    }

    private void initRentTypeState() {
        mRentType = mGetHouseListMap.get("renttype");
        if (TextUtils.isEmpty(mRentType)) {
            return;
        }
        mRentTypeSelected = true;
        // Any non-empty rent type that HouseUtils does not treat as joint is labelled "整租".
        if (HouseUtils.isJointRent(mRentType)) {
            mHcbRentType.setConditionText("合租");
        } else {
            mHcbRentType.setConditionText("整租");
        }
        mHcbRentType.setSelected(mRentTypeSelected);
    }

    @Override
    public void initData() {
        super.initData();
        // Filter data is built before the first request; the request uses any launch filters
        // already in the map.
        initPriceData();
        initSortData();
        getHouseList(true, mCurrentPageNum);
    }

    private void initSortData() {
        // Row order matters: index 0 clears the filter, index 1 has value "1" and index 2 has
        // value "2", and initPopRentTypeView preselects by these positions.
        mRentTypeList = new ArrayList<>();
        mRentTypeList.add(new RentTypeModel("不限", ""));
        mRentTypeList.add(new RentTypeModel("整租", "1"));
        mRentTypeList.add(new RentTypeModel("合租", "2"));
    }

    private void initPriceData() {
        // Each entry holds a label, a minimum and a maximum. byPrinceGetHouse joins the two bounds
        // into "min,max" only when both are non-empty, so "不限" sends an empty price.
        mPriceList.add(new PrinceRangeModel("不限", "", ""));
        mPriceList.add(new PrinceRangeModel("1500元以下", "0", "1500"));
        mPriceList.add(new PrinceRangeModel("1500-2500元", "1500", "2500"));
        mPriceList.add(new PrinceRangeModel("2500-3500元", "2500", "3500"));
        mPriceList.add(new PrinceRangeModel("3500-5000元", "3500", "5000"));
        mPriceList.add(new PrinceRangeModel("5000-8000元", "5000", "8000"));
        mPriceList.add(new PrinceRangeModel("8000-10000元", "8000", "10000"));
        mPriceList.add(new PrinceRangeModel("10000元以上", "10000", "0"));
    }

    private void getHouseList(Boolean isShowLoading, int curPage) {
        // Paging and fixed parameters are rewritten on every call, and all filter keys already in
        // the map go along unchanged. Ten items are asked for per page.
        mGetHouseListMap.put("page", String.valueOf(curPage));
        mGetHouseListMap.put("pcount", "10");
        mGetHouseListMap.put("othertype", "3");
        LogUtil.e("cq", mGetHouseListMap.toString());
        // Sent as a form post under tag 182; onSuccess and onFailure use this tag to route the
        // reply.
        requestServerPostForm(isShowLoading, URLConstant.getOfficeHouseListUrl(mCityModel.cityId), 182, mGetHouseListMap);
    }

    private void isShowNoNetwork(int visibility) {
        mNONetwork.setVisibility(visibility);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mHcbLocation.setOnClickListener((v) -> {
            onEvent(mContext, "a_hp_home_allbeijing" );
            // Areas load lazily, and only while the list is empty, so the popup can open before
            // the data arrives; setAreaListData fills the list later.
            if (mAreaInfoLists.isEmpty()) {
                getAreaCircle();
            }
            // The button is highlighted while its popup is open, and the popup's dismiss listener
            // later sets it back to the filter's selected flag.
            mHcbLocation.setSelected(true);
            showLocationPopWindow();
        });

        mHcbRentType.setOnClickListener((v) -> {
            onEvent(mContext, "a_hp_home_sort" );
            mHcbRentType.setSelected(true);
            showRentTypePopWindow();
        });

        mHcbPrice.setOnClickListener((v) -> {

            onEvent(mContext, "a_hp_home_translate" );
            mHcbPrice.setSelected(true);
            showPricePopWindow();
        });

        mHcbMore.setOnClickListener((v) -> {
            onEvent(mContext, "a_hp_home_more" );
            mHcbMore.setSelected(true);
            showMorePopWindow();
        });

        // The no-network view works as a retry and asks again for the page that failed.
        mNONetwork.setOnClickListener((v) -> getHouseList(true, mCurrentPageNum));
        // The dim background behind a popup closes whichever popup is open.
        mVPopBackground.setOnClickListener((v) -> dismissOthersPpw(true, true, true, true));
        // Pull-to-refresh reloads from page 1 without the loading indicator, because the refresh
        // header already shows progress.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mCurrentPageNum = 1;
            getHouseList(false, mCurrentPageNum);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number goes up before the request. On failure it is not moved back, so a
            // page above 1 shows "no more data" instead of clearing the list.
            mCurrentPageNum++;
            getHouseList(true, mCurrentPageNum);
        });

        mHouseListAdapter.setOnItemClickListener((houseBean, position) -> {
            onEvent(mContext, "a_hp_home_list" );
            UIHelper.showOtherCityHouseDetail(mContext, houseBean.housesid);
        });
    }

    private void showMorePopWindow() {
        // Passing false for "more" closes any other open popup but leaves this one to isDismissUs,
        // so tapping the button again while open closes it like a toggle.
        dismissOthersPpw(true, true, true, false);
        if (isDismissUs(mMorePopupWindow, mHcbMore, mMoreSelected)) return;
        if (mMorePopupWindow == null) {
            View view = View.inflate(mContext, R.layout.popwindow_more_other_city, null);
            initPopMoreView(view);
            // Created once at a fixed height of 460dp and reused, so the five sub-views keep their
            // selections between openings.
            mMorePopupWindow = PopupWindowHelper.getMatchHeightPopupWindow(view, DensityUtil.dpToPx(mContext, 460));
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

    private void initPopMoreView(View view) {
        mHouseType = (MoreHouseTypeView) view.findViewById(R.id.house_type);
        mHouseAcreage = (MoreAcreageView) view.findViewById(R.id.house_acreage);
        mHouseToward = (MoreHouseTowardView) view.findViewById(R.id.house_toward);
        mHouseDecorate = (MoreHouseDecorateView) view.findViewById(R.id.house_decorate);
        mHouseLabel = (MoreHouseLabelView) view.findViewById(R.id.house_label);

        Button bt_reset = (Button) view.findViewById(R.id.bt_reset);
        Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);

        bt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMore();
            }
        });

        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMoreCondition();
            }
        });
        // Preselects the room count given at launch. This runs only when the popup is first built,
        // so later edits are kept by the views themselves.
        String broom = mGetHouseListMap.get("broom");
        if (!StringUtils.isEmpty(broom)) {
            MoreTabModel model;
            switch (broom) {
                case "1":
                    model = new MoreTabModel("一室", broom);
                    break;
                case "2":
                    model = new MoreTabModel("二室", broom);
                    break;
                case "3":
                    model = new MoreTabModel("三室", broom);
                    break;
                case "4":
                    model = new MoreTabModel("四室", broom);
                    break;
                case "5":
                    model = new MoreTabModel("五室", broom);
                    break;
                // Any other non-empty value, for example "7", is shown as "五室以上" with value "9",
                // not as its own room count.
                default:
                    model = new MoreTabModel("五室以上", "9");
                    break;
            }
            LogUtil.e("cq", model.toString());
            mHouseType.setSelectPosition(model);
        }
    }

    private void resetMore() {
        mHouseType.clearData();
        mHouseAcreage.reset();
        mHouseToward.clearData();
        mHouseDecorate.clearData();
        mHouseLabel.clearData();
    }

    private void setMoreCondition() {
        String type = mHouseType.getSelectStr();
        String acreage = mHouseAcreage.getAcreage();
        String toward = mHouseToward.getSelectStr();
        String decorate = mHouseDecorate.getSelectStr();
        String label = mHouseLabel.getSelectStr();
        // The filter counts as active if any one of the five fields is non-empty; with all five
        // empty the button loses its highlight when the popup closes.
        mMoreSelected = !TextUtils.isEmpty(type)
                || !TextUtils.isEmpty(acreage)
                || !TextUtils.isEmpty(toward)
                || !TextUtils.isEmpty(decorate)
                || !TextUtils.isEmpty(label);
        // All five keys are written even when empty, so a reset followed by confirm replaces the
        // earlier values with empty strings rather than removing them.
        mGetHouseListMap.put("broom", type);
        mGetHouseListMap.put("buildarea", acreage);
        mGetHouseListMap.put("heading", toward);
        mGetHouseListMap.put("decoratetype", decorate);
        mGetHouseListMap.put("tags", label);
        selectedConditionFinish(mHcbMore, getString(R.string.more), mMorePopupWindow);
    }

    private void showRentTypePopWindow() {
        dismissOthersPpw(true, true, false, true);
        if (isDismissUs(mRentTypePopupWindow, mHcbRentType, mRentTypeSelected)) return;
        if (mRentTypePopupWindow == null) {
            View view = View.inflate(mContext, R.layout.popwindow_rent_type_other_city, null);
            initPopRentTypeView(view);
            // Unlike the "more" and location listeners, this one only hides the background. The
            // button's highlight is set in the item click and the finish helper instead.
            mRentTypePopupWindow = PopupWindowHelper.getMatchWrapPopupWindow(view);
            mRentTypePopupWindow.setOnDismissListener(() -> showPopBackground(false));
        }
        showPpw(mRentTypePopupWindow);
    }

    private void initPopRentTypeView(View view) {
        RecyclerView rlAreaCircle = (RecyclerView) view.findViewById(R.id.rl_sort);
        rlAreaCircle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        OtherPopRentTypeAdapter adapter = new OtherPopRentTypeAdapter(mRentTypeList);
        rlAreaCircle.setAdapter(adapter);
        adapter.setOnItemClickListener((model, position) -> {
            // The row's key and value go straight into the parameter map; the "不限" row has an
            // empty value, which also clears mRentTypeSelected.
            mGetHouseListMap.put(model.key, model.value);
            adapter.setSelectPosition(position);
            mRentTypeSelected = !TextUtils.isEmpty(model.value);
            selectedRentTypeConditionFinish(mHcbRentType, model.text, mRentTypePopupWindow);
        });
        // Preselection happens only when the popup is first built with a rent type from launch.
        // Positions 2 and 1 match the joint and whole entries in initSortData.
        if (TextUtils.isEmpty(mGetHouseListMap.get("renttype"))) return;
        if (HouseUtils.isJointRent(mRentType)) {
            adapter.setSelectPosition(2);
        } else {
            adapter.setSelectPosition(1);
        }
        mHcbRentType.setSelected(mRentTypeSelected);
    }

    private void selectedRentTypeConditionFinish(HouseConditionButton hcb, String text, PopupWindow window) {
        // Dismiss, page reset and reload come before the label change; "不限" puts back the default
        // "类型" label and clears the text and arrow highlight.
        window.dismiss();
        mCurrentPageNum = 1;
        getHouseList(true, mCurrentPageNum);
        if (StringUtils.isEquals(text, "不限")) {
            hcb.setConditionText("类型");
            hcb.setTextSelected(false);
            hcb.setArrowSelected(false);
        } else {
            hcb.setConditionText(text);
        }
    }

    private void showPricePopWindow() {
        dismissOthersPpw(true, false, true, true);
        if (isDismissUs(mPricePopupWindow, mHcbPrice, mPriceSelected)) return;
        if (mPricePopupWindow == null) {
            // Built once with the price list, full width and 460dp tall; its listener passes the
            // chosen label and bounds on to byPrinceGetHouse.
            mPricePopupWindow = new OtherPricePopWindow(mContext, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(mContext, 460), mPriceList);
            mPricePopupWindow.setOnDismissListener(() -> {
                mHcbPrice.setSelected(mPriceSelected);
                showPopBackground(false);
            });
            mPricePopupWindow.setPricePopWindowListener((name, min, max) -> byPrinceGetHouse(min, max, name));
        }
        // Touches outside do not close this window; the background view's click listener closes it
        // instead.
        mPricePopupWindow.setOutsideTouchable(false);
        showPpw(mPricePopupWindow);
    }

    private void byPrinceGetHouse(String min, String max, String name) {
        String price = "";
        // Example: min "1500" and max "2500" give "1500,2500". If either bound is empty, price
        // stays "" and the filter is treated as off.
        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
            price = min + "," + max;
        }
        mGetHouseListMap.put("price", price);
        mPriceSelected = !TextUtils.isEmpty(price);
        selectedPrinceConditionFinish(mHcbPrice, name, mPricePopupWindow);
    }

    private void selectedPrinceConditionFinish(HouseConditionButton hcb, String text, OtherPricePopWindow window) {
        // Dismissing runs the listener that resets the button from mPriceSelected, which
        // byPrinceGetHouse has just set. After that, text and arrow highlight are always cleared.
        window.dismiss();
        mCurrentPageNum = 1;
        getHouseList(true, mCurrentPageNum);
        if (StringUtils.isEquals(text, "不限")) {
            hcb.setConditionText("租金");
        } else {
            hcb.setConditionText(text);
        }
        hcb.setTextSelected(false);
        hcb.setArrowSelected(false);
    }

    private void showLocationPopWindow() {
        dismissOthersPpw(false, true, true, true);
        // Toggle: if the location popup is already open, this closes it and restores the button
        // instead of showing it again.
        if (isDismissUs(mLocationPopupWindow, mHcbLocation, mLocationSelected)) return;
        if (mLocationPopupWindow == null) {
            View view = View.inflate(mContext, R.layout.popwindow_location_other_city, null);
            intPopLocationView(view);
            mLocationPopupWindow = PopupWindowHelper.getMatchWrapPopupWindow(view);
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
     * Returns true only when the given popup was showing and has now been closed, after the button
     * is set to the filter's selected state.
     */
    private boolean isDismissUs(PopupWindow window, HouseConditionButton hcb, boolean isSelected) {
        if (window != null && window.isShowing()) {
            hcb.setSelected(isSelected);
            window.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Flags choose which popups may be closed, checked in the order more, rent type, price,
     * location. Only the first one found open is closed. Since each show call closes the others
     * first, at most one should be open.
     */
    private boolean dismissOthersPpw(boolean location, boolean price, boolean sort, boolean more) {
        if (more && mMorePopupWindow != null && mMorePopupWindow.isShowing()) {
            mHcbMore.setSelected(mMoreSelected);
            mMorePopupWindow.dismiss();
            return true;
        }
        if (sort && mRentTypePopupWindow != null && mRentTypePopupWindow.isShowing()) {
            mHcbRentType.setSelected(mRentTypeSelected);
            mRentTypePopupWindow.dismiss();
            return true;
        }
        if (price && mPricePopupWindow != null && mPricePopupWindow.isShowing()) {
            mHcbPrice.setSelected(mPriceSelected);
            mPricePopupWindow.dismiss();
            return true;
        }
        if (location && mLocationPopupWindow != null && mLocationPopupWindow.isShowing()) {
            mHcbLocation.setSelected(mLocationSelected);
            mLocationPopupWindow.dismiss();
            return true;
        }
        return false;
    }

    private void showPpw(PopupWindow ppw) {
        // On API level 24 alone, the popup is placed at the tab bar's on-screen coordinates, with
        // y moved down 2 pixels, instead of as a drop-down.
        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            mLlTab.getLocationOnScreen(location);
            LogUtil.e("cq", "x= " + location[0] + "y= " + location[1]);
            ppw.showAtLocation(mLlTab, Gravity.NO_GRAVITY, location[0], location[1] + 2);
        } else {
            ppw.showAsDropDown(mLlTab);
        }
        // Every shown popup brings up the dim background, and each popup's dismiss listener hides
        // it again.
        showPopBackground(true);
    }

    private void showPopBackground(boolean isShow) {
        mVPopBackground.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void intPopLocationView(View view) {
        mTvArea = (TextView) view.findViewById(R.id.tv_area);
        // The area tab starts selected, matching the area list that setLocationType shows for it.
        mTvArea.setSelected(true);
        mTvSubway = (TextView) view.findViewById(R.id.tv_subway);
        mTvNearby = (TextView) view.findViewById(R.id.tv_nearby);
        mRlArea = (RecyclerView) view.findViewById(R.id.rl_area);
        mRlBusinessCircle = (RecyclerView) view.findViewById(R.id.rl_business_circle);

        initSubwayRecycleView(view);
        mTvArea.setOnClickListener((v) -> setLocationType(true, false, false));

        mTvSubway.setOnClickListener((v) -> {
            // Subway lines load only the first time the tab is tapped while the list is empty; the
            // list view appears at once and fills in when the reply arrives.
            if (mSubwayLines.isEmpty()) {
                getSubwayInfo();
            }
            setLocationType(false, true, false);
        });

        mTvNearby.setOnClickListener((v) -> {
            setLocationType(false, false, true);
            // "Nearby" replaces every other location filter and sends longitude as "x" and
            // latitude as "y". With no location fix, the filter is still marked active but no
            // coordinates are sent.
            removeSelectedLocationCondition();
            if (mBdLocation != null) {
                mGetHouseListMap.put("x", "" + mBdLocation.getLongitude());
                mGetHouseListMap.put("y", "" + mBdLocation.getLatitude());
            }
            mLocationSelected = true;
            selectedConditionFinish(mHcbLocation, mTvNearby.getText().toString(), mLocationPopupWindow);
        });
    }

    private void selectedConditionFinish(HouseConditionButton hcb, String text, PopupWindow popupWindow) {
        // Shared finish step: close the popup, go back to page 1, reload with the current map,
        // then show the chosen text on the button.
        popupWindow.dismiss();
        mCurrentPageNum = 1;
        getHouseList(true, mCurrentPageNum);
        hcb.setConditionText(text);
    }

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

        // Second-level lists (business circles, stations) are always hidden when the tab changes,
        // and a new line tap shows them again.
        mRlBusinessCircle.setVisibility(View.GONE);
        mRlSubwayStation.setVisibility(View.GONE);
    }

    private void getSubwayInfo() {
        // Posted under tag 184 with an empty JSON body; setSubwayData handles the reply.
        requestServerPostJson(true, URLConstant.getOfficeSubwayUrl(mCityModel.cityId), 184, "");
    }

    private void selectedBusinessConditionFinish(HouseConditionButton hcb, String text, PopupWindow popupWindow) {
        popupWindow.dismiss();
        mCurrentPageNum = 1;
        getHouseList(true, mCurrentPageNum);
        if (StringUtils.isEquals(text, "不限")) {
            hcb.setConditionText(mAreaName);
            hcb.setTextSelected(false);
            hcb.setArrowSelected(false);
        } else {
            hcb.setConditionText(text);
        }
    }

    private void initSubwayRecycleView(View view) {
        mRlSubwayLine = (RecyclerView) view.findViewById(R.id.rl_subway_line);
        mRlSubwayStation = (RecyclerView) view.findViewById(R.id.rl_subway_station);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlSubwayLine.setLayoutManager(linearLayoutManager1);
        mSubwayAdapter = new OtherCitySubwayAdapter(mSubwayLines);
        mRlSubwayLine.setAdapter(mSubwayAdapter);
        mSubwayAdapter.setOnItemClickListener((model, position) -> {
            // Clears the station highlight left from an earlier line before the station list is
            // rebuilt.
            mSubwayStationAdapter.setSelectPosition(-1);
            // Position 0 ("不限") closes the popup and reloads with no location or keyword. Any
            // other line only fills and shows its stations, and nothing is requested until a
            // station is picked.
            if (setSubwayStation(model, position)) {
                getHouseListUnlimited();
                mRlSubwayStation.setVisibility(View.GONE);
            } else {
                if (!StringUtils.isEmpty(model.lineid)) {
                    // The line id is stored now, but the area keys and keywords are only cleared
                    // once a station is tapped.
                    mGetHouseListMap.put("lineid", model.lineid);
                }
                mRlSubwayStation.setVisibility(View.VISIBLE);
            }
            mSubwayLineName = model.name;
        });

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlSubwayStation.setLayoutManager(linearLayoutManager2);
        mSubwayStationAdapter = new OtherCitySubwayStationAdapter(mSubwayStations);
        mRlSubwayStation.setAdapter(mSubwayStationAdapter);
        mSubwayStationAdapter.setOnItemClickListener((bean, position) -> {
            // Choosing a station clears the keyword and the area keys and coordinates. The line id
            // set by the line tap stays in the map.
            setSearchCondition("");
            setNullToLocation("districtids", "sqids");
            // The prepended "不限" station sets only lineid, so it adds no station id here; the
            // request then filters by line alone.
            if (!StringUtils.isEmpty(bean.id)) {
                mGetHouseListMap.put("stationid", bean.id);
            }
            mLocationSelected = true;
            selectedSubwayConditionFinish(mHcbLocation, bean.name, mLocationPopupWindow);
        });
    }

    private void selectedSubwayConditionFinish(HouseConditionButton hcb, String text, PopupWindow popupWindow) {
        popupWindow.dismiss();
        mCurrentPageNum = 1;
        // For "不限" the stationid is removed and the label falls back to the line name. The reload
        // comes last so the request reflects that removal.
        if (StringUtils.isEquals(text, "不限")) {
            hcb.setConditionText(mSubwayLineName);
            mGetHouseListMap.remove("stationid");
            hcb.setTextSelected(false);
            hcb.setArrowSelected(false);
        } else {
            hcb.setConditionText(text);
        }
        getHouseList(true, mCurrentPageNum);
    }

    private void getHouseListUnlimited() {
        // Used when "不限" is picked as the line: all location keys and the keyword are dropped
        // before page 1 is requested.
        mCurrentPageNum = 1;
        removeSelectedLocationCondition();
        setSearchCondition("");
        getHouseList(true, mCurrentPageNum);
    }

    private void removeSelectedLocationCondition() {
        // Clears every location key: line, station, district, business circle, and the x and y
        // coordinates, which both calls remove.
        setNullToLocation("lineid", "stationid");
        setNullToLocation("districtids", "sqids");
    }

    private void setSearchCondition(String search) {
        // An empty or null keyword puts back the default hint and removes "keywords" from the map
        // rather than sending it empty.
        if (TextUtils.isEmpty(search)) {
            mTvSearch.setText(R.string.search);
        } else {
            mTvSearch.setText(search);
        }

        if (!TextUtils.isEmpty(search)) {
            mGetHouseListMap.put("keywords", search);
        } else {
            mGetHouseListMap.remove("keywords");
        }
    }

    private void setNullToLocation(String key1, String key2) {
        // Besides the two given keys, this always drops the "nearby" coordinates too, since any
        // other location choice replaces them.
        mGetHouseListMap.remove(key1);
        mGetHouseListMap.remove(key2);
        mGetHouseListMap.remove("x");
        mGetHouseListMap.remove("y");
    }

    private boolean setSubwayStation(OtherCitySubwayModel subwayModel, int position) {
        // Position 0 is the "不限" entry that setSubwayData prepends. It needs no station list, so
        // the popup closes and true tells the caller to reload.
        if (position == 0) {
            mHcbLocation.setConditionText(getString(R.string.unlimited));
            mLocationPopupWindow.dismiss();
            return true;
        } else {
            // The list is cleared and refilled in place because mSubwayStationAdapter holds this
            // same list.
            mSubwayStations.clear();
            List<OtherCitySubwayModel.SubwayStationBean> stationlist = subwayModel.stationlist;
            mSubwayStations.addAll(stationlist);
            OtherCitySubwayModel.SubwayStationBean allBean = new OtherCitySubwayModel.SubwayStationBean();
            allBean.name = getString(R.string.unlimited);
            allBean.lineid = "";
            mSubwayStations.add(0, allBean);
            mSubwayStationAdapter.notifyDataSetChanged();
            return false;
        }
    }

    private boolean setBusinessCircleList(OtherCityAreaModel areaModel, int position) {
        if (position == 0) {
            mHcbLocation.setConditionText(getString(R.string.unlimited));
            mLocationPopupWindow.dismiss();
            return true;
        } else {
            mBusinessCircleList.clear();
            List<OtherCityAreaModel.BusinessBean> sqlist = areaModel.sqlist;
            mBusinessCircleList.addAll(sqlist);
            OtherCityAreaModel.BusinessBean allBean = new OtherCityAreaModel.BusinessBean();
            allBean.name = getString(R.string.unlimited);
            allBean.id = "";
            mBusinessCircleList.add(0, allBean);
            mBusinessCircleAdapter.notifyDataSetChanged();
            return false;
        }
    }

    private void getAreaCircle() {
        // Posted under tag 183 with an empty JSON body; setAreaListData handles the reply.
        requestServerPostJson(true, URLConstant.getOfficeAreaUrl(mCityModel.cityId), 183, "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back first closes an open filter popup and is consumed; only with no popup open does
            // it reach the default handling.
            if (dismissOthersPpw(true, true, true, true)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSuccess(String result, int tag) {
        super.onSuccess(result, tag);
        switch (tag) {
            case 182:
                // Both indicators are finished because this reply may come from a refresh, a
                // load-more or a filter change.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                isShowNoNetwork(View.GONE);
                setHouseListData(result);
                break;
            case 183:
                setAreaListData(result);
                break;
            case 184:
                setSubwayData(result);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFailure(String errorCode, String errorMessage, String errorBody, int tag) {
        // Only house list failures are handled here; area and subway failures leave their lists
        // empty, so the next tap asks again.
        if (tag == 182) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            // 第二页及第二页以后提示没有更多数据
            if (mCurrentPageNum > 1) {
                ToastUtil.showToast(mContext, R.string.no_more_data);
            } else {
                // 清空列表
                mHouseInfoModelList.clear();
                mHouseListAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * "不限" with an empty lineid is prepended so that position 0 means no line filter. The data
     * replaces the list, which is loaded only while empty. An empty or null response
     * leaves it empty, so the next subway tap requests it again.
     */
    private void setSubwayData(String result) {
        List<OtherCitySubwayModel> subwayModels = GsonUtils.toList(result, new TypeToken<List<OtherCitySubwayModel>>() {
        }.getType());
        if (subwayModels == null || subwayModels.isEmpty()) {
            return;
        }
        OtherCitySubwayModel allBean = new OtherCitySubwayModel();
        allBean.lineid = "";
        allBean.name = getString(R.string.unlimited);
        subwayModels.add(0, allBean);
        mSubwayLines.clear();
        mSubwayLines.addAll(subwayModels);
        mSubwayAdapter.notifyDataSetChanged();
    }

    private void setAreaListData(String result) {
        List<OtherCityAreaModel> cityAreaModels = GsonUtils.toList(result, new TypeToken<List<OtherCityAreaModel>>() {
        }.getType());
        // An empty list is accepted and still gets the "不限" entry at index 0, unlike
        // setSubwayData.
        if (cityAreaModels == null) {
            return;
        }
        OtherCityAreaModel allBean = new OtherCityAreaModel();
        allBean.id = "";
        allBean.name = getString(R.string.unlimited);
        cityAreaModels.add(0, allBean);
        mAreaInfoLists.clear();
        mAreaInfoLists.addAll(cityAreaModels);
        // Notifies only when an area adapter exists; the list is replaced in place either way.
        if (mAreaAdapter != null) {
            mAreaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 解析返回结果 房源列表
     *
     * @param result
     */
    private void setHouseListData(String result) {
        OtherCityHouseListModel houseListModel = GsonUtils.toObject(result, OtherCityHouseListModel.class);
        List<OtherCityHouseListModel.HouseListBean> houseList = houseListModel.list;
        // An empty page 1 swaps the list for the empty view, while an empty later page only shows
        // a toast and keeps what is shown.
        if (houseList == null || houseList.isEmpty()) {
            if (mCurrentPageNum > 1) {
                ToastUtil.showToast(mContext, R.string.no_more_data);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
            }

        }

        // Page 1 replaces the content and later pages append. For example, a refresh that returns
        // 10 items clears the old list and then adds those 10.
        if (mCurrentPageNum <= 1) {
            mHouseInfoModelList.clear();
        }

        // A count of 1 or less turns load-more off; any larger count leaves it on.
        if (houseListModel.count <= 1) {
            isLoadingMore(false);
        } else {
            isLoadingMore(true);
        }
        // Any items received bring the list back and hide the empty view, reversing an earlier
        // empty result.
        if (houseList != null && !houseList.isEmpty()) {
            mHouseInfoModelList.addAll(houseList);
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        mHouseListAdapter.notifyDataSetChanged();
    }

    private void isLoadingMore(boolean enable) {
        mRefreshLayout.setEnableLoadMore(enable);
    }

    /**
     * Transport failures for any tag show the no-network view, and tapping it retries the current
     * page. Any open popup is closed so the view is visible.
     */
    @Override
    protected void onFailure(Exception e, int tag) {
        super.onFailure(e, tag);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        isShowNoNetwork(View.VISIBLE);
        dismissOthersPpw(true, true, true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a filter popup still showing when the activity goes away.
        dismissOthersPpw(true, true, true, true);
    }

    @Override
    protected int getContentView() {
        // Layout inflated by the base activity; it must contain every view id looked up in
        // initTitleBar and initView.
        return R.layout.activity_other_city_house_list;
    }
}
