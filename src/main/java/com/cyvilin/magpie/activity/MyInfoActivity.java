/*
 * Shows the user's profile: avatar, a name line, an ID number and an authentication state, with
 * entries for personal data, identity authentication, logout and account closing. initData chooses
 * the display from isAuthentication. Authenticated users get their real name and masked ID number
 * fetched from the server. Others see their masked login name, and a failed fetch falls back to
 * that same display. The activity registers with EventManager in initView and unregisters in
 * onDestroy, and in between it updates the name or avatar when change events are posted. Logout
 * only clears local state, while account closing goes through a confirm dialog and a server
 * request.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.event.EChangeAvatar;
import com.cyvilin.magpie.event.EChangeBindPhone;
import com.cyvilin.magpie.event.EChangeNickName;
import com.cyvilin.magpie.event.ERefreshMyInfo;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.model.UserInfoModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的信息
 */

public class MyInfoActivity extends BaseActivity {

    private TextView mTvUserInfo;
    private TextView mTvAuthentication;
    private View mRlAuthenticate;
    private TextView mTvLogout;
    private TextView mTvDes;

    private ImageView mIvAvatar;
    private TextView mTvUsername;
    private TextView mTvCardNum;
    private TextView mTvCloseAnAccount;


    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starting for a result lets the caller receive the value 2 that handlerLogOutData sets before
     * finishing.
     */
    public static void actionStart(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MyInfoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar)findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("我的资料");
        titleBar.setTitleSize(17f);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so the event handlers below stay active
        // for the activity's whole life.
        EventManager.register(this);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mTvCardNum = (TextView) findViewById(R.id.tv_card_num);
        mTvUserInfo = (TextView) findViewById(R.id.tv_user_info);
        mTvAuthentication = (TextView) findViewById(R.id.tv_authentication);
        mRlAuthenticate = findViewById(R.id.rl_authenticate);
        mTvLogout = (TextView) findViewById(R.id.tv_logout);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        mTvCloseAnAccount = (TextView) findViewById(R.id.tv_close_an_account);
    }

    @Override
    public void initData() {
        super.initData();
        if (isAuthentication()) {
            getCertificationInfo();
        }else {
            setNoAuthenticationInfo();
        }
        // The avatar comes from the stored account in both cases and is later replaced by
        // EChangeAvatar events.
        ImageLoader.displayCircle(mContext,mIvAvatar,AccountUtils.getAvatar(), 13);
    }

    private void setNoAuthenticationInfo() {
        // Unauthenticated display: masked login name, empty ID number and the not-authenticated
        // description.
        setUserInfo(StringUtils.maskMobile(AccountUtils.getUserName()),"",R.string.not_authentication);
    }

    private void getCertificationInfo() {
        // The GET carries no query entries; getTokenUrl adds the token to the URL.
        requestServerGet(true, StringUtils.getTokenUrl(URLConstant.GET_MY_INFO), URLConstant.GET_MY_INFO_ID, new ArrayMap<>());
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPersonInfo();
            }
        });
        // Authenticated users open their authentication details; others start identity
        // authentication.
        mRlAuthenticate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuthentication()) {
                    UIHelper.showMyAuthenticationInfo(mContext);
                }else {
                    xiangYuAuthentication();
                }
            }
        });
        mTvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logOut();
            }
        });
        mTvCloseAnAccount.setOnClickListener(view -> closeAccount());
    }

    /**
     * 注销账号
     */
    private void closeAccount() {
        String content = "您确认要注销账号吗？";
        // Only a confirm listener is given; confirming dismisses the dialog and sends the close
        // request.
        DialogHelper.getConfirmDialog(mContext, content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                commitData();
            }
        }).show();
    }

    /**
     * 提交注销
     */
    private void commitData() {
        // Unlike the profile request, this URL is used as is and the body is the no-token
        // parameter string; success is handled in onSuccess.
        requestServerPostJson(true, URLConstant.UNSUBSCRIBE, URLConstant.UNSUBSCRIBE_ID, HttpParams.getNoTokenParamStr());
    }

    /**
     * 身份认证
     */
    private void xiangYuAuthentication() {
        UIHelper.showAuthenticateIdentity(this);
    }

    /**
     * 展示个人信息
     */
    private void showPersonInfo() {
        UIHelper.showPersonalData(mContext);
    }

    /**
     * 退出账号
     */
    private void logOut() {
        // No request is sent: logging out clears local state through handlerLogOutData with a
        // fixed message.
        handlerLogOutData("退出成功");
    }

    @Override
    protected void onSuccess(String url, int postion) {
        super.onSuccess(url, postion);
        // For request id 123 the response body is used as the toast message for handlerLogOutData;
        // closing the account shows the success page and finishes this screen.
        switch (postion) {
            case 123://退出账号
                handlerLogOutData(url);
                break;
            case URLConstant.GET_MY_INFO_ID://实名认证详情
                setData(url);
                break;
            case URLConstant.UNSUBSCRIBE_ID: //注销账号
                UIHelper.showCloseAccountSuccess(mContext);
                finish();
                break;

        }
    }

    private void setData(String url) {
        UserInfoModel authenticationInfoModel = GsonUtils.toObject(url,UserInfoModel.class);
        mTvAuthentication.setText("已认证");
        mTvAuthentication.setSelected(true);
        // The ID number is masked before display, and the description switches to the
        // encrypted-information text.
        String cardNum = StringUtils.maskIDNumber(authenticationInfoModel.idNumber);
        setUserInfo(authenticationInfoModel.realName,cardNum,R.string.info_encrypt);
    }

    private void setUserInfo(String realName, String cardNum, int infoEncrypt) {
        mTvUsername.setText(realName);
        mTvCardNum.setText(cardNum);
        // infoEncrypt is a string resource id, so setText resolves it to text instead of printing
        // the number.
        mTvDes.setText(infoEncrypt);
    }

    private void handlerLogOutData(String msg) {
        // The result is set before finish so that a caller started with a request code receives
        // it; the account data is then cleared, and an ERefreshMyInfo with login false is posted
        // for other screens.
        setResult(2);
        CommonUtils.accountStatisticsFinish();
        AccountUtils.clearAccountInfo();
        ERefreshMyInfo eRefreshMyInfo = new ERefreshMyInfo();
        eRefreshMyInfo.setLogin(false);
        EventManager.post(eRefreshMyInfo);
        ToastUtil.showToast(mContext,msg);
        finish();
    }

    @Override
    protected void onFailure(String url, String resultCode, String message, int postTion) {
        // A failed profile fetch falls back to the unauthenticated display instead of an error
        // message.
        switch (postTion) {
            case URLConstant.GET_MY_INFO_ID:
                setNoAuthenticationInfo();
                break;
            default:
                super.onFailure(url, resultCode, message, postTion);
                break;
        }
    }

    /**
     * Bound phone and nickname replace the name line only for unauthenticated users, whose line
     * shows account data instead of a real name; MAIN delivery keeps these view updates on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EChangeBindPhone changeBindPhone) {
        if (!isAuthentication()) {
            mTvUsername.setText(changeBindPhone.bindPhone);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EChangeNickName changeNickName) {
        if (!isAuthentication()) {
            mTvUsername.setText(changeNickName.nickName);
        }
    }

    /**
     * Avatar changes apply whatever the authentication state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EChangeAvatar changeAvatar) {
        ImageLoader.displayCircle(mContext,mIvAvatar,changeAvatar.avatarUrl, 13);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_info;
    }
}
