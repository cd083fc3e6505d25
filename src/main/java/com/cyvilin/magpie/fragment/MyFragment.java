/*
 * Builds the personal page: a header with avatar and nickname, and menu entries that open other
 * screens through UIHelper. initData requests the company phone. When logged in, it also shows the
 * stored masked phone and avatar before fetching the server profile, and onSuccess routes each
 * response by its request id. Most entries first pass checkLogin, which opens the login screen and
 * stops when logged out, and several also need checkIsAms. EventBus events refresh the header or
 * flag a city switch, which onHiddenChanged consumes the next time the page is shown.
 */
package com.cyvilin.magpie.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseFragment;
import com.cyvilin.magpie.event.EChangeAvatar;
import com.cyvilin.magpie.event.EChangeBindPhone;
import com.cyvilin.magpie.event.ECitySwitch;
import com.cyvilin.magpie.event.ERefreshMyInfo;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.interf.OnBottomTabReselectListener;
import com.cyvilin.magpie.model.ResponseBannersModel;
import com.cyvilin.magpie.model.UserInfoModel;
import com.cyvilin.magpie.model.house.HouseTagBean;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.BannerView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的界面
 */

public class MyFragment extends BaseFragment implements OnBottomTabReselectListener {

    private TextView mTvNickname;
    private TextView mTvMyRedPacket;
    private TextView mTvAboutSee;
    private TextView mTvMyAuthentication;
    private TextView mTvContract;
    private TextView mTvRepairs;
    private TextView mTvMyOrder;
    private ImageView mIvAvatar;
    private TextView mTvSmartLock;
    private TextView mTvMeIsOwner;
    /**
     * Set by an ECitySwitch event and cleared in onHiddenChanged when the page is next shown, so
     * one switch triggers one refresh.
     */
    private boolean mIsSwitchCity;
    private ImageView mContractIcon;
    private BannerView mHhbBanner;
    private TextView mTvMyAttention;
    private View mClMyInfo;
    private ImageButton mIbService;
    private String mBroadBandUrl;
    private TextView mTvPrivacy;
    /**
     * Company phone from the COMPANY_PHONE response; null until that response arrives, and
     * showCall passes it straight to the dialog and dialer.
     */
    private String mPhone;
    private TextView mTvAboutOur;
    private TextView mTvContactOur;
    private View mTvMyZx;

    @Override
    protected int getContentView() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initTitleBar(View view) {
        // The isRegistered check keeps a repeated call from registering the same subscriber twice;
        // onDestroy uses the matching check before unregistering.
        if (!EventManager.isRegistered(this)) {
            EventManager.register(this);
        }
    }

    @Override
    public void initView(View view) {
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mTvNickname = view.findViewById(R.id.tv_nickname);
        mTvMyRedPacket = view.findViewById(R.id.tv_my_red_packet);
        mTvMyAuthentication = view.findViewById(R.id.tv_my_authentication);
        mTvAboutSee = view.findViewById(R.id.tv_about_see);
        mTvContract = view.findViewById(R.id.tv_contract);
        mTvRepairs = view.findViewById(R.id.tv_repairs);
        mTvMyOrder = view.findViewById(R.id.tv_my_order);
        mTvSmartLock = view.findViewById(R.id.tv_smart_lock);
        mTvMeIsOwner = view.findViewById(R.id.tv_me_is_owner);
        mContractIcon = view.findViewById(R.id.iv_contract_icon);
        mHhbBanner = view.findViewById(R.id.hhb_banner);
        mTvMyAttention = view.findViewById(R.id.tv_my_attention);
        mClMyInfo = view.findViewById(R.id.cl_my_info);
        mIbService = view.findViewById(R.id.ib_service);
        mTvPrivacy = view.findViewById(R.id.tv_privacy);
        mTvAboutOur = view.findViewById(R.id.tv_about_our);
        mTvContactOur = view.findViewById(R.id.tv_contact_our);
        mTvMyZx = view.findViewById(R.id.tv_my_zx);
    }

