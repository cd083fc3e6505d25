/*
 * Owner's "mine" page, which shows the user's masked phone and avatar, a banner list, and entry
 * points to owner features. The page registers on the event bus in initTitleBar and unregisters in
 * onDestroy, and the two subscribers update the phone and avatar while it lives. initData requests
 * the banners under code 109 and fills the user data; onActivityResult reruns initData after the
 * info page returns. Every entry point except the tenant switch and "more" goes through
 * checkLogin, which opens login instead when the user is not logged in.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.event.EChangeAvatar;
import com.cyvilin.magpie.event.EChangeBindPhone;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.model.ResponseBannersModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.BannerView;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OwnerActivity extends BaseActivity {
    private TextView mTvMeIsTenant;
    private View mClMyInfo;
    private ImageView mIvAvatar;
    private TextView mTvMyProperty;
    private TextView mTvMyContract;
    private TextView mTvMyEarnings;
    private TextView mTvMyTenant;
    private BannerView mHbvAdvertise;
    private View mClAuthentication;
    private TextView mTvMore;
    private ImageButton mIbService;
    private TextView mTvNickname;
    private TextView mTvCustomerService;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, OwnerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_owner;
    }

    @Override
    protected void initTitleBar() {
        // Paired with the unregister call in onDestroy.
        EventManager.register(this);
    }

    @Override
    public void initView() {
        // 切换到住客
        mTvMeIsTenant = findViewById(R.id.tv_me_is_tenant);
        mClMyInfo = findViewById(R.id.cl_my_info);
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvMyProperty = findViewById(R.id.tv_my_property);
        mTvMyContract = findViewById(R.id.tv_my_contract);
        mTvMyEarnings = findViewById(R.id.tv_my_earnings);
        mTvMyTenant = findViewById(R.id.tv_my_tenant);
        mHbvAdvertise = findViewById(R.id.hbv_advertise);
        mClAuthentication = findViewById(R.id.cl_authentication);
        mTvMore = findViewById(R.id.tv_more);
        mTvNickname = findViewById(R.id.tv_nickname);
        // The authentication label is set only here at view creation; the initData reruns from
        // onActivityResult don't refresh it.
        TextView mTvAuthenticationState = findViewById(R.id.tv_authentication_state);
        if (isAuthentication()) {
            mTvAuthenticationState.setText("已认证");
        } else {
            mTvAuthenticationState.setText("未认证");
        }
        mTvCustomerService = findViewById(R.id.tv_customer_service);
        // 客服
        mIbService = findViewById(R.id.ib_service);

    }

    @Override
    public void initData() {
        super.initData();
        getAdvertising();
        // Filled from the stored account values; the same method is reused for the refresh after
        // the info page returns.
        setUserData(AccountUtils.getMaskBindPhone(), AccountUtils.getAvatar());
    }

    // 获取广告
    private void getAdvertising() {
        // The banner request uses code 109, which onSuccess matches, and is keyed by the current
        // city's code.
        requestServerPostJson(false, "http://xyapp.example/api/mobileAPI/v4_0/bannerDetailsAction/bannerList", 109, HttpParams.getOwnerAdvertisingParam(getCityModel().cityCode));
    }

    @Override
    protected void initListener() {
        super.initListener();
        //切换到住客
        mTvMeIsTenant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(mContext, "a_hp_mine_yz_switchzk");
                // Switching to tenant mode simply closes this page.
                finish();
            }
        });
        // 个人信息
        mClMyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMyInfo();
            }
        });
        // 我的资产
        mTvMyProperty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(mContext, "a_hp_mine_yz_assets");
                myAsset();
            }
        });
        // 我的合同
        mTvMyContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(mContext, "a_hp_mine_yz_contract");
                ownerMyContract();
            }
        });
        // 我的收益
        mTvMyEarnings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(mContext, "a_hp_mine_yz_income");
                myEarnings();
            }
        });
        // 我的房客
        mTvMyTenant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(mContext, "a_hp_mine_yz_tenant");
                myTenant();
            }
        });
        // 认证和更多
        mClAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(mContext, "a_hp_mine_yz_credit");
                myAuthentication();
            }
        });
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(mContext, "a_hp_mine_yz_more");
                UIHelper.showMore(mContext);
            }
        });
        // 客服
        mTvCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomerService();
            }
        });
        // 在线客服
        mIbService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showService();
            }
        });
    }

    // 在线客服
    private void showService() {
        if (checkLogin()) {
            UIHelper.showOnLineCustomerService(mContext);
        }
    }

    private void showCustomerService() {
        if (checkLogin()) {
            UIHelper.showCustomerService(mContext, "1");
        }
    }

    // 我的合同
    private void ownerMyContract() {
        if (checkLogin()) {
            UIHelper.showOwnerContract(mContext);
        }
    }

    // 我的房客
    private void myTenant() {
        if (checkLogin()) {
            UIHelper.showMyTenant(mContext, null);
        }
    }

    // 我的收益
    private void myEarnings() {
        if (checkLogin()) {
            UIHelper.showMyEarnings(mContext, null);
        }
    }

    // 我的资产
    private void myAsset() {
        if (checkLogin()) {
            UIHelper.showMyAsset(mContext);
        }
    }

    // 认证
    private void myAuthentication() {
        if (checkLogin()) {
            // Authenticated users see their authentication info; everyone else is sent to identity
            // verification.
            if (isAuthentication()) {
                UIHelper.showMyAuthenticationInfo(mContext);
            } else {
                UIHelper.showAuthenticateIdentity(this);
            }
        }
    }

    // 个人信息
    private void toMyInfo() {
        if (checkLogin()) {
            // Started for result with request code 1, which onActivityResult checks.
            UIHelper.showMyInfo(this, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 个人信息页返回后刷新
        if (resultCode == 2 && requestCode == 1) {
            initData();
        }
    }

    private boolean checkLogin() {
        // Returns the state from before the login screen is opened, so on false the tapped action
        // is dropped and has to be tapped again after logging in.
        boolean isLogin = isLogin();
        if (!isLogin) {
            login();
        }
        return isLogin;
    }

    // 去登陆
    private void login() {
        // Login is started for result with request code 42.
        UIHelper.showLogin(this, 42);
    }

    // 设置用户头像和手机号
    private void setUserData(String phone, String url) {
        ImageLoader.displayCircle(mContext,mIvAvatar, url, 13);
        // An empty phone shows the not_login string instead of a number.
        if (!StringUtils.isEmpty(phone)) {
            mTvNickname.setText(phone);
        } else {
            mTvNickname.setText(R.string.not_login);
        }
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        switch (requestCode) {
            // 广告商
            case 109:
                setData2Advertising(response);
                break;
            default:
                break;
        }
    }

    // 广告商
    private void setData2Advertising(String response) {
        // An empty response leaves the banner view as it was.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        Map<String, ResponseBannersModel> responsePlaceMap = GsonUtils.toMaps(response, new TypeToken<Map<String, ResponseBannersModel>>() {
        }.getType());
        // Only the banner list under this one fixed key is used; the banner view is visible only
        // when that list is non-empty and is hidden otherwise.
        ResponseBannersModel model = responsePlaceMap.get("1100080001");
        if (model != null && model.bannerDetailsList != null && !model.bannerDetailsList.isEmpty()) {
            mHbvAdvertise.setVisibility(View.VISIBLE);
            mHbvAdvertise.setData(model.bannerDetailsList);
        } else {
            mHbvAdvertise.setVisibility(View.GONE);
        }
    }

    // 修改电话
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EChangeBindPhone bindEvent) {
        // The new bound phone replaces the nickname text directly.
        mTvNickname.setText(bindEvent.bindPhone);
    }

    // 修改头像
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EChangeAvatar changeAvatar) {
        // Loads the changed avatar the same way setUserData does.
        ImageLoader.displayCircle(mContext,mIvAvatar, changeAvatar.avatarUrl, 13);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }
}
