/*
 * Shows a paged list of shops that the user narrows with four condition tabs (location by area and
 * business circle or subway line and station, price, rent or sale type, and more) plus a search
 * keyword. Every filter writes into the shared mGetHouseListMap, and getHouseList adds the page
 * fields, serializes the whole map to JSON and posts it; onSuccess and the two onFailure overloads
 * route replies by request code. Each tab's popup is built on first open and then reused, and
 * opening one first closes whichever other popup is showing. A refresh reloads page 1, load-more
 * asks for the next page, and setHouseListData replaces the list on page 1 and appends on later
 * pages.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.cyvilin.magpie.adapter.house.ShopHouseListAdapter;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseLocationActivity;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.model.MoreTabModel;
import com.cyvilin.magpie.model.OtherCitySubwayModel;
import com.cyvilin.magpie.model.OtherCitySubwayModel.SubwayStationBean;
import com.cyvilin.magpie.model.PrinceRangeModel;
import com.cyvilin.magpie.model.RentTypeModel;
import com.cyvilin.magpie.model.ResponseAreaInfo;
import com.cyvilin.magpie.model.ResponseAreaInfo.CityInfo.AreaInfo;
import com.cyvilin.magpie.model.ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle;
import com.cyvilin.magpie.model.house.ShopListBean;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Usage：店铺列表
 */
public class ShopHouseListActivity extends BaseLocationActivity {

    /**
     * The four condition buttons in the tab bar; each one's highlight is set true on click and
     * restored from its matching m*Selected flag when its popup closes.
     */
    private HouseConditionButton mHcbLocation, mHcbPrice, mHcbRentType, mHcbMore;
    private View mVPopBackground,mEmptyView,mNONetwork;
    private LinearLayout mLlTab;
    private TextView mTvSearch, mTvArea;
    private ShopHouseListAdapter mHouseListAdapter;
    /*********** 门店条件筛选 ***************/
    private MoreHouseTypeView mHouseType;
    private MoreAcreageView mHouseAcreage;
    private MoreHouseTowardView mHouseToward;
    private MoreHouseDecorateView mHouseDecorate;
    private MoreHouseLabelView mHouseLabel;
    private SmartRefreshLayout mRefreshLayout;
    private CityModel mCityModel;
    /**
     * Each popup is null until its tab is first opened, then kept and reused, so the null checks
     * below decide whether to build it.
     */
    private PopupWindow mLocationPopupWindow, mRentTypePopupWindow, mMorePopupWindow;
    private OtherPricePopWindow mPricePopupWindow;
    /**
     * 位置、区域+地铁
     */
    private RecyclerView mRlArea, mRlBusinessCircle, mRlSubwayLine, mRlSubwayStation;
    /**
     * Adapters for the location popup's four lists; each wraps one of the ArrayLists below, which
     * are changed in place and then followed by notifyDataSetChanged.
     */
    private OtherCityAreaAdapter mAreaAdapter;
    private OtherCityBusinessCircleAdapter mBusinessCircleAdapter;
    private OtherCitySubwayAdapter mSubwayAdapter;
    private OtherCitySubwayStationAdapter mSubwayStationAdapter;

    /**
     * Rent type choices built by initSortData; position 0 is 不限, position 1 is 出租 and position 2
     * is 出售.
     */
    private List<RentTypeModel> mRentTypeList;
    /**
     * Price bands from initPriceData, handed to OtherPricePopWindow when it is first built.
     */
    private List<PrinceRangeModel> mPriceList = new ArrayList<>();

    private ArrayList<AreaInfo> mAreaInfoLists = new ArrayList<>();
    private ArrayList<BusinessCircle> mBusinessCircleList = new ArrayList<>();
    private ArrayList<OtherCitySubwayModel> mSubwayLines = new ArrayList<>();
    private ArrayList<SubwayStationBean> mSubwayStations = new ArrayList<>();
    /**
     * Rows shown by the shop list; cleared on page 1 and appended to on later pages by
     * setHouseListData.
     */
    private List<ShopListBean.RowsBean> mHouseInfoModelList;

    /**
     * Page currently requested; every filter change resets it to 1 and load-more increments it
     * before the request is sent.
     */
    private int mCurrentPageNum = 1;
    /**
     * The single store of request parameters: filters persist here across requests, and
     * getHouseList overwrites pageNum, pageSize and cityCode on each call before serializing it.
     */
    private Map<String, String> mGetHouseListMap = new ArrayMap<>();
    //入口
    private String mSearch, mRentType, mSubwayLineName;
    //按区域筛选的区域名，用于条件栏显示表名
    private String mAreaName;
    private String mCityId;
    /**
     * Whether each tab holds an active filter, so its button can stay highlighted after its popup
     * closes without a new choice.
     */
    private boolean mLocationSelected, mRentTypeSelected, mPriceSelected, mMoreSelected;

    /**
     * 店铺列表入口
     */
    public static void actionStart(Context context, String search) {
        // Opens the list with a search keyword, which initBundle reads back under the key
        // "search".
        Intent intent = new Intent(context, ShopHouseListActivity.class);
        intent.putExtra("search", search);
        context.startActivity(intent);
    }