    @Override
    public void initData() {
        super.initData();
        // The phone request runs whether or not the user is logged in, since the contact entry
        // uses mPhone without a login check.
        getPhone();
        if (!isLogin()) {
            setNoLoginView();
        } else {
            //设置头像和手机号
            setUserInfo(StringUtils.maskMobile(AccountUtils.getBindPhone()), AccountUtils.getAvatar());
            // The loading indicator is shown; handlerMyInfo later replaces the locally shown
            // masked phone and avatar with the server userName and avatar.
            getMyInfo(true);
        }
    }

    private void setNoLoginView() {
        // Logged-out header: the not_login string as nickname and a null avatar for ImageLoader;
        // the contract red dot is hidden too.
        setUserInfo(mContext.getResources().getString(R.string.not_login), null);
        mContractIcon.setVisibility(View.GONE);
    }

    private void getPhone() {
        requestServerGet(true, URLConstant.COMPANY_PHONE, URLConstant.COMPANY_PHONE_ID, null);
    }

    private void getMyInfo(boolean isShowLoading) {
        // Sends an empty ArrayMap where getPhone sends null; the token goes in the URL through
        // getTokenUrl.
        requestServerGet(isShowLoading, StringUtils.getTokenUrl(URLConstant.GET_MY_INFO), URLConstant.GET_MY_INFO_ID, new ArrayMap<>());
    }

