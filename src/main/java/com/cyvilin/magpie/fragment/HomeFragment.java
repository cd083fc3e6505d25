package com.cyvilin.magpie.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.activity.MessageListActivity;
import com.cyvilin.magpie.adapter.HomeAdapter;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseLocationFragment;
import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.event.ECitySwitch;
import com.cyvilin.magpie.event.ERefreshMessage;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.interf.OnBottomTabReselectListener;
import com.cyvilin.magpie.model.BaseResponse;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.model.HomeHouseModel;
import com.cyvilin.magpie.model.HomeModel;
import com.cyvilin.magpie.model.HouseInfoModel;
import com.cyvilin.magpie.model.LocationModel;
import com.cyvilin.magpie.model.MessageTypeModel;
import com.cyvilin.magpie.model.NearHouseModel;
import com.cyvilin.magpie.model.ResponseBannersModel;
import com.cyvilin.magpie.model.house.HomeData;
import com.cyvilin.magpie.okhttp.callback.HomeHouseCallback;
import com.cyvilin.magpie.okhttp.callback.NearHouseCallback;
import com.cyvilin.magpie.okhttp.callback.StringCallback;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.SPUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseLocationFragment implements OnBottomTabReselectListener, HomeAdapter.ProductListener, OnRefreshListener {

    private HomeAdapter mHomeAdapter;
    private TextView mTvLocation;
    private TextView mTvSearch;
    private View mFlMessage;
    private View mTvUnreadDot;

    private LinearLayout mLlTitleBar;

    private int mHeaderHeight;
    private SmartRefreshLayout mSrlRefresh;
    private boolean isCheckCity = true;
    private boolean isRetLocation;

    private List<HomeModel> mHomeModels;

    @Override
    protected void initTitleBar(View view) {
        //注册EventBus
        EventManager.register(this);
    }




    @Override
    public void initView(View view) {
        mSrlRefresh = view.findViewById(R.id.srl_refresh);
        MaterialHeader materialHeader = new MaterialHeader(mContext);
        materialHeader.setColorSchemeResources(R.color.xiangyu_theme_color);
        mSrlRefresh.setRefreshHeader(materialHeader);
        mSrlRefresh.setOnRefreshListener(this);
        mSrlRefresh.setEnableLoadMore(false);


        mLlTitleBar = view.findViewById(R.id.ll_title_bar);
        mTvLocation = view.findViewById(R.id.tv_location);
        mTvSearch = view.findViewById(R.id.tv_search);
        mFlMessage = view.findViewById(R.id.fl_message);
        mTvUnreadDot = view.findViewById(R.id.tv_unread_dot);
        RecyclerView rvProduct = view.findViewById(R.id.rv_product);
        rvProduct.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvProduct.setAdapter(mHomeAdapter = new HomeAdapter(mContext));
        mHomeAdapter.setProductListener(this);

        mTvLocation.setText(getCityModel().cityName);
        initLocation();
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .barColor(R.color.colorPrimary)
                .titleBar(mLlTitleBar)
                .autoDarkModeEnable(true)
                .init();
    }




    @Override
    public void initData() {
        super.initData();
        if (mHomeModels== null) {
            mHomeModels = new ArrayList<>();
        }else {
            mHomeModels.clear();
        }
        mHomeModels.add(new HomeModel("grid",CommonUtils.getHomePosition("grid")));
        //获取首页banner、营销banner、推荐房源
        getHomeHouseData();
    }

    private void getHomeHouseData() {
        requestServerPostJson(
                true,URLConstant.HOME,
                URLConstant.HOME_ID, HttpParams.getHomeParam(getCityModel().cityId)
        );
    }

    private void initUnreadMsg() {
        if (AccountUtils.isLogin()) {
            requestServerPostJson(false,
                    StringUtils.getTokenUrl(URLConstant.MESSAGE_TYPE),
                    URLConstant.MESSAGE_TYPE_ID, HttpParams.getMessageTypeParam(getCityModel().cityId));
        }

    }

    private void getHomeHouse() {
        if (!CommonUtils.isAms()) {
            return;
        }
        LocationModel locationModel = AccountUtils.getLocationModel();
        String latitude = "";
        String longitude = "";
        if (locationModel != null) {
            latitude = locationModel.latitude + "";
            longitude = locationModel.longitude + "";
        }
        String params = HttpParams.getNearMapParam(latitude, longitude);
        HttpHelper.postJson(
                this,
                "/mobileAPI/v4_0/appTenantAction/indexhouseListv4_5?token=" + AccountUtils.getToken(),
                248, params, new HomeHouseCallback() {
                    @Override
                    public void onResponse(BaseResponse<HomeHouseModel> response, int requestCode) {
                        setHomeHouseData(response);
                    }
                }
        );
    }

    private void getNearMap(boolean isShowLoading) {

        if (!CommonUtils.isAms()) {
            return;
        }
        if (mBdLocation == null) {
            return;
        }
        String city = mBdLocation.getCity();
        if (StringUtils.isEmpty(city)) {
            return;
        }
        if (city.contains(getCityModel().cityName)) {
            double latitude = mBdLocation.getLatitude() * 100000.0;
            double longitude = mBdLocation.getLongitude() * 100000.0;

            String params = HttpParams.getNearMapParam(((int) latitude) + "", ((int) longitude) + "");
            if (isShowLoading) {
                showLoading();
            }
            HttpHelper.postJson(
                    this,
                    URLConstant.GET_NEAR_PROJECT,
                    URLConstant.GET_NEAR_PROJECT_ID, params, new NearHouseCallback() {
                        @Override
                        public void onResponse(BaseResponse<List<NearHouseModel>> response, int requestCode) {
                            if (isShowLoading) {
                                hideLoading();
                            }
                            setNearData(response);
                        }

                        @Override
                        public void onError(Call call, Exception e, int requestCode) {
                            super.onError(call, e, requestCode);
                            if (isShowLoading) {
                                hideLoading();
                            }
                        }
                    }
            );
        }
    }

    //获取banner页
    private void getBanner() {
        requestServerPostJson(true,URLConstant.GET_HOME_BANNER,
                URLConstant.GET_HOME_BANNER_ID,GsonUtils.toJsonString(HttpParams.getBannerParam(getCityModel().cityCode)));
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showCityList(mContext);
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showHomeSearch(mContext);
            }
        });

        mFlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    showMessageList();
                } else {
                    login();
                }
            }
        });
    }

    private void showMessageList() {
        startActivity(new Intent(mContext, MessageListActivity.class));
    }

    @Override
    public void onTabReselect() {
        LogUtil.e("cq", "HomeFragment onTabReselect");
        initData();
    }

    @Override
    protected void onSuccess(String json, int requestCode) {
        super.onSuccess(json, requestCode);
        switch (requestCode) {
            case URLConstant.GET_HOME_BANNER_ID:
                mSrlRefresh.finishRefresh();
                setData2Banner(json);
                break;
            case URLConstant.MESSAGE_TYPE_ID:
                boolean unread = isUnread(json);
                showUnreadDot(unread);
                break;
            case URLConstant.HOME_ID: {
                mSrlRefresh.finishRefresh();
                HomeData data = GsonUtils.toObject(json, HomeData.class);
                setHomeData(data);
            }
                break;
            default:
                break;
        }
    }

    private void setHomeData(HomeData data) {
        HomeModel bannerModel = new HomeModel("1100600010015", 0);
        bannerModel.banners = data.banners;
        mHomeModels.add(bannerModel);
        HomeModel advertModel = new HomeModel("1100600010012", 2);
        advertModel.adverts = data.adverts;
        mHomeModels.add(advertModel);
        HomeModel homeHouseRentModel = new HomeModel("home", 4);
        homeHouseRentModel.houseRents = data.houseRents;
        mHomeModels.add(homeHouseRentModel);
        HomeModel homeRoomRentModel = new HomeModel("room", 3);
        homeRoomRentModel.houseSecond = data.houseSecond;
        mHomeModels.add(homeRoomRentModel);
        HomeModel homeRecommendShopModel = new HomeModel("recommend", 5);
        homeRecommendShopModel.shops = data.shops;
        mHomeModels.add(homeRecommendShopModel);
        mHomeAdapter.setHomeData(mHomeModels);
    }

    private boolean isUnread(String json) {
        List<MessageTypeModel> response = GsonUtils.toList(json, new TypeToken<List<MessageTypeModel>>() {}.getType());
        if (response != null && !response.isEmpty()) {
            for (MessageTypeModel message : response) {
                if (message.msgCount > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onFailure(String resultCode, String message, int requestCode) {
        super.onFailure(resultCode, message, requestCode);
        mSrlRefresh.finishRefresh();
    }

    @Override
    protected void onFailure(Exception e, int requestCode) {
        super.onFailure(e, requestCode);
        mSrlRefresh.finishRefresh();
    }

    private void setCacheData(int requestCode) {
        if (requestCode == URLConstant.GET_HOME_BANNER_ID) {
            String data = SPUtils.getString("home_cache", null);
            if (StringUtils.isEmpty(data)) {
                return;
            }
            setData2Banner(data);
        }
    }

    private synchronized void setDataToAdapter(List<HomeModel> homeModels) {
        mHomeModels.addAll(homeModels);
        mHomeAdapter.setHomeData(mHomeModels);
    }


    private void setHomeHouseData(BaseResponse<HomeHouseModel> response) {
        if (!response.success) {
            ToastUtil.showToast(mContext, response.error);
            return;
        }
        HomeHouseModel data = response.data;
        if (data == null) return;
        List<HomeModel> models = new ArrayList<>();
        List<HouseInfoModel> homeList = data.homeList;
        if (homeList != null && !homeList.isEmpty()) {
            HomeModel homeHouseModel = new HomeModel("home", CommonUtils.getHomePosition("home"));
            homeHouseModel.homeList = homeList;
            models.add(homeHouseModel);
        }

        List<HouseInfoModel> roomList = data.roomList;
        if (roomList != null && !roomList.isEmpty()) {
            HomeModel roomHouseModel = new HomeModel("room", CommonUtils.getHomePosition("room"));
            roomHouseModel.roomList = roomList;
            models.add(roomHouseModel);
        }

        List<HouseInfoModel> othersList = data.othersList;
        if (othersList != null && !othersList.isEmpty()) {
            HomeModel recommendHouseModel = new HomeModel("recommend", CommonUtils.getHomePosition("recommend"));
            recommendHouseModel.othersList = othersList;
            models.add(recommendHouseModel);
        }

        if (!models.isEmpty()) {
            setDataToAdapter(models);
        }
    }

    private void setNearData(BaseResponse<List<NearHouseModel>> response) {
        if (!response.success) {
            ToastUtil.showToast(mContext, response.error);
            return;
        }
        List<NearHouseModel> items = response.data;
        if (items != null && !items.isEmpty()) {
            ArrayList<NearHouseModel> nearModels = new ArrayList<>(items);
            HomeModel nearModel = new HomeModel("near", CommonUtils.getHomePosition("near"),nearModels);
            if (isRetLocation) {
                int locationPosition = 6;
                for (int i = 0; i < mHomeModels.size(); i++) {
                    HomeModel data = mHomeModels.get(i);
                    if (StringUtils.isEquals("near",data.type)) {
                        locationPosition = i;
                        break;
                    }
                }
                mHomeModels.remove(locationPosition);
                mHomeModels.add(locationPosition,nearModel);
                mHomeAdapter.notifyItemChanged(locationPosition);
                isRetLocation = false;
            }else {
                List<HomeModel> models1 = new ArrayList<>();
                models1.add(nearModel);
                setDataToAdapter(models1);
            }
        }
    }

    private void setData2Banner(String data) {
        Map<String, ResponseBannersModel> homeData = GsonUtils.toMaps(data, new TypeToken<Map<String, ResponseBannersModel>>() {}.getType());
        if (homeData != null) {
            SPUtils.putString("home_cache", data);
            List<HomeModel> models = new ArrayList<>();
            Iterator<Map.Entry<String, ResponseBannersModel>> iterator = homeData.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ResponseBannersModel> nextData = iterator.next();
                ResponseBannersModel responseBannersModel = nextData.getValue();
                if (responseBannersModel == null || responseBannersModel.bannerDetailsList == null || responseBannersModel.bannerDetailsList.isEmpty()) {
                    iterator.remove();
                    continue;
                }
                String home_page = nextData.getKey();
                int pagePosition = CommonUtils.getHomePosition(home_page);
                if (-1 != pagePosition) {
                    models.add(new HomeModel(home_page, pagePosition, responseBannersModel));
                }
            }
            setDataToAdapter(models);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ERefreshMessage eRefreshMessage) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ECitySwitch message) {
        //刷新首页接口
        initData();
        mTvLocation.setText(getCityModel().cityName);
    }

    private void showUnreadDot(boolean isUnread) {
        if (isUnread) {
            mTvUnreadDot.setVisibility(View.VISIBLE);
        } else {
            mTvUnreadDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void location() {
        if (isRetLocation) {
            return;
        }
        isRetLocation = true;
        startLocation();
    }

    @Override
    protected void setLocation(BDLocation location) {
        super.setLocation(location);
        stopLocation();
        if (isCheckCity) {
            isCheckCity = false;
        }
        if (isRetLocation) {
            ToastUtil.showToast(mContext,"定位成功");
        }
    }

    private void initCityInfo() {
        requestServerPostJson(false, URLConstant.GET_CITY_LIST, URLConstant.GET_CITY_LIST_ID, HttpParams.getNoTokenParamStr());
        HttpHelper.postJson(this, URLConstant.GET_CITY_LIST, URLConstant.GET_CITY_LIST_ID, HttpParams.getNoTokenParamStr(), new StringCallback() {
            @Override
            public void onResponse(String response, int requestCode) {
                if (URLConstant.GET_CITY_LIST_ID == requestCode) {
                    setCityData(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {
            }
        });
    }

    private void setCityData(String json) {
        BaseResponse<List<CityModel>> cityListResponse = (BaseResponse<List<CityModel>>) GsonUtils.toObject(json,
                new TypeToken<BaseResponse<List<CityModel>>>() {}.getType());
        if (cityListResponse.success) {
            String cityName = mBdLocation.getCity();
            CityModel locationCityInfo = getLocationCityInfo(cityListResponse.data, cityName);
            if (locationCityInfo != null && !StringUtils.isEquals(locationCityInfo.cityCode, getCityModel().cityCode)) {
                showChangeCityDialog(cityName, locationCityInfo);
            }
        }
    }

    private void showChangeCityDialog(String cityName, CityModel locationCityInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogView = View.inflate(mContext, R.layout.dialog_switch_city, null);
        String description = "当前你在" + cityName + "，是否切换到" + cityName + "？";
        ((TextView) dialogView.findViewById(R.id.tv_switch_city_des)).setText(description);
        View tvCancelSwitch = dialogView.findViewById(R.id.tv_cancel_switch);
        View tvSwitchCity = dialogView.findViewById(R.id.tv_switch_city);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        tvCancelSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSwitchCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DbCityInfoUtils.switchCity(locationCityInfo);
            }
        });
        dialog.show();
    }

    // finds the city whose name is contained in the located city name
    private CityModel getLocationCityInfo(List<CityModel> cityList, String cityName) {
        if (cityList != null && !StringUtils.isEmpty(cityName)) {
            for (CityModel cityModel : cityList) {
                if (cityName.contains(cityModel.cityName)) {
                    return cityModel;
                }
            }
        }
        return null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }
}
