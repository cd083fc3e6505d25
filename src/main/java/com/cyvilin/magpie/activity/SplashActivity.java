/*
 * Runs the launch screen: a fade animation on the logo, then a branch on a stored first-install
 * flag. On first install, a privacy dialog that cannot be cancelled must be accepted; accepting
 * clears the flag and moves on. Declining leads to a warning that either reopens the dialog or
 * exits. On later launches toGetAdvertise opens the main screen directly. The other routes to the
 * main screen all go through readyGo, which also stops the advert countdown: the skip button, the
 * return from the advert link, permission results and request failures.
 */
package com.cyvilin.magpie.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.constant.EventTrack;
import com.cyvilin.magpie.model.BannerModel;
import com.cyvilin.magpie.model.ResponseBannersModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.PermissionUtils;
import com.cyvilin.magpie.utils.SPUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.RoundDialog;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.Map;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {

    private ImageView mIvAdvertise;
    private FrameLayout mFlAdvertise;
    private TextView mTvSkip;

    /**
     * Seconds left in the advert countdown. The runnable lowers it once per second and moves on
     * when it reaches 0.
     */
    private int mSecond = 3;
    /**
     * Created only when an advert is shown and null otherwise, which is why readyGo checks it
     * before removing callbacks.
     */
    private Handler mHandler;
    private Runnable mRunnable;

    private String mLinkAddress;
    /**
     * Read from preferences in initView with a default of true, so a fresh install or cleared data
     * counts as a first install.
     */
    private boolean mIsFirstInstall = true;

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 68 is the request code that showAdvertise passes when it opens the advert link, so
        // coming back from that page moves on to the main screen. Other codes go to the base
        // class.
        if (68 == requestCode) {
            readyGo();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initView() {
        View logoView = findViewById(R.id.iv_logo);
        Animation splashAlpha = AnimationUtils.loadAnimation(mContext, R.anim.splash_alpha);
        mFlAdvertise = (FrameLayout) findViewById(R.id.fl_advertise);
        mIvAdvertise = (ImageView) findViewById(R.id.iv_advertise);
        mTvSkip = (TextView) findViewById(R.id.tv_skip);
        mIsFirstInstall = SPUtils.getBoolean("base_config", "isFirstInstall", true);
        logoView.startAnimation(splashAlpha);
        // The next step waits for the logo fade to end, so the splash stays on screen for at least
        // the length of the animation.
        splashAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toGetAdvertise();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void registerWx(){ IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",true);
        //将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");

    }

    private void toGetAdvertise() {
        if (mIsFirstInstall) {
            showPrivacy();
        } else {
            // Returning users skip the privacy flow here and reach the main screen without going
            // through readyGo.
            UIHelper.showMain(this);
            finish();
        }
    }

    private void showPrivacy() {
        View view = View.inflate(mContext, R.layout.dialog_prvacy, null);
        View tvPrivacyAgreement = view.findViewById(R.id.tv_privacy_agreement);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_no);
        TextView tvYes = (TextView) view.findViewById(R.id.tv_yes);
        // setCancelable(false) stops back presses from closing the dialog, so only the two buttons
        // can leave it.
        RoundDialog dialog = new RoundDialog(mContext, 255, 340, view, R.style.dialogTheme);
        dialog.setCancelable(false);
        tvPrivacyAgreement.setOnClickListener(v -> UIHelper.showWebView(mContext, "http://203.0.113.10:8013/userAgreement"));
        tvNo.setOnClickListener(v -> {
            onEvent(mContext, EventTrack.a_hp_privacy_policy_disagree);
            dialog.dismiss();
            showWarn();
        });
        tvYes.setOnClickListener(v -> {
            dialog.dismiss();
            // The flag is saved only when the user agrees, so a user who exits from the warning
            // sees the privacy dialog again on the next launch.
            saveFlagLookPrivacy();
            readyGo();
        });
        dialog.show();
    }

    private void saveFlagLookPrivacy() {
        SPUtils.putBoolean("base_config", "isFirstInstall", false);
    }

    private void showWarn() {
        String tip = getString(R.string.agree_privacy_agreement);
        // The first button builds and shows a fresh privacy dialog, and the second finishes the
        // activity. The user can switch between the two dialogs any number of times.
        DialogHelper.getConfirmDialog(mContext, "温馨提示", tip,
                "我再想想", (dialog, which) -> {
            dialog.dismiss();
            showPrivacy();
        }, "退出应用", (dialog, which) -> {
            dialog.dismiss();
            finish();
        }).show();
    }

    private boolean checkMyPermission() {
        boolean permission = PermissionUtils.isHasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return !permission;
    }

    //手动获取权限
    private void requestPermissions() {
        PermissionUtils.requestPermissions(this, 37, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // readyGo runs whatever the grant result, so a denial does not block the way to the main
        // screen.
        readyGo();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvSkip.setOnClickListener(v -> readyGo());
        mIvAdvertise.setOnClickListener(v -> showAdvertise());
    }

    private void showAdvertise() {
        // Without a link, tapping the advert does nothing and the countdown keeps running.
        if (TextUtils.isEmpty(mLinkAddress)) {
            return;
        }
        // The countdown is stopped first so it cannot call readyGo while the link page is open.
        // The user comes back through onActivityResult with code 68. mLinkAddress is set only in
        // setAdvertise after mHandler is created, so mHandler is not null here.
        mHandler.removeCallbacks(mRunnable);
        UIHelper.showWebView(this, mLinkAddress, 68);
    }


    private void getAdvertise() {
        if (!mIsFirstInstall) {
            // The city code of the current city model is sent with the request.
            String json = HttpParams.getSplashAdvertisingParam(getCityModel().cityCode);
            requestServerPostJson(false, "https://app.example/api/mobileAPI/v4_0/bannerDetailsAction/bannerList", 109, json);
        }
    }

    @Override
    protected void onSuccess(String json, int requestCode) {
        super.onSuccess(json, requestCode);
        if (requestCode == 109) {
            setAdvertise(json);
        }
    }

    private void setAdvertise(String json) {
        // An empty response skips the advert and goes straight on.
        if (StringUtils.isEmpty(json)) {
            readyGo();
            return;
        }
        Type type = new TypeToken<Map<String, ResponseBannersModel>>() {
        }.getType();
        Map<String, ResponseBannersModel> stringResponseBannersModelMap = GsonUtils.toMaps(json, type);
        // Only the entry under key "110010" is used. A missing entry, a null list or an empty list
        // hides the advert frame and moves on.
        ResponseBannersModel responseBannersModel = stringResponseBannersModelMap.get("110010");
        if (responseBannersModel == null || responseBannersModel.bannerDetailsList == null || responseBannersModel.bannerDetailsList.isEmpty()) {
            mFlAdvertise.setVisibility(View.INVISIBLE);
            readyGo();
            return;
        }
        mFlAdvertise.setVisibility(View.VISIBLE);
        // With mSecond at 3, the runnable fires after 1 s and shows "2s", after 2 s shows "1s",
        // and after 3 s reaches 0 and calls readyGo. The advert therefore stays about three
        // seconds unless it is skipped or clicked. Each run posts itself again, so removing
        // mRunnable's callbacks stops the whole chain.
        mHandler = new Handler();
        mRunnable = () -> {
            mSecond--;
            if (mSecond == 0) {
                readyGo();
            } else {
                mTvSkip.setText(MessageFormat.format("跳过 {0}s", mSecond));
                mHandler.postDelayed(mRunnable, 1000);
            }
        };
        mHandler.postDelayed(mRunnable, 1000);

        // Only the first banner's image and link are used.
        BannerModel bannerModel = responseBannersModel.bannerDetailsList.get(0);
        mLinkAddress = bannerModel.linkAddress;
        ImageLoader.displayImage(mContext, bannerModel.imageUrl, mIvAdvertise, 12);
    }

    private void readyGo() {
        AccountUtils.getVersionName();
        SystemInfoUtils.getVersionName();
        UIHelper.showMain(this);
        // Removing the pending runnable stops the countdown from calling readyGo a second time
        // after this activity has finished.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        finish();
    }

    @Override
    protected void onFailure(String code, String msg, String tipsMsg, int requestCode) {
        super.onFailure(code, msg, tipsMsg, requestCode);
        // Both failure overloads fall back to the main screen, so a failed advert request does not
        // leave the user stuck on the splash.
        readyGo();
    }

    @Override
    protected void onFailure(Exception error, int requestCode) {
        super.onFailure(error, requestCode);
        readyGo();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }
}