    @Override
    protected void initListener() {
        super.initListener();
        mClMyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMyInfo();
            }
        });
        mTvMyAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAuthentication();
            }
        });
        mTvAboutSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAboutSee();
            }
        });
        mTvContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myContract();
            }
        });
        mTvRepairs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyToRepairs();
            }
        });
        mTvMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOrder();
            }
        });
        mTvMyRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myRedPacket();
            }
        });
        mTvNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname tap records its own analytics event, then follows the same path as
                // tapping the info block.
                onEvent(mContext, "a_mine_name");
                toMyInfo();
            }
        });
        mTvSmartLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(mContext, "a_mine_lock");
                openSmartLock();
            }
        });
        mTvMeIsOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(mContext, "a_hp_mine_zk_switchyz");
                meIsOwner();
            }
        });
        mTvMyAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    UIHelper.showMyAttention(mContext);
                }
            }
        });

        mIbService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showService();
            }
        });

        mTvPrivacy.setOnClickListener(view -> UIHelper.showWebView(mContext, "http://203.0.113.10:8013/userAgreement"));

        mTvAboutOur.setOnClickListener(view -> UIHelper.showAboutOur(mContext));
        // Contact needs no login; the dialog shows whatever mPhone holds at tap time.
        mTvContactOur.setOnClickListener(view -> showCall());
        mTvMyZx.setOnClickListener(view -> {
            if (checkLogin()) {
                UIHelper.showMyZiXun(mContext);
            }
        });
    }


    private void showCall() {
        // The positive button dismisses the dialog and dials mPhone; the negative button only
        // dismisses it.
        DialogHelper.getConfirmDialog(mContext, "客服电话", mPhone, "拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                call(mPhone);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void call(String phone) {
        CommonUtils.call(getActivity(), phone);
    }


    private void showService() {
        if (checkLogin()) {
            UIHelper.showOnLineCustomerService(mContext);
        }
    }

    private void companyAuthentication() {
        if (checkLogin() && checkIsAms()) {
            UIHelper.showCompanyAuthentication(mContext);
        }
    }

    private void meIsOwner() {
        // The checks run in order through &&, so a logged-out user only gets the login screen and
        // the AMS toast appears only for logged-in users; outside Beijing a not_owner toast
        // replaces the owner page.
        if (checkLogin() && checkIsAms()) {
            if (CommonUtils.isBeijing()) {
                UIHelper.showOwner(mContext);
            } else {
                ToastUtil.showToast(mContext,R.string.not_owner);
            }

        }
    }

    /**
     * 智能门锁: a stored gesture is asked for first; without one the user sets one up.
     */
    private void openSmartLock() {
        if (checkLogin() && checkIsAms()) {
            if (StringUtils.isEmpty(AccountUtils.getGestureSmartPwd())) {
                UIHelper.showGestureCreate(mContext);
            } else {
                UIHelper.showGestureUnLock(mContext);
            }
        }
    }

    /**
     * 我的红包
     */
    private void myRedPacket() {
        if (checkLogin()) {
            UIHelper.showMyRedPacket(mContext);
        }
    }

    private void myOrder() {
        if (checkLogin() && checkIsAms()) {
            UIHelper.showMyOrder(mContext);
        }
    }

    private void myContract() {
        if (checkLogin() && checkIsAms()) {
            UIHelper.showMyContract(mContext);
        }
    }


    private void getContractShowRedDot(boolean showLoading) {
        // Request code 194 is handled in onSuccess: the data "true" shows the contract red dot.
        requestServerPostJson(showLoading, StringUtils.getTokenUrl(URLConstant.GET_RED_DOT), URLConstant.GET_RED_DOT_ID,
                HttpParams.getNoTokenParamStr());
    }


    /**
     * 我的报修, as MyOrderActivity opens it: Beijing has the new repair list, other cities that
     * allow repairs the older one.
     */
    private void readyToRepairs() {
        if (checkLogin() && checkIsAms()) {
            if (AccountUtils.isCanRepairCity()) {
                if (CommonUtils.isBeijing()) {
                    UIHelper.showNewMyRepairs(mContext);
                } else {
                    UIHelper.showMyRepairs(mContext);
                }
            } else {
                // Reached only by logged-in AMS users whose city does not allow repairs; nothing
                // opens.
                ToastUtil.showToast(mContext, R.string.current_city_not_repairs);
            }
        }
    }

    private void myAboutSee() {
        if (checkLogin()) {
            UIHelper.showMyAboutSee(mContext);
        }
    }

    private void myAuthentication() {
        // This entry needs a completed identity check instead of AMS; checkAuthentication sends
        // unverified users to the identity flow.
        if (checkLogin() && checkAuthentication()) {
            UIHelper.showMyAuthenticationInfo(mContext);
        }
    }

    private boolean checkAuthentication() {
        // On false, the identity verification screen opens with the host activity, and the caller
        // stops because false is returned.
        boolean authentication = isAuthentication();
        if (!authentication) {
            UIHelper.showAuthenticateIdentity(getActivity());
        }
        return authentication;
    }

    private void toMyInfo() {
        if (checkLogin()) {
            UIHelper.showMyInfo(mContext);
        }
    }

    private boolean checkLogin() {
        // Shared gate for the menu: when logged out it opens the login screen through the
        // overridden login() and returns false, so callers only proceed on true.
        boolean login = isLogin();
        if (!login) {
            login();
        }
        return login;
    }

    @Override
    protected void login() {
        UIHelper.showLogin(mContext);
    }

    private boolean checkIsAms() {
        // On false a my_building toast is shown and the caller opens nothing.
        boolean ams = CommonUtils.isAms();
        if (!ams) {
            ToastUtil.showToast(mContext, R.string.my_building);
        }
        return ams;
    }

    @Override
    public void onTabReselect() {
        // Reselecting the tab reruns initData, refetching the phone and, when logged in, the
        // profile with the loading indicator.
        initData();
        LogUtil.e("cq", "MyFragment onTabReselect");
    }

    public void setUserInfo(String nickname, String avatar) {
        LogUtil.e("cq", nickname + "--------" + avatar);
        // The avatar always loads as a circle with argument 13; an empty nickname falls back to
        // the not_nickname string.
        ImageLoader.displayCircle(mContext, mIvAvatar, avatar, 13);
        if (StringUtils.isEmpty(nickname)) {
            mTvNickname.setText(R.string.not_nickname);
        } else {
            mTvNickname.setText(nickname);
        }

    }

    @Override
    protected void onSuccess(String resultMsg, int resultCode) {
        super.onSuccess(resultMsg, resultCode);
        switch (resultCode) {
            // Only these three request ids are handled; any other id gets just the base handling.
            case URLConstant.GET_MY_INFO_ID:
                handlerMyInfo(resultMsg);
                break;
            case URLConstant.COMPANY_PHONE_ID:
                List<HouseTagBean> beans = GsonUtils.toList(resultMsg, new TypeToken<List<HouseTagBean>>() {
                }.getType());
                // Only the dictLabel of the first returned entry is used as the phone number.
                mPhone = beans.get(0).dictLabel;
                break;
            case URLConstant.GET_RED_DOT_ID:
                // The red dot shows only when the raw body equals "true"; any other body hides it.
                showContractRedDot(StringUtils.isEquals("true", resultMsg));
                break;
        }
    }

    @Override
    protected void hideLoading(int resultCode) {
        // For result code 109 the base hideLoading is skipped, so the loading state for that
        // request is left as it is.
        if (109 != resultCode) {
            super.hideLoading(resultCode);
        }
    }

    private void setData2Advertising(String resultMsg) {
        Map<String, ResponseBannersModel> modelMap = GsonUtils.toMaps(resultMsg, new TypeToken<Map<String, ResponseBannersModel>>() {
        }.getType());
        ResponseBannersModel defaultModel = modelMap.get("110008");
        if (defaultModel != null && defaultModel.bannerDetailsList != null && !defaultModel.bannerDetailsList.isEmpty()) {
            mHhbBanner.setVisibility(View.VISIBLE);
            mHhbBanner.setData(defaultModel.bannerDetailsList);
        } else {
            mHhbBanner.setVisibility(View.GONE);
        }


    }

    private void handlerMyInfo(String resultMsg) {
        UserInfoModel model = GsonUtils.toObject(resultMsg, UserInfoModel.class);
        // Authentication is stored as true exactly when idNumber is non-empty; for example, an
        // empty idNumber saves false.
        AccountUtils.saveAuthentication(!StringUtils.isEmpty(model.idNumber));
        setUserInfo(model.userName, model.avatar);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // After a city switch, the page refetches the profile (when logged in) and the phone
            // once. Otherwise, showing the page only refreshes the contract red dot, without a
            // loading indicator, for logged-in users.
            if (mIsSwitchCity) {
                mIsSwitchCity = false;
                if (isLogin()) {
                    getMyInfo(true);
                }
                getPhone();
            } else {
                if (isLogin()) {
                    getContractShowRedDot(false);
                }
            }
        }

    }

    private void showContractRedDot(boolean showRedDot) {
        if (showRedDot) {
            mContractIcon.setVisibility(View.VISIBLE);
        } else {
            mContractIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventManager.isRegistered(this)) {
            EventManager.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ECitySwitch citySwitch) {
        mIsSwitchCity = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ERefreshMyInfo eRefreshMyInfo) {
        // isRefreshMy takes precedence over isLogin: it refetches the phone and, if logged in, the
        // profile, then returns without touching the logged-out view.
        if (eRefreshMyInfo.isRefreshMy()) {
            getPhone();
            if (isLogin()) {
                getMyInfo(false);
            }
            return;
        }
        if (eRefreshMyInfo.isLogin()) {
            // Otherwise the event's own isLogin decides: fetch the profile without a loading
            // indicator, or reset the header to logged out.
            getMyInfo(false);
        } else {
            setNoLoginView();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EChangeBindPhone eChangeBindPhone) {
        // The new bind phone replaces the nickname text directly, without the masking used in
        // initData.
        mTvNickname.setText(eChangeBindPhone.bindPhone);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EChangeAvatar eChangeAvatar) {
        // Same circle display and argument as setUserInfo, with only the avatar changed.
        ImageLoader.displayCircle(mContext, mIvAvatar, eChangeAvatar.avatarUrl, 13);
    }

    @Override
    protected void tokenInvalid(int resultCode) {
        // After the base class handles an invalid token, the header falls back to the logged-out
        // view.
        super.tokenInvalid(resultCode);
        setNoLoginView();
    }
}
