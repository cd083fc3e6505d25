/*
 * Shows one house listing by ID. initData requests the detail, and a successful reply is parsed
 * into HouseDetailBean, stored in mHouseDetail and handed to the picture, info and map modules.
 * Correction, calling the publisher and favourites return early until that reply has arrived.
 * Favourite state lives in isHaveCollection and is flipped only by the add and cancel replies.
 * Sharing takes two steps: the dialog stores the chosen platform in mShareModel, then the
 * share-content reply fills it and starts the share. Results from login, the Tencent SDK and a
 * screen returning code 50 come back through onActivityResult.
 */
package com.cyvilin.magpie.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.cyvilin.magpie.model.house.HouseDetailBean;
import com.cyvilin.magpie.module.HouseConfigInfoModule;
import com.cyvilin.magpie.module.HouseDetailInfoModule;
import com.cyvilin.magpie.module.HouseDetailPictureModule;
import com.cyvilin.magpie.module.HouseMapInfoModule;
import com.cyvilin.magpie.module.HouseRoommateModule;
import com.cyvilin.magpie.module.RecommendHouseModule;
import com.cyvilin.magpie.module.ServiceIntroductionModule;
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
 * 房源详情
 *
 */
public class HouseDetailActivity extends BaseActivity {


    /**
     * 图片
     */
    private HouseDetailPictureModule mHouseDetailPictureModule;
    /**
     * 房源详情
     */
    private HouseDetailInfoModule mHouseDetailInfoModule;
    /**
     * 房屋配置
     */
    private HouseConfigInfoModule mHouseConfigInfoModel;
    /**
     * 合租信息
     */
    private HouseRoommateModule mHouseRoommateModule;
    /**
     * 服务介绍
     */
    private ServiceIntroductionModule mServiceIntroductionModule;
    /**
     * 地图信息
     */
    private HouseMapInfoModule mHouseMapInfoModule;
    /**
     * 预约看房
     */
    private Button mBtnOrderSeeHouse;
    /**
     * onSuccess makes this bar visible on any successful reply, whatever the request.
     */
    private LinearLayout mLlBottom;

    /**
     * 房源ID
     */
    private String mHouseId;
    private String mSfContractId;
    private String mRoomId;
    private String mRentType;
    private HouseDetailBean mHouseDetail;

    private ShareDialog mShareDialog;

