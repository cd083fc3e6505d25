/*
 * Loads one commercial property listing by id and shows it through a picture module and an info
 * module. Bottom actions let the user book a viewing, call the publisher, favourite the listing,
 * report a correction and share it. Every server reply comes back through onSuccess or one of the
 * two onFailure methods, keyed by a request id, so each action's request id has a matching case
 * there. mHouseDetail stays null until the detail reply is parsed, and the call, favourite and
 * correction actions read it. Results from other screens come back through onActivityResult, where
 * the login screen's return reloads the detail.
 */
package com.cyvilin.magpie.activity.house;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.tencent.tauth.Tencent;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.interf.CustomDialogOnClickListener;
import com.cyvilin.magpie.model.ResponseHouseDetailModel;
import com.cyvilin.magpie.model.ResultShareModel;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.model.ShareModel;
import com.cyvilin.magpie.model.house.ShopDetailBean;
import com.cyvilin.magpie.module.ShopHouseDetailInfoModule;
import com.cyvilin.magpie.module.ShopHouseDetailPictureModule;
import com.cyvilin.magpie.share.QqShare;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.PermissionUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.ShareDialog;

import java.util.Map;

/**
 * 商铺详情
 *
 */
public class ShopHouseDetailActivity extends BaseActivity {

    private ShareDialog                  mShareDialog;
    /**
     * Icon whose image setHaveCollection switches between the favourited and plain states.
     */
    private ImageView                    mIvAttention;/*收藏*/
    private View                         networkError;
    private ShopHouseDetailPictureModule mHouseDetailPictureModule;
    private ShopHouseDetailInfoModule    mHouseDetailInfoModule;
    private LinearLayout                 mLlBottom;
    private TextView                     mTvHouseCorrection;

    private ShopDetailBean mHouseDetail;
    private ShareModel     mShareModel;


    /*是否收藏*/
    private boolean isHaveCollection;
    /*房源id*/
    private String  mHouseId;
    /*房间id*/
    private String  mRoomId;
    /*出租类型*/
    private String  mRentType;

    /*收藏的id*/
    private String  mCollectionId;
    /**
     * Full-screen loading backdrop: showLoading(true) shows it, but only hideLoading hides it
     * again.
     */
    private View    mVBgLoading;

    private String            mSfContractId;
    private Button            mBtnOrderSeeHouse;
    private Button            mBtnCallPhone;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10103:
            case 10104:
                // These two request codes are passed to the Tencent SDK so QqShare.baseUiListener
                // receives the outcome of a QQ share.
                Tencent.onActivityResultData(requestCode, resultCode, data, QqShare.baseUiListener);
                break;