    /**
     * 按租赁类型进入
     */
    public static void actionStart(Context context, String renttype, String broom) {
        // With rentType "0" the third argument is applied as the broom filter; with any other
        // non-empty rentType, initBundle uses it as the search keyword instead.
        Intent intent = new Intent(context, ShopHouseListActivity.class);
        intent.putExtra("rentType", renttype);
        intent.putExtra("other", broom);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 35 is the request code toSearchActivity passes, so only results from the search screen
        // are handled here.
        if (requestCode == 35) {
            if (data == null) return;
            String searchBean = data.getStringExtra("search");
            LogUtil.e("cq", "search= " + searchBean);
            setSearchCondition(searchBean);
            // A new keyword replaces any location filter, so lineid, stationid, districtids,
            // sqids, county and the x and y keys are all removed before reloading.
            removeSelectedLocationCondition();
            //清空条件栏的条件
            mLocationSelected = false;
            mHcbLocation.setSelected(false);
            mHcbLocation.setConditionText(getDefaultText());
            //重置页码
            mCurrentPageNum = 1;
            // Reloads page 1 with the new keyword and the cleared location filters.
            getHouseList(true, 1);
        }
    }

    @NonNull
    private String getDefaultText() {
        // Default text of the location tab, for example 全A for a city named A.
        return "全" + getCityModel().cityName;
    }

    @Override
    protected void initTitleBar() {
        ImageButton imageButtonLeft = findViewById(R.id.ib_left);
        ImageButton imageButtonRight = findViewById(R.id.ib_right);
        mTvSearch = findViewById(R.id.tv_search);
        // Opens the search screen; its result comes back through onActivityResult.
        mTvSearch.setOnClickListener(view -> toSearchActivity());
        imageButtonLeft.setOnClickListener(view -> finish());
        imageButtonRight.setOnClickListener(v -> {
            onEvent(mContext, "a_hp_home_map");
            UIHelper.showOtherCityHouseOnMap(mContext);
        });
    }

    private void toSearchActivity() {
        // Request code 35 is matched again in onActivityResult.
        UIHelper.showSearch(ShopHouseListActivity.this, 35);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // The keyword is read first because the rentType branch below may replace it with the
        // "other" extra.
        mSearch = bundle.getString("search", null);
        String rentType = bundle.getString("rentType", "");
        // Without a rentType extra only the search keyword is used; the "other" extra is then
        // ignored.
        if (!TextUtils.isEmpty(rentType)) {
            String broom = bundle.getString("other", null);
            mGetHouseListMap.put("renttype", rentType);
            // For rentType "0" the "other" extra becomes the broom filter, but only when it is
            // non-empty.
            if (StringUtils.isEquals("0", rentType)) {
                if (!TextUtils.isEmpty(broom)) {
                    mGetHouseListMap.put("broom", broom);
                }
            } else {
                // For any other rent type the "other" extra takes the place of the search keyword.
                mSearch = broom;
            }
        }

        return true;
    }

    @Override
    public void initView() {
        // Created before the adapter below so the adapter receives this list object.
        mHouseInfoModelList = new ArrayList<>();

        mLlTab = findViewById(R.id.ll_tab);
        mHcbLocation = findViewById(R.id.hcb_location);
        mHcbPrice = findViewById(R.id.hcb_price);
        mHcbRentType = findViewById(R.id.hcb_rent_type);
        mHcbMore = findViewById(R.id.hcb_more);

        mHcbLocation.setTextSize(12f);
        mHcbLocation.setConditionText(getDefaultText());
        mHcbPrice.setTextSize(12f);
        mHcbPrice.setConditionText("价格");
        mHcbRentType.setTextSize(12f);
        mHcbRentType.setConditionText(R.string.lease_type);
        mHcbMore.setTextSize(12f);
        mHcbMore.setConditionText(R.string.more);

        mRefreshLayout = findViewById(R.id.refreshLayout);

        RecyclerView rvHouseList = findViewById(R.id.rv_house_list);
        rvHouseList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mHouseListAdapter = new ShopHouseListAdapter(mContext, mHouseInfoModelList);
        rvHouseList.setAdapter(mHouseListAdapter);
        rvHouseList.setItemAnimator(new DefaultItemAnimator());
        mEmptyView =  findViewById(R.id.no_house);
        mNONetwork = findViewById(R.id.no_network);

        // A keyword from the intent is shown in the search box and put into the map as searchValue
        // before the first request.
        if (!TextUtils.isEmpty(mSearch)) {
            setSearchCondition(mSearch);
        }

        mVPopBackground = findViewById(R.id.v_pop_background);
        // Cached city used later by getSubwayInfo to build its URL.
        mCityModel = getCityModel();

        super.initView();
    }

    private void initMoreState() {
        String broom = mGetHouseListMap.get("broom");
        if (!TextUtils.isEmpty(broom)) {
            mMoreSelected = true;
            mHcbMore.setSelected(true);
        }
    }

    private void initRentTypeState() {
        mRentType = mGetHouseListMap.get("renttype");
        if (TextUtils.isEmpty(mRentType)) return;
        mRentTypeSelected = true;
        if (HouseUtils.isJointRent(mRentType)) {
            mHcbRentType.setConditionText("出租");
        } else {
            mHcbRentType.setConditionText("出售");
        }
        mHcbRentType.setSelected(mRentTypeSelected);
    }

    @Override
    public void initData() {
        super.initData();
        initPriceData();
        initSortData();

        // mCityId must be set before the first getHouseList, because getHouseList puts it into the
        // map as cityCode.
        mCityId = getCityModel().cityId;
        getHouseList(true, mCurrentPageNum);
    }

