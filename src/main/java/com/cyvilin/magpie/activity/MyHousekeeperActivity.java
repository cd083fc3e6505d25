/*
 * Shows the contact card of the person assigned to a lease contract and lets the user phone them.
 * actionStart packs the contract code, user type and role into extras that initBundle reads back.
 * initData then picks the request and the screen texts from the role. The response from either
 * endpoint goes to one parser that fills avatar, name and mMobile. The call button depends on
 * mMobile, so it can only dial after a successful response, and a failed info request shows a
 * blocking dialog that closes the screen.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.ResponseHousekeeperModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 我的CM页面
 */

public class MyHousekeeperActivity extends BaseActivity {

    /** 头像 */
    private ImageView mIvHousekeeperAvatar;
    /** 姓名 */
    private TextView mTvHousekeeperName;
    /** 电话 */
    private TextView mTvHousekeeperPhone;
    /** 简介 */
    private TextView mTvIntroduce;
    /** 联系 */
    private Button mBtContactHousekeeper;

    /**
     * Kept as a field because getHouseKeeperInfo changes the title again according to the role.
     */
    private TitleBar mTitleBar;

    /** 合同类型 */
    private String mUserType;
    /** 申请合同单编号 */
    private String mLesseeContractCode;
    /** 手机号 */
    private String mMobile;

    /**
     * Compared with the two exact Chinese button labels in getHouseKeeperInfo; any other value,
     * including null, sends no request and leaves the default texts.
     */
    private String mRole;

    /**
     * The extra keys must match those read in initBundle; lesseeContractCode becomes the request
     * parameter and userType chooses its second argument.
     */
    public static void actionStart(Context context, String role,String lesseeContractCode,String userType) {
        Intent intent = new Intent(context, MyHousekeeperActivity.class);
        intent.putExtra("contractCode", lesseeContractCode);
        intent.putExtra("userType", userType);
        intent.putExtra("role", role);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Missing extras: contract code and role default to null, and user type defaults to "0",
        // which leads to the "CF" branch in getHouseKeeperInfo.
        mLesseeContractCode = bundle.getString("contractCode",null);
        mUserType = bundle.getString("userType","0");
        mRole = bundle.getString("role",null);
        return true;
    }

    @Override
    protected void initTitleBar() {
        mTitleBar = (TitleBar)findViewById(R.id.title_bar);
        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitle(R.string.my_housekeeper);
        mTitleBar.setTitleSize(17f);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mIvHousekeeperAvatar = (ImageView) findViewById(R.id.iv_housekeeper_avatar);
        mTvHousekeeperName = (TextView) findViewById(R.id.tv_housekeeper_name);
        mTvHousekeeperPhone = (TextView) findViewById(R.id.tv_housekeeper_phone);
        mTvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        mBtContactHousekeeper = (Button) findViewById(R.id.bt_contact_housekeeper);
    }

    @Override
    public void initData() {
        super.initData();
        // The request needs mTitleBar and the views from initView to be set, since
        // getHouseKeeperInfo writes to them before sending.
        getHouseKeeperInfo();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtContactHousekeeper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callHouseKeeper();
            }
        });
    }

    /**
     * mMobile stays empty until a response sets it, so until then the button only shows a toast;
     * otherwise a confirm dialog asks before dialing, and the cancel button just closes it.
     */
    private void callHouseKeeper() {
        if (StringUtils.isEmpty(mMobile)) {
            ToastUtil.showToast(mContext,"电话为空，请联系经纪人");
            return;
        }
        String content = "您确认要拨打"+mMobile+"吗?";
        DialogHelper.getConfirmDialog(mContext, content,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Dialing goes to CommonUtils.call with this activity as the context.
                call(mMobile);
            }
        },new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 拨打电话
     *
     * @param phoneNumber
     */
    protected void call(String phoneNumber) {
        CommonUtils.call(this, phoneNumber);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 34 is handled here: a granted first result repeats the call with the
        // current mMobile, and a denial or an empty result shows a reminder; other codes go to the
        // base class.
        switch (requestCode) {
            case 34://电话
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    call(mMobile);
                }else {
                    ToastUtil.showToast(mContext,R.string.mobile_remind);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 获取管家信息
     */
    private void getHouseKeeperInfo() {
        String param;
        // User type "1" sends "SF", and any other value, such as the default "0", sends "CF"; the
        // parameter is built before the role is checked, even when no request follows.
        if (StringUtils.isEquals(mUserType, "1")) {
            param = HttpParams.getHouseKeeperParam(mLesseeContractCode, "SF");
        } else {
            param = HttpParams.getHouseKeeperParam(mLesseeContractCode, "CF");
        }
        // Both branches set title, intro and button label before sending, so the screen text
        // matches the role even if the request fails; they differ only in endpoint and request id.
        if (StringUtils.isEquals("联系管家", mRole)) {
            mTitleBar.setTitle(R.string.my_housekeeper);
            mTvIntroduce.setText(mContext.getResources().getString(R.string.housekeeper_work));
            mBtContactHousekeeper.setText("联系管家");
            requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.GET_HOUSEKEEPER_INFO), URLConstant.GET_HOUSEKEEPER_INFO_ID, param);
        } else if (StringUtils.isEquals("联系经纪人", mRole)) {
            mTitleBar.setTitle(R.string.my_broker);
            mTvIntroduce.setText(mContext.getResources().getString(R.string.broker_work));
            mBtContactHousekeeper.setText("联系经纪人");
            requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.GET_BROKER_INFO), URLConstant.GET_BROKER_INFO_ID,param);
        }
    }

    @Override
    protected void onSuccess(String url, int postUrl) {
        super.onSuccess(url, postUrl);
        // Both endpoints are parsed into the same model, so one method serves them; other ids are
        // left to the base class.
        if (postUrl == URLConstant.GET_HOUSEKEEPER_INFO_ID || postUrl == URLConstant.GET_BROKER_INFO_ID) {
            setHousekeeperInfo(url);
        }
    }

    private void setHousekeeperInfo(String url) {
        ResponseHousekeeperModel responseData = GsonUtils.toObject(url,ResponseHousekeeperModel.class);
        //头像
        ImageLoader.displayCircle(mContext,mIvHousekeeperAvatar,responseData.headPic, 13);
        //姓名
        String name = responseData.userName;
        // Runs of digits are removed from the shown name, e.g. "Li Ming02" is shown as "Li Ming".
        name = name.replaceAll("\\d+","");
        mTvHousekeeperName.setText(name);
        //电话号码
        mMobile = responseData.mobile;
        // The stored mMobile is the number that the contact button and the permission callback
        // later dial.
        mTvHousekeeperPhone.setText(mMobile);
    }

    @Override
    protected void onFailure(String url,String resultCode, String message, int postTion) {
        // Failures of the two info requests end the screen through showErrorDes; other failures
        // use the base handling.
        if (postTion == URLConstant.GET_HOUSEKEEPER_INFO_ID || postTion == URLConstant.GET_BROKER_INFO_ID) {
            showErrorDes(message);
        }else {
            super.onFailure(url,resultCode,message, postTion);
        }
    }

    private void showErrorDes(String des) {
        AlertDialog.Builder errorDialog = DialogHelper.getConfirmDialog(mContext, des, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        // Not cancelable, so back or an outside tap cannot dismiss it; the only way out is the
        // button, which also finishes the activity.
        errorDialog.setCancelable(false);
        errorDialog.show();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_housekeeper;
    }
}