    /**
     * 收藏ID
     */
    private String mCollectionId;
    /**
     * Set true by the add-favourite reply and false by the cancel reply; collection() uses it to
     * choose which request to send.
     */
    private boolean isHaveCollection;
    private Button mBtnCallPhone;
    private View networkError;
    private View mVBgLoading;
    private RecommendHouseModule mRecommendHouseModule;
    private ImageView mIvAttention;
    /**
     * Platform chosen in the share dialog; toShare attaches the fetched content to it.
     */
    private ShareModel mShareModel;
    private TextView mTvHouseCorrection;

    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, HouseDetailActivity.class);
        intent.putExtra("houseId", id);
        context.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // These two request codes are forwarded to the Tencent SDK so that QqShare.baseUiListener
        // receives the result.
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    QqShare.baseUiListener);
        } else if (requestCode == 42) {//预约看房
            getHouseDetail();
        } else if (requestCode == 50 && 50 == resultCode) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    @Override
    protected int getContentView() {
        return R.layout.activity_house_detail;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Reads the ID from getIntent() rather than from the bundle argument, and returns true
        // even when the extra is missing.
        mHouseId = getIntent().getStringExtra("houseId");

        return true;
    }

    @Override
    protected void initTitleBar() {
        ImageView backView = findViewById(R.id.iv_back);
        mTvHouseCorrection = findViewById(R.id.tv_house_correction);
        ImageView shareView = findViewById(R.id.iv_share);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(mContext, "a_hp_home_share");
                showShare();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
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
        LinearLayout llHouseDetail = findViewById(R.id.ll_house_detail);
        mBtnOrderSeeHouse = findViewById(R.id.btn_order_see_house);
        mLlBottom = findViewById(R.id.ll_bottom);
        mBtnCallPhone = findViewById(R.id.btn_call_phone);

        // All seven modules attach to llHouseDetail. Only the picture, info and map modules have
        // their views added below, in that order, and only those three receive data in
        // setHouseDetailData.
        mHouseDetailPictureModule = new HouseDetailPictureModule(mContext, llHouseDetail);
        mHouseDetailInfoModule = new HouseDetailInfoModule(mContext, llHouseDetail);
        mHouseConfigInfoModel = new HouseConfigInfoModule(mContext, llHouseDetail);
        mHouseRoommateModule = new HouseRoommateModule(mContext, llHouseDetail);
        mServiceIntroductionModule = new ServiceIntroductionModule(mContext, llHouseDetail);
        mHouseMapInfoModule = new HouseMapInfoModule(mContext, llHouseDetail);
        mRecommendHouseModule = new RecommendHouseModule(mContext, llHouseDetail);

        llHouseDetail.addView(mHouseDetailPictureModule.createView());
        llHouseDetail.addView(mHouseDetailInfoModule.createView());
        llHouseDetail.addView(mHouseMapInfoModule.createView());


        mVBgLoading = findViewById(R.id.v_bg_loading);

    }

    @Override
    public void initData() {
        super.initData();

        getHouseDetail();

    }


    private void getHouseDetail() {
        Map<String, String> map = HttpParams.getNoTokenParamMap();
        // The detail URL is the base plus the house ID, sent without token parameters; the reply
        // is routed by HOUSE_DETAIL_ID.
        requestServerGet(true, URLConstant.HOUSE_DETAIL + mHouseId, URLConstant.HOUSE_DETAIL_ID, map);
    }


    @Override
    protected void initListener() {
        super.initListener();

        mBtnOrderSeeHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name carries the city code. When the user is not logged in, login
                // starts with request code 42, so onActivityResult reloads the detail afterwards.
                onEvent(mContext, "a_hp_home_showings_" + getCityModel().cityCode);
                if (!isLogin()) {
                    UIHelper.showLogin(HouseDetailActivity.this, 42);
                }
            }
        });

        networkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the detail request from the network-error view.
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
            public void onClick(View view) {
                collection();
            }
        });

        mTvHouseCorrection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 纠错页显示房源编号，提交房源ID
                if (mHouseDetail == null) {
                    return;
                }
                // Needs the loaded detail. The model gets mRoomId, resId and rentType, and
                // houseCode is copied from houCode for display on the correction screen.
                ResponseHouseDetailModel model = new ResponseHouseDetailModel(mRoomId, mHouseDetail.resId, mHouseDetail.rentType);
                model.houseCode = mHouseDetail.houCode;
                UIHelper.showHouseCorrection(mContext, model);
            }
        });
    }

    /**
     * Needs the loaded detail and a non-empty publisher phone. The dialog shows "name:phone", and
     * only the right button dials.
     */
    private void showWarn() {
        if (mHouseDetail == null) {
            return;
        }
        if (StringUtils.isEmpty(mHouseDetail.sfssrPhone)) {
            ToastUtil.showToast(mContext, "拨打手机号不为空");
            return;
        }
        DialogHelper.showNewCustomWarnDialog(mContext, "提示", mHouseDetail.publisherName + ":" + mHouseDetail.sfssrPhone, "取消", "拨打电话", new CustomDialogOnClickListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {

                call(mHouseDetail.sfssrPhone);
            }
        });
    }


    /**
     * Login is checked before the detail, so a user who is not logged in is sent to log in even
     * while the detail is loading. Cancel is a GET with resId in the token URL; add is a JSON POST
     * built from resId and "0". The icon and flag change only in onSuccess, so a failed request
     * leaves them as they were.
     */
    private void collection() {
        if (!isLogin()) {
            reLogin();
            return;
        }
        if (mHouseDetail == null) {
            return;
        }
        if (isHaveCollection) {
            requestServerGet(false, StringUtils.getTokenUrl(URLConstant.CANCEL_COLLECTION + mHouseDetail.resId), URLConstant.CANCEL_COLLECTION_ID, null);
        } else {
            String collectionParam = HttpParams.getCollectionParam(mHouseDetail.resId, "0");
            requestServerPostJson(false, StringUtils.getTokenUrl(URLConstant.HOUSE_COLLECTION), URLConstant.HOUSE_COLLECTION_ID, collectionParam);


        }
    }

    private void setHaveCollection() {
        if (isHaveCollection) {
            mIvAttention.setImageResource(R.mipmap.collection_pre);
        } else {
            mIvAttention.setImageResource(R.mipmap.collection_nor);
        }
    }


    /**
     * ACTION_CALL needs CALL_PHONE. Without it, the permission is requested with code 34 and no
     * call is placed on this tap.
     */
    private void call(String phone) {
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, "拨打手机号不为空");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast(this, "请打开拨打电话权限");
            PermissionUtils.requestPermissions(this, 34, Manifest.permission.CALL_PHONE);

        } else {
            startActivity(intent);
        }
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        // Runs for every successful request, before the reply is dispatched by request code.
        mLlBottom.setVisibility(View.VISIBLE);
        super.onSuccess(result, requestCode);
        switch (requestCode) {
            case URLConstant.HOUSE_DETAIL_ID:
                setHouseDetailData(result);
                break;
            case URLConstant.HOUSE_COLLECTION_ID:
                isHaveCollection = true;
                setHaveCollection();
                // The add-favourite reply body is kept as the favourite ID.
                mCollectionId = result;
                ToastUtil.showToast(mContext, R.string.house_collection_success);
                break;

            case URLConstant.CANCEL_COLLECTION_ID:
                isHaveCollection = false;
                setHaveCollection();
                ToastUtil.showToast(mContext, R.string.house_collection_cancel_success);
                break;
            case 256:
                toShare(result);
                break;
        }
    }

    /**
     * Builds the share content from the reply's title, description, URL, cover picture and web
     * URL. It attaches that content to the platform the dialog listener stored before getShareData
     * ran, then hands it to the dialog's share helper.
     */
    private void toShare(String result) {
        ResultShareModel resultShareModel = GsonUtils.toObject(result, ResultShareModel.class);


        mShareModel.shareContentModel = new ShareContentModel(resultShareModel.shareTitle, resultShareModel.shareDes, resultShareModel.shareUrl, resultShareModel.fmpic, resultShareModel.shareWebUrl);
        mShareDialog.getAgencyShare().shareHouse(mShareModel);
    }

    public void setHouseDetailData(String result) {
        // Hides the error view first, so after a retry it disappears once data arrives.
        showNoNetwork(View.GONE);
        mHouseDetail = GsonUtils.toObject(result, HouseDetailBean.class);


        mHouseDetailPictureModule.setData(mHouseDetail);
        mHouseDetailInfoModule.setData(mHouseDetail);
        mHouseMapInfoModule.setData(mHouseDetail);


    }

    @Override
    protected void onFailure(String errCode, String errMsg, String showMsg, int requestCode) {
        super.onFailure(errCode, errMsg, showMsg, requestCode);
        switch (requestCode) {
            // A server-side error for the detail closes the screen, while a transport failure (the
            // other onFailure) shows the retry view instead.
            case URLConstant.HOUSE_DETAIL_ID://房源详情

                finish();
                break;
        }
    }

    /**
     * Maps "0" to already_rent, "1" to order_see_house, "2" to already_book and "3" to
     * already_appoint, and only "1" enables the button. Any other value leaves the button
     * unchanged, and a null value throws NullPointerException from the string switch.
     */
    private void setRentState(String rentState) {
        switch (rentState) {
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
     * Selected and enabled follow the same flag, so the button's look and clickability stay in
     * step.
     */
    private void setAppointBtnState(int resId, Boolean enabled) {
        mBtnOrderSeeHouse.setText(resId);
        mBtnOrderSeeHouse.setSelected(enabled);
        mBtnOrderSeeHouse.setEnabled(enabled);
    }


    @Override
    protected void onFailure(Exception e, int requestCode) {
        super.onFailure(e, requestCode);
        switch (requestCode) {
            case URLConstant.HOUSE_DETAIL_ID:
                showNoNetwork(View.VISIBLE);
                break;
        }

    }

    private void showNoNetwork(int visibility) {
        networkError.setVisibility(visibility);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from leaking when the
        // activity is destroyed.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    /**
     * The chosen platform is kept in mShareModel; its content comes from reply 256 (toShare).
     */
    private void showShare() {
        // The dialog is created once and reused; its listener stores the chosen platform and then
        // requests the share content.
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

    private void getShareData() {
        // Share content is requested by house ID as a JSON body.
        String param = GsonUtils.toJsonString(HttpParams.getHouseDetailParams(mHouseId));
        requestServerPostJson(true, URLConstant.HOUSE_SHARE_INFO, URLConstant.HOUSE_SHARE_INFO_ID, param);
    }

    @Override
    protected void showLoading(boolean bool) {
        // The overlay is shown only for true; showLoading(false) leaves it as it is, and
        // hideLoading is what removes it.
        if (bool) mVBgLoading.setVisibility(View.VISIBLE);

        super.showLoading(bool);
    }

    @Override
    public void hideLoading() {
        mVBgLoading.setVisibility(View.GONE);
        super.hideLoading();
    }





}