    private void initSortData() {
        mRentTypeList = new ArrayList<>();
        // The empty value for 不限 is written into the map as operationType when that row is chosen.
        mRentTypeList.add(new RentTypeModel("不限", ""));

        mRentTypeList.add(new RentTypeModel("出租", "2"));
        mRentTypeList.add(new RentTypeModel("出售", "1"));
    }

    private void initPriceData() {
        // Each entry carries a label, a minimum and a maximum; byPrinceGetHouse joins the two
        // bounds into the price parameter.
        mPriceList.add(new PrinceRangeModel("不限", "", ""));
        mPriceList.add(new PrinceRangeModel("1500元以下", "0", "1500"));
        mPriceList.add(new PrinceRangeModel("1500-2500元", "1500", "2500"));
        mPriceList.add(new PrinceRangeModel("2500-3500元", "2500", "3500"));
        mPriceList.add(new PrinceRangeModel("3500-5000元", "3500", "5000"));
        mPriceList.add(new PrinceRangeModel("5000-8000元", "5000", "8000"));
        mPriceList.add(new PrinceRangeModel("8000-10000元", "8000", "10000"));
        // The top band has max "0", so it is sent as "10000,0".
        mPriceList.add(new PrinceRangeModel("10000元以上", "10000", "0"));
    }

    private void getHouseList(boolean hasLoading, int pageNum) {
        // pageSize is always 10; pageNum comes from the caller, which is mCurrentPageNum in every
        // call shown.
        mGetHouseListMap.put("pageNum", String.valueOf(pageNum));
        mGetHouseListMap.put("pageSize", "10");
        mGetHouseListMap.put("cityCode", mCityId);
        // The whole map is serialized, so every filter set earlier is sent with each page request.
        String json = GsonUtils.toJsonString(mGetHouseListMap);
        // The reply comes back to onSuccess or onFailure under SHOP_HOUSE_LIST_ID.
        requestServerPostJson(hasLoading, URLConstant.SHOP_HOUSE_LIST, URLConstant.SHOP_HOUSE_LIST_ID, json);
    }