            case 42:/*登录*/
                // Reloads after the login screen returns, whatever its result code, so data that
                // depends on the login state is fetched again.
                getHouseDetail();
                break;
            case 50:
                // The screen closes only when that screen returns result code 50; other results go
                // to the base handler.
                if (50 == resultCode) {
                    finish();
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;

        }
    }

    public static void actionStart(Context mContext, String mHouseId) {
        Intent mIntent = new Intent(mContext, ShopHouseDetailActivity.class);
        mIntent.putExtra("houseId", mHouseId);
        mContext.startActivity(mIntent);
    }

    @Override
    protected boolean initBundle(Bundle parms) {
        // The id is read from the launching intent, where actionStart stored it, rather than from
        // parms; returning true lets the screen carry on.
        mHouseId = getIntent().getStringExtra("houseId");
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_house_detail;
    }

    @Override
    protected void initTitleBar() {
        ImageView mIvBack = findViewById(R.id.iv_back);

        mTvHouseCorrection = findViewById(R.id.tv_house_correction);

        ImageView public_title_and_icon_button_right = findViewById(R.id.iv_share);

        public_title_and_icon_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(mContext,"a_hp_home_share");
                showShare();
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIvAttention = findViewById(R.id.iv_attention);
    }

    @Override
    public void initView() {
        networkError = findViewById(R.id.network_error);
        LinearLayout mLlHouseDetail = findViewById(R.id.ll_house_detail);
        mBtnOrderSeeHouse = findViewById(R.id.btn_order_see_house);/*预约看房*/

        mLlBottom = findViewById(R.id.ll_bottom);
        mBtnCallPhone = findViewById(R.id.btn_call_phone);/*拨打电话*/

        // Both modules attach their views to the same container, so the pictures sit above the
        // info block.
        mHouseDetailPictureModule = new ShopHouseDetailPictureModule(mContext, mLlHouseDetail);
        mHouseDetailInfoModule = new ShopHouseDetailInfoModule(mContext, mLlHouseDetail);

        mLlHouseDetail.addView(mHouseDetailPictureModule.createView());/*头部图片*/
        mLlHouseDetail.addView(mHouseDetailInfoModule.createView());
        mVBgLoading = findViewById(R.id.v_bg_loading);
    }

    @Override
    public void initData() {
        super.initData();
        getHouseDetail();
    }

    private void getHouseDetail() {
        Map<String, String> params = new ArrayMap<>();
        // The detail request sends only the listing id; its reply is handled by
        // setHouseDetailData.
        params.put("id", mHouseId);
        requestServerGet(true, URLConstant.SHOP_DETAIL, URLConstant.SHOP_DETAIL_ID, params);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtnOrderSeeHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name carries the current city's code, so it needs getCityModel to
                // return a model here.
                onEvent(mContext,"a_hp_home_showings_"+getCityModel().cityCode);
                if (!isLogin()) {
                    // Request code 42 makes onActivityResult reload the detail when the login
                    // screen returns.
                    UIHelper.showLogin(ShopHouseDetailActivity.this, 42);
                }
            }
        });

        networkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry view shown after a failed detail request simply repeats that request.
                getHouseDetail();
            }
        });

        mBtnCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWarn();
            }
        });

        mIvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collection();
            }
        });

        mTvHouseCorrection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDetailBean houseDetail = mHouseDetail;
                if (houseDetail == null) {
                    return;
                }
                // The correction model is built from mRoomId and the shop id; houseCode is then
                // set to the shop id as well.
                ResponseHouseDetailModel model = new ResponseHouseDetailModel(mRoomId, houseDetail.shopId, null);
                model.houseCode = houseDetail.shopId;
                UIHelper.showHouseCorrection(mContext, model);
            }
        });


    }

    private void showWarn() {
        // Refuses early when there is no number, so no dialog offers an empty number.
        if (StringUtils.isEmpty(mHouseDetail.contactNumber)) {
            ToastUtil.showToast(mContext, "拨打手机号不为空");
            return;
        }
        // The dialog text reads "publisherName:contactNumber"; only the right-hand button dials.
        DialogHelper.showNewCustomWarnDialog(mContext, "提示", mHouseDetail.publisherName+":"+mHouseDetail.contactNumber, "取消", "拨打电话", new CustomDialogOnClickListener() {
            @Override
            public void rightClick() {
                call(mHouseDetail.contactNumber);
            }

            @Override
            public void leftClick() {

            }
        });
    }


    /**
     * Login is checked first, so a guest gets reLogin even before the detail has loaded.
     */
    private void collection() {
        if (isLogin()) {
            if (mHouseDetail == null) {
                return;
            }
            if (isHaveCollection) {
                // Unfavouriting appends the shop id to the cancel URL and uses request id 208,
                // which onSuccess answers by clearing the flag.
                String deleteUrl = URLConstant.CANCEL_COLLECTION + mHouseDetail.shopId;
                requestServerGet(false, StringUtils.getTokenUrl(deleteUrl), 208, null);
            } else {
                // Favouriting posts the shop id with type "3"; the reply id HOUSE_COLLECTION_ID
                // sets the flag in onSuccess.
                String par = HttpParams.getCollectionParam(mHouseDetail.shopId, "3");
                requestServerPostJson(false, StringUtils.getTokenUrl(URLConstant.HOUSE_COLLECTION), URLConstant.HOUSE_COLLECTION_ID, par);
            }
        } else {
            reLogin();
        }
    }

    private void setHaveCollection() {
        if (isHaveCollection) {
            mIvAttention.setImageResource(R.mipmap.collection_pre);
        } else {
            mIvAttention.setImageResource(R.mipmap.collection_nor);
        }
    }

    private void call(String phone) {
        if(StringUtils.isEmpty(phone)){
            ToastUtil.showToast(mContext, "拨打手机号不为空");
            return;
        }
        // ACTION_CALL dials straight away, so it needs the CALL_PHONE permission checked below.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
        // 0 is PackageManager.PERMISSION_GRANTED; when the permission is missing, the code shows a
        // toast, requests it with code 34 and returns, so the user must tap again after granting
        // it.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") != 0) {
            ToastUtil.showToast(this, "请打开拨打电话权限");
            PermissionUtils.requestPermissions(this, 34, "android.permission.CALL_PHONE");
            return;
        }
        startActivity(intent);
    }



    @Override
    protected void onSuccess(String response, int resultCode) {
        // The bottom action bar becomes visible on any successful reply, before the reply is
        // handled.
        mLlBottom.setVisibility(View.VISIBLE);
        super.onSuccess(response, resultCode);
        switch (resultCode){
            case URLConstant.SHOP_DETAIL_ID://详情
                setHouseDetailData(response);
                break;
            case URLConstant.HOUSE_COLLECTION_ID://添加收藏
                isHaveCollection = true;
                setHaveCollection();
                // The raw reply body of the add request is kept as the favourite record's id.
                mCollectionId = response;
                ToastUtil.showToast(mContext, R.string.house_collection_success);
                break;
            case 208://取消收藏
                isHaveCollection = false;
                setHaveCollection();
                ToastUtil.showToast(mContext, R.string.house_collection_cancel_success);
                break;
            case 256://分享
                toShare(response);
                break;
        }
    }

    private void toShare(String response) {
        ResultShareModel mShareModel = GsonUtils.toObject(response, ResultShareModel.class);
        // Combines the platform chosen in the dialog, already held in this.mShareModel, with the
        // share text, links and image from the reply.
        this.mShareModel.shareContentModel = new ShareContentModel(mShareModel.shareTitle, mShareModel.shareDes, mShareModel.shareUrl, mShareModel.fmpic, mShareModel.shareWebUrl);
        mShareDialog.getAgencyShare().shareHouse(this.mShareModel);
    }

    private void getShareData() {
        String param = GsonUtils.toJsonString(HttpParams.getHouseDetailParams(mHouseId));
        requestServerPostJson(true, URLConstant.HOUSE_SHARE_INFO, URLConstant.HOUSE_SHARE_INFO_ID, param);
    }


    public void setHouseDetailData(String houseDetailModel) {
        // A successful detail load hides the retry view left over from an earlier failed attempt.
        showNoNetwork(View.GONE);
        mHouseDetail = GsonUtils.toObject(houseDetailModel, ShopDetailBean.class);
        // The same parsed bean feeds both modules, so they always show the same listing.
        mHouseDetailPictureModule.setData(mHouseDetail);
        mHouseDetailInfoModule.setData(mHouseDetail);
    }

    @Override
    protected void onFailure(String errMsg, String errCode, String parmasError, int resultCode) {
        super.onFailure(errMsg,errCode,parmasError,resultCode);
        // Code 295 closes the screen on a server error. On an exception, the same code shows the
        // retry view instead.
        if (URLConstant.SHOP_DETAIL_ID == resultCode) {
            finish();
        }
    }

    /**
     * 设置预约看房btn的状态
     */
    private void setRentState(String rentStatus) {
        // Maps the rent-status code to a button label; only "1" leaves booking enabled, and any
        // other value leaves the button as it was.
        switch (rentStatus) {
            case "0":
                setAppointBtnState(R.string.already_rent, false);
                break;
            case "1":
                setAppointBtnState(R.string.order_see_house, true);
                break;
            case "2":
                setAppointBtnState(R.string.already_book, false);
                break;
            case "3":
                setAppointBtnState(R.string.already_appoint, false);
                break;
        }
    }

    /**
     * 房态
     */
    private void setAppointBtnState(int string, Boolean clickable) {
        mBtnOrderSeeHouse.setText(string);
        // Selected and enabled both follow the same flag, so the button's look and whether it can
        // be tapped stay in step.
        mBtnOrderSeeHouse.setSelected(clickable);
        mBtnOrderSeeHouse.setEnabled(clickable);
    }

    @Override
    protected void onFailure(Exception e, int resultCode) {
        super.onFailure(e, resultCode);
        if (URLConstant.SHOP_DETAIL_ID == resultCode) {
            showNoNetwork(View.VISIBLE);
        }
    }

    private void showNoNetwork(int visibility) {
        networkError.setVisibility(visibility);
    }

    /**
     * The chosen platform is kept in mShareModel; its content comes from reply 256 (toShare).
     */
    private void showShare() {
        // The dialog and its listener are built once and reused; each platform choice fetches
        // share content again.
        if (mShareDialog == null) {
            mShareDialog = DialogHelper.showShareDialog(mContext, null);
            mShareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void shareType(ShareModel type) {
                    mShareModel = type;
                    getShareData();
                }
            });
        }
        mShareDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    @Override
    protected void showLoading(boolean show) {
        if(show)
            mVBgLoading.setVisibility(View.VISIBLE);
        super.showLoading(show);
    }

    @Override
    public void hideLoading() {
        mVBgLoading.setVisibility(View.GONE);
        super.hideLoading();
    }
}