    private void isShowNoNetwork(int visibility) {
        mNONetwork.setVisibility(visibility);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mHcbLocation.setOnClickListener(view -> {
            onEvent(mContext, "a_hp_home_allbeijing");
            // Areas are fetched lazily on the first tab click, and fetched again only while the
            // list is still empty; the popup can open before the reply arrives.
            if (mAreaInfoLists.isEmpty()) {
                getAreaCircle();
            }
            // The button is highlighted on open; isDismissUs or the dismiss listener later sets it
            // back to mLocationSelected.
            mHcbLocation.setSelected(true);
            showLocationPopWindow();
        });

        mHcbRentType.setOnClickListener(view -> {
            onEvent(mContext, "a_hp_home_sort");
            mHcbRentType.setSelected(true);
            showRentTypePopWindow();
        });

        mHcbPrice.setOnClickListener(view -> {
            onEvent(mContext, "a_hp_home_translate");
            mHcbPrice.setSelected(true);
            showPricePopWindow();
        });

        mHcbMore.setOnClickListener(view -> {
            onEvent(mContext, "a_hp_home_more");
            mHcbMore.setSelected(true);
            showMorePopWindow();
        });

        // Retrying after a network failure requests the page that was being loaded when it failed.
        mNONetwork.setOnClickListener(view -> getHouseList(true, mCurrentPageNum));
        // Tapping the dimmed background closes whichever popup is open.
        mVPopBackground.setOnClickListener(view -> dismissOthersPpw(true, true, true, true));

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh restarts at page 1 without a loading dialog, and setHouseListData
            // then clears the old rows.
            mCurrentPageNum = 1;
            getHouseList(false, mCurrentPageNum);
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number is advanced before the request, so setHouseListData sees a value
            // above 1 and appends rather than replaces.
            mCurrentPageNum++;
            getHouseList(true, mCurrentPageNum);
        });

        // Opens the detail screen of the tapped shop by its shopId.
        mHouseListAdapter.setOnItemClickListener((item, position) -> UIHelper.showShopHouseDetailDetail(mContext, item.shopId));
    }

    private void showMorePopWindow() {
        //关闭其他所有弹窗
        dismissOthersPpw(true, true, true, false);

        // Tapping the More tab while its popup is showing closes it and stops here, so the tab
        // toggles.
        if (isDismissUs(mMorePopupWindow, mHcbMore, mMoreSelected)) return;
        if (mMorePopupWindow == null) {
            View view = View.inflate(mContext, R.layout.popwindow_more_other_city, null);
            initPopMoreView(view);
            // The More popup is full width and 460 dp tall, converted to pixels for the device.
            mMorePopupWindow = PopupWindowHelper.getMatchHeightPopupWindow(view, DensityUtil.dpToPx(mContext, 460f));
            mMorePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing without confirming restores the highlight to whether a More filter
                    // is active.
                    mHcbMore.setSelected(mMoreSelected);
                    showPopBackground(false);
                }
            });
        }
        showPpw(mMorePopupWindow);
    }

    private void initPopMoreView(View contentView) {
        mHouseType = contentView.findViewById(R.id.house_type);
        mHouseAcreage = contentView.findViewById(R.id.house_acreage);
        mHouseToward = contentView.findViewById(R.id.house_toward);
        mHouseDecorate = contentView.findViewById(R.id.house_decorate);
        mHouseLabel = contentView.findViewById(R.id.house_label);

        Button btReset = contentView.findViewById(R.id.bt_reset);
        Button btConfirm = contentView.findViewById(R.id.bt_confirm);

        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetMore();
            }
        });

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMoreCondition();
            }
        });

        //初始化户型选中项
        String broom = mGetHouseListMap.get("broom");
        if (!StringUtils.isEmpty(broom)) {
            MoreTabModel moreTabModel;
            // Preselects the house type chip from an incoming broom value, for example broom "3"
            // selects 三室.
            switch (broom) {
                case "1":
                    moreTabModel = new MoreTabModel("一室", broom);
                    break;
                case "2":
                    moreTabModel = new MoreTabModel("二室", broom);
                    break;
                case "3":
                    moreTabModel = new MoreTabModel("三室", broom);
                    break;
                case "4":
                    moreTabModel = new MoreTabModel("四室", broom);
                    break;
                case "5":
                    moreTabModel = new MoreTabModel("五室", broom);
                    break;
                // Any value other than "1" to "5" selects 五室以上 with value "9"; for example broom
                // "7" becomes "9".
                default:
                    moreTabModel = new MoreTabModel("五室以上", "9");
                    break;
            }
            LogUtil.e("cq", moreTabModel.toString());
            mHouseType.setSelectPosition(moreTabModel);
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
        String houseType = mHouseType.getSelectStr();
        String acreage = mHouseAcreage.getAcreage();
        String toward = mHouseToward.getSelectStr();
        String decorate = mHouseDecorate.getSelectStr();
        String houseTag = mHouseLabel.getSelectStr();

        // The More tab counts as active if any of the five sub-filters has a value.
        mMoreSelected = (!TextUtils.isEmpty(houseType) || !TextUtils.isEmpty(acreage) ||
                !TextUtils.isEmpty(toward) || !TextUtils.isEmpty(decorate) ||
                !TextUtils.isEmpty(houseTag));

        // All five keys are written on every confirm, empty values included, so clearing a
        // sub-filter overwrites its old value.
        mGetHouseListMap.put("broom", houseType);
        mGetHouseListMap.put("buildarea", acreage);
        mGetHouseListMap.put("heading", toward);
        mGetHouseListMap.put("decoratetype", decorate);
        mGetHouseListMap.put("tags", houseTag);
        // The tab text is reset to the More label whatever was chosen; only its highlight shows
        // that a filter is active.
        selectedConditionFinish(mHcbMore, getString(R.string.more), mMorePopupWindow);
    }

    private void showRentTypePopWindow() {
        //关闭其他所有弹窗
        dismissOthersPpw(true, true, false, true);

        // Same toggle as the other tabs: tapping the open rent type tab just closes its popup.
        if (isDismissUs(mRentTypePopupWindow, mHcbRentType, mRentTypeSelected)) return;
        if (mRentTypePopupWindow == null) {
            View view = View.inflate(mContext, R.layout.popwindow_rent_type_other_city, null);
            initPopRentTypeView(view);
            mRentTypePopupWindow = PopupWindowHelper.getMatchWrapPopupWindow(view);
            // This dismiss listener only hides the dim background and does not restore the tab
            // highlight.
            mRentTypePopupWindow.setOnDismissListener(() -> showPopBackground(false));
        }
        showPpw(mRentTypePopupWindow);
    }

    /**
     * 初始化租售类型选择
     */
    private void initPopRentTypeView(View contentView) {
        RecyclerView rvSort = contentView.findViewById(R.id.rl_sort);

        rvSort.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        OtherPopRentTypeAdapter adapter = new OtherPopRentTypeAdapter(mRentTypeList);
        rvSort.setAdapter(adapter);
        // Choosing a row writes its value as operationType and reloads page 1 through
        // selectedRentTypeConditionFinish.
        adapter.setOnItemClickListener((item, position) -> {
            mGetHouseListMap.put("operationType", item.value);
            adapter.setSelectPosition(position);
            // The flag is set for every row, 不限 included.
            mRentTypeSelected = true;
            selectedRentTypeConditionFinish(mHcbRentType, item.text, mRentTypePopupWindow);
        });

        String operationType = mGetHouseListMap.get("operationType");
        // Without a stored operationType no row is preselected and the tab state is left as it is.
        if (TextUtils.isEmpty(operationType)) return;

        // Preselects a row from mRentType: position 2 when HouseUtils.isJointRent accepts it,
        // otherwise position 1.
        if (HouseUtils.isJointRent(mRentType)) {
            adapter.setSelectPosition(2);
        } else {
            adapter.setSelectPosition(1);
        }

        mHcbRentType.setSelected(mRentTypeSelected);
    }

    private void selectedRentTypeConditionFinish(HouseConditionButton hcb, String conditionText, PopupWindow popupWindow) {
        popupWindow.dismiss();
        mCurrentPageNum = 1;
        getHouseList(true, mCurrentPageNum);
        // Choosing 不限 puts the placeholder 类型 back and clears the text and arrow highlight; any
        // other choice shows its own label.
        if (StringUtils.isEquals(conditionText, "不限")) {
            hcb.setConditionText("类型");
            hcb.setTextSelected(false);
            hcb.setArrowSelected(false);
        } else {
            hcb.setConditionText(conditionText);
        }
    }

    private void showPricePopWindow() {
        //关闭其他所有弹窗
        dismissOthersPpw(true, false, true, true);

        // Same toggle as the other tabs: tapping the open price tab just closes its popup.
        if (isDismissUs(mPricePopupWindow, mHcbPrice, mPriceSelected)) return;
        if (mPricePopupWindow == null) {
            mPricePopupWindow = new OtherPricePopWindow(mContext, ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(mContext, 460f), mPriceList);
            mPricePopupWindow.setOnDismissListener(() -> {
                mHcbPrice.setSelected(mPriceSelected);
                showPopBackground(false);
            });

            mPricePopupWindow.setPricePopWindowListener((text, min, max) -> byPrinceGetHouse(min, max, text));
        }
        // Set on every open, so a touch outside does not close the price popup; the background
        // view handles closing instead.
        mPricePopupWindow.setOutsideTouchable(false);
        showPpw(mPricePopupWindow);
    }

    private void byPrinceGetHouse(String priceMin, String priceMax, String conditionText) {
        String price = "";
        // Both bounds are needed; for example 1500 and 2500 give "1500,2500", while 不限 with empty
        // bounds gives "".
        if (!TextUtils.isEmpty(priceMin) && !TextUtils.isEmpty(priceMax)) {
            price = priceMin + "," + priceMax;
        }
        // The key is always written, so choosing 不限 overwrites an earlier range with an empty
        // string instead of removing it.
        mGetHouseListMap.put("price", price);
        mPriceSelected = !TextUtils.isEmpty(price);
        selectedPrinceConditionFinish(mHcbPrice, conditionText, mPricePopupWindow);
    }

    private void selectedPrinceConditionFinish(HouseConditionButton hcb, String conditionText, OtherPricePopWindow popupWindow) {
        popupWindow.dismiss();
        mCurrentPageNum = 1;
        getHouseList(true, mCurrentPageNum);
        // 不限 puts the placeholder 租金 back; any other band shows its own label.
        if (StringUtils.isEquals(conditionText, "不限")) {
            hcb.setConditionText("租金");
        } else {
            hcb.setConditionText(conditionText);
        }
        // Text and arrow highlight are cleared in both cases; the dismiss listener already set the
        // button selection from mPriceSelected.
        hcb.setTextSelected(false);
        hcb.setArrowSelected(false);
    }

    private void showLocationPopWindow() {
        //关闭其他所有弹窗
        dismissOthersPpw(false, true, true, true);

        // Same toggle as the other tabs: tapping the open location tab just closes its popup.
        if (isDismissUs(mLocationPopupWindow, mHcbLocation, mLocationSelected)) return;
        if (mLocationPopupWindow == null) {
            View view = View.inflate(mContext, R.layout.popwindow_location_other_city, null);
            intPopLocationView(view);
            mLocationPopupWindow = PopupWindowHelper.getMatchWrapPopupWindow(view);
            mLocationPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the highlight to whether a location filter is active, so closing
                    // without a choice leaves an earlier one shown.
                    mHcbLocation.setSelected(mLocationSelected);
                    showPopBackground(false);
                }
            });
        }
        showPpw(mLocationPopupWindow);
    }
    /**
     * Closes this popup if it is showing and returns true so the caller skips reopening it,
     * turning a second tap on a tab into a close; returns false when the popup is null or hidden.
     */
    private boolean isDismissUs(PopupWindow popupWindow, HouseConditionButton hcb, boolean selected) {
        if (null == popupWindow) return false;

        if (popupWindow.isShowing()){
            hcb.setSelected(selected);
            popupWindow.dismiss();
            return true;
        }
        return false;
    }
    /**
     * Each flag says whether that popup may be closed; the show methods pass false for their own
     * popup, leaving it to isDismissUs. At most one popup is closed per call, checked in the order
     * more, rent type, price, location, and true is returned when one was closed.
     */
    private boolean dismissOthersPpw(boolean location, boolean price, boolean rentType, boolean more) {
        if (more && null != mMorePopupWindow && mMorePopupWindow.isShowing()) {
            mHcbMore.setSelected(mMoreSelected);
            mMorePopupWindow.dismiss();
            return true;
        }

        if (rentType && null != mRentTypePopupWindow && mRentTypePopupWindow.isShowing()) {
            mHcbRentType.setSelected(mRentTypeSelected);
            mRentTypePopupWindow.dismiss();
            return true;
        }
        if (price && null != mPricePopupWindow && mPricePopupWindow.isShowing()) {
            mHcbPrice.setSelected(mPriceSelected);
            mPricePopupWindow.dismiss();
            return true;
        }
        if (location && null != mLocationPopupWindow && mLocationPopupWindow.isShowing()) {
            mHcbLocation.setSelected(mLocationSelected);
            mLocationPopupWindow.dismiss();
            return true;
        }
        return false;
    }
    private void showPpw(PopupWindow popupWindow) {
        // Only on API level 24 (N) the popup is placed with showAtLocation at the tab bar's screen
        // position; every other level drops it below the tab bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            mLlTab.getLocationOnScreen(location);
            LogUtil.e("cq", "x= " + location[0] + "y= " + location[1]);
            // Offsets the popup 2 px down from the tab bar's top-left corner on screen.
            popupWindow.showAtLocation(mLlTab, Gravity.NO_GRAVITY, location[0],
                    location[1] + 2);
        } else {
            popupWindow.showAsDropDown(mLlTab);
        }
        // Shows the dim background that closes popups when tapped; each popup's dismiss listener
        // hides it again.
        showPopBackground(true);
    }

    private void showPopBackground(boolean show) {
        mVPopBackground.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void intPopLocationView(View contentView) {
        mTvArea = contentView.findViewById(R.id.tv_area);
        mTvArea.setSelected(true);
        initAreaRecycleView(contentView);
        // The area label starts selected, and tapping it shows the area list and hides the subway
        // and business circle lists.
        mTvArea.setOnClickListener(view -> setLocationType(true, false, false));
    }

    /**
     * 选择筛选条件后，选中条件栏条件回显，并关闭popupWindow
     */
    private void selectedConditionFinish(HouseConditionButton hcb, String conditionText, PopupWindow popupWindow) {
        // Closes the popup, restarts at page 1 and reloads before setting the tab text.
        popupWindow.dismiss();
        mCurrentPageNum = 1;
        getHouseList(true, mCurrentPageNum);
        hcb.setConditionText(conditionText);
    }

    /**
     * cbSchool is accepted but not read.
     */
    private void setLocationType(boolean cbArea, boolean cbSubway, boolean cbSchool) {
        mTvArea.setSelected(cbArea);
        if (cbArea) {
            mRlArea.setVisibility(View.VISIBLE);
        } else {
            mRlArea.setVisibility(View.GONE);
        }

        //地铁列表未初始化时跳过
        if (mRlSubwayLine != null) {
            if (cbSubway) {
                mRlSubwayLine.setVisibility(View.VISIBLE);
            } else {
                mRlSubwayLine.setVisibility(View.GONE);
            }
        }

        // The second-level lists always start hidden; they are shown again only after an area or
        // subway line is chosen.
        mRlBusinessCircle.setVisibility(View.GONE);
        if (mRlSubwayStation != null) {
            mRlSubwayStation.setVisibility(View.GONE);
        }
    }

    /**
     * 获取地铁线路和地铁站
     */
    private void getSubwayInfo() {
        // The subway URL is built from the cached city's id.
        String subwayUrl = URLConstant.getOfficeSubwayUrl(mCityModel.cityId);

        // 184 is the request code onSuccess matches to send the reply to setSubwayData.
        requestServerPostJson(true, subwayUrl, 184, "");
    }

    private void initSubwayRecycleView(View contentView) {
        mRlSubwayLine = contentView.findViewById(R.id.rl_subway_line);
        mRlSubwayStation = contentView.findViewById(R.id.rl_subway_station);

        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRlSubwayLine.setLayoutManager(linearLayout);
        mSubwayAdapter = new OtherCitySubwayAdapter(mSubwayLines);
        mRlSubwayLine.setAdapter(mSubwayAdapter);

        //设置其他条件无效，选择地铁
        mSubwayAdapter.setOnItemClickListener((item, position) -> {
            // Clears any station highlight left from a previously chosen line.
            mSubwayStationAdapter.setSelectPosition(-1);
            if (setSubwayStation(item, position)) {
                getHouseListUnlimited();
                mRlSubwayStation.setVisibility(View.GONE);
            } else {
                // The line id is stored only when present, so the 不限 line with its empty lineid
                // never reaches this branch with a value.
                if(!StringUtils.isEmpty(item.lineid)){
                    mGetHouseListMap.put("lineid",item.lineid);
                }
                mRlSubwayStation.setVisibility(View.VISIBLE);
            }
            // Remembered so that choosing the station 不限 can show the line name on the tab.
            mSubwayLineName = item.name;
        });

        LinearLayoutManager linearLayoutTwo = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRlSubwayStation.setLayoutManager(linearLayoutTwo);
        mSubwayStationAdapter = new OtherCitySubwayStationAdapter(mSubwayStations);
        mRlSubwayStation.setAdapter(mSubwayStationAdapter);
        //根据地铁站拉取列表
        mSubwayStationAdapter.setOnItemClickListener((item, position) -> {
            //设置其他条件无效
            setSearchCondition("");
            // A station filter replaces area and business circle filters and the coordinate keys.
            setNullToLocation("districtids", "sqids");
            mGetHouseListMap.remove("county");
            if(!StringUtils.isEmpty(item.id)){
                mGetHouseListMap.put("stationid",item.id);
            }
            // Marks the location tab active for any station, 不限 included.
            mLocationSelected = true;
            selectedSubwayConditionFinish(mHcbLocation, item.name, mLocationPopupWindow);
        });
    }

    private void selectedSubwayConditionFinish(HouseConditionButton hcb, String conditionText, PopupWindow popupWindow) {
        popupWindow.dismiss();
        mCurrentPageNum = 1;
        // For the station 不限 the stationid is removed and lineid kept, so the list is filtered by
        // the whole line and the tab shows the line name.
        if (StringUtils.isEquals(conditionText, "不限")) {
            hcb.setConditionText(mSubwayLineName);
            // Removing stationid here covers the value just put in by the station click.
            mGetHouseListMap.remove("stationid");
            hcb.setTextSelected(false);
            hcb.setArrowSelected(false);
        } else {
            hcb.setConditionText(conditionText);
        }
        // Unlike the other finish methods, the request is sent after the map and tab text are
        // updated.
        getHouseList(true, mCurrentPageNum);
    }
    private void getHouseListUnlimited() {
        //重置页码
        mCurrentPageNum = 1;
        //清空其他所有条件：区域、地铁等
        removeSelectedLocationCondition();
        // Clears the keyword too, so choosing 不限 for area or line lists every shop in the city.
        setSearchCondition("");//搜索条件也要清空
        getHouseList(true, mCurrentPageNum);
    }

    /**
     * Removes lineid, stationid, districtids, sqids, county and the x/y coordinates.
     */
    private void removeSelectedLocationCondition() {
        // Called twice because each call removes two named keys and also x and y.
        setNullToLocation("lineid", "stationid");
        setNullToLocation("districtids", "sqids");
        mGetHouseListMap.remove("county");
    }

    private void setSearchCondition(String content) {
        // An empty keyword puts the default search hint back into the box.
        if (TextUtils.isEmpty(content)) {
            mTvSearch.setText(R.string.search);
        } else {
            mTvSearch.setText(content);
        }
        // An empty keyword removes searchValue rather than sending an empty string.
        if (!TextUtils.isEmpty(content)) {
            mGetHouseListMap.put("searchValue", content);
        } else {
            mGetHouseListMap.remove("searchValue");
        }
    }

    /**
     * The parameters are just the two map keys to remove; x and y are removed on every call.
     */
    private void setNullToLocation(String lineId, String stationId) {
        mGetHouseListMap.remove(lineId);
        mGetHouseListMap.remove(stationId);
        //清除用于排序的经纬度数据
        mGetHouseListMap.remove("x");
        mGetHouseListMap.remove("y");
    }

    private boolean setSubwayStation(OtherCitySubwayModel bean, int position) {
        // Position 0 is the synthetic 不限 line added by setSubwayData; it closes the popup and
        // returns true so the caller clears every location filter.
        if (position == 0) {
            //条件栏显示不限
            mHcbLocation.setConditionText(getString(R.string.unlimited));
            mLocationPopupWindow.dismiss();
            return true;
        }
        // Replaces the station list with the chosen line's stations.
        mSubwayStations.clear();
        List<SubwayStationBean> list = bean.stationlist;
        mSubwayStations.addAll(list);
        //手动添加不限
        SubwayStationBean stationBean = new SubwayStationBean();
        stationBean.name = getString(R.string.unlimited);
        stationBean.lineid = "";

        // A synthetic 不限 station goes first so position 0 always means the whole line.
        mSubwayStations.add(0, stationBean);
        mSubwayStationAdapter.notifyDataSetChanged();
        return false;
    }

    private void initAreaRecycleView(View contentView) {
        mRlArea = contentView.findViewById(R.id.rl_area);
        mRlBusinessCircle = contentView.findViewById(R.id.rl_business_circle);

        //初始化区域
        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRlArea.setLayoutManager(linearLayout);
        mAreaAdapter = new OtherCityAreaAdapter(mAreaInfoLists);
        mRlArea.setAdapter(mAreaAdapter);

        // Selecting an area loads its business circles into the second list; the area itself adds
        // no key to the map.
        mAreaAdapter.setOnItemClickListener((item, position) -> {
            //清空商圈选中状态
            mBusinessCircleAdapter.setSelectPosition(-1);
            // setBusinessCircleList returns false in every case, so this click always shows the
            // business circle list.
            if (setBusinessCircleList(item, position)) {
                getHouseListUnlimited();
                mRlBusinessCircle.setVisibility(View.GONE);
            } else {
                mRlBusinessCircle.setVisibility(View.VISIBLE);
            }
            // Remembered so choosing the business circle 不限 can show the area name on the tab.
            mAreaName = item.text;
        });

        //初始化商圈
        LinearLayoutManager linearLayoutTwo = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRlBusinessCircle.setLayoutManager(linearLayoutTwo);
        mBusinessCircleAdapter = new OtherCityBusinessCircleAdapter(mBusinessCircleList);
        mRlBusinessCircle.setAdapter(mBusinessCircleAdapter);
        mBusinessCircleAdapter.setOnItemClickListener((item, position) -> {
            //填入商圈id
            setSearchCondition("");
            // The business circle's id is sent as county, replacing any earlier one.
            mGetHouseListMap.put("county", item.id);
            // A business circle filter replaces line and station filters and the coordinate keys.
            setNullToLocation("lineid", "stationid");

            mLocationSelected = true;
            selectedBusinessConditionFinish(mHcbLocation, item.text, mLocationPopupWindow);
        });
    }

    private void selectedBusinessConditionFinish(HouseConditionButton hcb, String conditionText, PopupWindow popupWindow) {
        popupWindow.dismiss();
        mCurrentPageNum = 1;
        getHouseList(true, mCurrentPageNum);
        // For 不限 the tab shows the area name from mAreaName and its text and arrow highlight are
        // cleared.
        if (StringUtils.isEquals(conditionText, "不限")) {
            hcb.setConditionText(mAreaName);
            hcb.setTextSelected(false);
            hcb.setArrowSelected(false);
        } else {
            hcb.setConditionText(conditionText);
        }
    }


    /**
     * 设置商圈列表
     */
    private boolean setBusinessCircleList(ResponseAreaInfo.CityInfo.AreaInfo item, int position) {
        // Replaces the business circle list with the chosen area's children; position is not read.
        mBusinessCircleList.clear();
        List<BusinessCircle> list = item.children;
        mBusinessCircleList.addAll(list);
        mBusinessCircleAdapter.notifyDataSetChanged();

        // Returns false for every area, so callers always take the branch that shows business
        // circles.
        return false;
    }

    private void getAreaCircle() {
        ArrayMap<String, String> pamas = new ArrayMap<>();
        // The city id is sent as the query parameter "city"; the reply comes back under
        // GET_CIRCLE_ID.
        pamas.put("city", mCityId);
        requestServerGet(false, URLConstant.GET_CIRCLE, URLConstant.GET_CIRCLE_ID, pamas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back first closes an open popup and is consumed; only when none is open does it
            // reach the default handling.
            if (dismissOthersPpw(true, true, true, true)) return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        switch (requestCode) {
            // 184 is the request code getSubwayInfo sends.
            case 184:
                setSubwayData(response);
                break;
            case URLConstant.SHOP_HOUSE_LIST_ID:
                // Stops the refresh and load-more spinners and hides the no-network view before
                // handling the rows.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                isShowNoNetwork(View.GONE);
                setHouseListData(response);
                break;
            case URLConstant.GET_CIRCLE_ID:
                setAreaListData(response);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onFailure(String errorMsg, String subCode, String subMsg, int requestCode) {
        switch (requestCode) {
            case URLConstant.SHOP_HOUSE_LIST_ID:
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // 下拉刷新或第一次加载的时候，如果无数据，则需要隐藏列表，显示暂无数据的提示
                if (mCurrentPageNum > 1) {
                    // A failed later page keeps the rows already shown and only shows a toast.
                    ToastUtil.showToast(mContext, R.string.no_more_data);
                } else {
                    // A failed first page empties the list and shows the empty view in place of
                    // the refresh layout.
                    mHouseInfoModelList.clear();
                    mHouseListAdapter.notifyDataSetChanged();
                    mEmptyView.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                }
        }
    }

    private void setSubwayData(String subResult) {
        // The anonymous subclass keeps the generic List<OtherCitySubwayModel> type for Gson.
        Type type = new TypeToken<List<OtherCitySubwayModel>>() {
        }.getType();
        List<OtherCitySubwayModel> lineModels = GsonUtils.toList(subResult, type);
        if (lineModels == null || lineModels.isEmpty()) return;

        // A synthetic 不限 line with an empty lineid is put first, which setSubwayStation treats as
        // position 0.
        OtherCitySubwayModel model = new OtherCitySubwayModel();
        model.lineid = "";
        model.name = getString(R.string.unlimited);
        lineModels.add(0, model);

        // Lines are appended to mSubwayLines, not replacing its contents.
        mSubwayLines.addAll(lineModels);
        mSubwayAdapter.notifyDataSetChanged();

    }

    private void setAreaListData(String subResult) {
        Type type = new TypeToken<List<AreaInfo>>() {
        }.getType();
        List<AreaInfo> areaInfos = GsonUtils.toList(subResult, type);
        // A null parse result leaves the current areas untouched.
        if (areaInfos == null) return;
        // Replaces the area list, which the location tab fetches only while it is empty.
        mAreaInfoLists.clear();
        mAreaInfoLists.addAll(areaInfos);
        mAreaAdapter.notifyDataSetChanged();
    }

    private void setHouseListData(String subResult) {
        // The reply is parsed into ShopListBean and only its rows are used.
        ShopListBean shopListBean = GsonUtils.toObject(subResult, ShopListBean.class);
        List<ShopListBean.RowsBean> rows = shopListBean.rows;

        // Handles an empty page separately for a first load and for load-more.
        if (null == rows || rows.isEmpty()) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            //加载更多无数据时提示没有更多数据
            if (mCurrentPageNum > 1) {
                // On a later page, no rows ends loading for good and keeps the current list
                // unchanged.
                mRefreshLayout.setNoMoreData(true);
                ToastUtil.showToast(mContext, R.string.no_more_data);
                return;
            } else {
                // On page 1, no rows shows the empty view; the code below still clears and redraws
                // the list.
                mEmptyView.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
                mRefreshLayout.setNoMoreData(true);
            }
        }

        //先清空，后赋值
        if (mCurrentPageNum <= 1) {
            // Page 1 replaces the old rows; later pages append.
            mHouseInfoModelList.clear();
        }
        // Any rows allow further loading again and bring the list back into view.
        if (null != rows && !rows.isEmpty()) {
            mRefreshLayout.setNoMoreData(false);
            mHouseInfoModelList.addAll(rows);
            mEmptyView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        // Redraws in every case that reaches here, including an emptied page 1.
        mHouseListAdapter.notifyDataSetChanged();
    }


    private void isLoadingMore(boolean enableLoadMore) {
        mRefreshLayout.setEnableLoadMore(enableLoadMore);
    }

    @Override
    protected void onFailure(Exception e, int requestCode) {
        super.onFailure(e, requestCode);

        // A transport failure stops both spinners so the refresh layout does not stay busy.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Shows the no-network view, whose click handler retries the current page.
        isShowNoNetwork(View.VISIBLE);
        dismissOthersPpw(true, true, true, true);
    }

    @Override
    protected void onDestroy() {
        // Closes any popup still showing so none outlives the activity.
        super.onDestroy();
        //关闭弹窗
        dismissOthersPpw(true, true, true, true);
    }

    @Override
    protected int getContentView() {
        // Content layout this activity uses for its views.
        return R.layout.activity_other_city_house_list;
    }
}
