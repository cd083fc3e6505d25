/*
 * Shows the detail page of one listing whose id arrives in the "houseId" extra, as actionStart
 * builds it. initView stacks the picture, info and map modules into ll_house_detail, initData
 * fetches the detail, and onSuccess dispatches each reply by request code: the detail fills those
 * modules, collection replies flip the bookmark icon, and reply 256 completes a share. A detail
 * request that the server rejects closes the page, while a transport failure shows a network-error
 * view whose tap retries. Sharing runs in order: the dialog stores the chosen platform in
 * mShareModel, getShareData asks for content, and toShare fills it in and shares.
 */
package com.cyvilin.magpie.activity.house;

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
import com.cyvilin.magpie.module.HouseDetailPictureModule;
import com.cyvilin.magpie.module.HouseMapInfoModule;
import com.cyvilin.magpie.module.HouseRoommateModule;
import com.cyvilin.magpie.module.RecommendHouseModule;
import com.cyvilin.magpie.module.SecondHouseDetailInfoModule;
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
 * 类描述：标准房源详情页面
 */

public class SecondHouseDetailActivity extends BaseActivity {

  /**
   * Retry view, shown only when the detail request fails in transport and hidden again by
   * setHouseDetailData.
   */
  private View networkError;
  private LinearLayout mLlBottom;
  private View mVBgLoading;

  private String mRentType;
  /**
   * 房源Id
   */
  private String mHouseId;
  private String mRoomId;

  /**
   * 房源详情业务Module
   */
  private HouseDetailPictureModule mHouseDetailPictureModule;
  /**
   * Of the seven modules, only the picture, info and map modules are added to the layout and given
   * data here.
   */
  private SecondHouseDetailInfoModule mHouseDetailInfoModule;
  private ServiceIntroductionModule mServiceIntroductionModule;
  /**
   * Null until the first detail reply; the correction and collection handlers return early while
   * it is null.
   */
  private HouseDetailBean mHouseDetail;
  private RecommendHouseModule mRecommendHouseModule;
  private HouseRoommateModule mHouseRoommateModule;
  private HouseConfigInfoModule mHouseConfigInfoModel;
  private HouseMapInfoModule mHouseMapInfoModule;

  /**
   * 是否已经收藏
   */
  private boolean isHaveCollection;
  private ImageView mIvAttention;
  /**
   * Holds the raw body of the last add-to-collection reply.
   */
  private String mCollectionId;
  private String mSfContractId;
  private TextView mTvHouseCorrection;
  private Button mBtnOrderSeeHouse;
  /**
   * Platform chosen in the share dialog; toShare later fills in its content before sharing.
   */
  private ShareModel mShareModel;
  private ShareDialog mShareDialog;
  private Button mBtnCallPhone;

  public static void actionStart(Context context, String houseId) {
    Intent intent = new Intent(context, SecondHouseDetailActivity.class);
    intent.putExtra("houseId", houseId);
    context.startActivity(intent);
  }

  /**
   * Request 42 is the login opened by the viewing button, so a return reloads the detail for the
   * now logged-in user; request and result both 50 close this page too.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 10103 / 10104: QQ and QZone share results
    if (requestCode == 10103 || requestCode == 10104) {
      Tencent.onActivityResultData(requestCode, resultCode, data, QqShare.baseUiListener);
    } else if (requestCode == 42) {
      getHouseDetail();
    } else if (requestCode == 50 && 50 == resultCode) {
      finish();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override protected boolean initBundle(Bundle bundle) {
    Intent intent = getIntent();
    // Used as a path suffix of the detail request and as the body of the share-content request.
    mHouseId = intent.getStringExtra("houseId");
    return true;
  }

  @Override protected int getContentView() {
    return R.layout.activity_second_house_detail;
  }

  @Override protected void initTitleBar() {
    ImageView mIvBack = findViewById(R.id.iv_back);
    mTvHouseCorrection = findViewById(R.id.tv_house_correction);
    ImageView share = findViewById(R.id.iv_share);
    share.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The analytics event is logged before the share dialog opens.
        onEvent(mContext, "a_hp_home_share");
        showShare();
      }
    });
    mIvBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    mIvAttention = findViewById(R.id.iv_attention);
  }

  @Override public void initView() {
    networkError = findViewById(R.id.network_error);
    LinearLayout houseDetail = findViewById(R.id.ll_house_detail);
    mBtnOrderSeeHouse = findViewById(R.id.btn_order_see_house);
    mLlBottom = findViewById(R.id.ll_bottom);
    mBtnCallPhone = findViewById(R.id.btn_call_phone);
    // All modules are built on the same ll_house_detail container.
    mHouseDetailPictureModule = new HouseDetailPictureModule(mContext, houseDetail);
    mHouseDetailInfoModule = new SecondHouseDetailInfoModule(mContext, houseDetail);
    mHouseConfigInfoModel = new HouseConfigInfoModule(mContext, houseDetail);
    mHouseRoommateModule = new HouseRoommateModule(mContext, houseDetail);
    mServiceIntroductionModule = new ServiceIntroductionModule(mContext, houseDetail);
    mHouseMapInfoModule = new HouseMapInfoModule(mContext, houseDetail);
    mRecommendHouseModule = new RecommendHouseModule(mContext, houseDetail);
    // The order of these addView calls sets the on-screen order: pictures, then info, then map.
    houseDetail.addView(mHouseDetailPictureModule.createView());
    houseDetail.addView(mHouseDetailInfoModule.createView());
    houseDetail.addView(mHouseMapInfoModule.createView());
    mVBgLoading = findViewById(R.id.v_bg_loading);
  }

  @Override public void initData() {
    super.initData();
    getHouseDetail();
  }

  private void getHouseDetail() {
    // Uses the no-token parameter map, so the detail loads without a login; the house id is
    // appended to the URL path.
    Map<String, String> param = HttpParams.getNoTokenParamMap();
    requestServerGet(true, URLConstant.HOUSE_DETAIL + mHouseId, URLConstant.HOUSE_DETAIL_ID, param);
  }

  @Override protected void initListener() {
    super.initListener();
    mBtnOrderSeeHouse.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The event name ends in the current city's code, for example "a_hp_home_showings_" plus
        // that code.
        onEvent(mContext, "a_hp_home_showings_"+getCityModel().cityCode);
        // A logged-out user is sent to login with request code 42, whose result reloads the detail
        // in onActivityResult.
        if (!isLogin()) {
          UIHelper.showLogin(SecondHouseDetailActivity.this, 42);
        }
      }
    });
    networkError.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getHouseDetail();
      }
    });

    mBtnCallPhone.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showWarn();
      }
    });

    mIvAttention.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        collection();
      }
    });

    mTvHouseCorrection.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mHouseDetail == null) {
          return;
        }
        // Builds the correction model from mRoomId, the resource id and the rent type, then adds
        // the house code.
        ResponseHouseDetailModel model = new ResponseHouseDetailModel(mRoomId, mHouseDetail.resId, mHouseDetail.rentType);
        model.houseCode = mHouseDetail.houCode;
        UIHelper.showHouseCorrection(mContext, model);
      }
    });
  }

  /**
   * 拨打电话提醒
   */
  private void showWarn() {
    // An empty publisher phone shows a toast instead of the dialog.
    if (StringUtils.isEmpty(mHouseDetail.sfssrPhone)) {
      ToastUtil.showToast(mContext,"拨打手机号不为空");
      return;
    }
    // The dialog reads "publisher name:phone"; the right button dials through call, the left just
    // closes.
    DialogHelper.showNewCustomWarnDialog(mContext, "提示", mHouseDetail.publisherName + ":" + mHouseDetail.sfssrPhone, "取消", "拨打电话",
        new CustomDialogOnClickListener() {
          @Override public void rightClick() {
            call(mHouseDetail.sfssrPhone);
          }

          @Override public void leftClick() {
          }
        });
  }

  /**
   * @description 收藏/取消收藏
   */
  private void collection() {
    // Login comes first, so a logged-out user is sent to reLogin even before the detail has
    // loaded.
    if (!isLogin()) {
      reLogin();
      return;
    }
    if (mHouseDetail == null) {
      return;
    }
    // The current flag picks the request: a GET on the cancel URL with the resource id in the
    // path, or a JSON POST that adds the collection; both use token-bearing URLs.
    if (isHaveCollection) {
      requestServerGet(false, StringUtils.getTokenUrl(URLConstant.CANCEL_COLLECTION + mHouseDetail.resId),
          URLConstant.CANCEL_COLLECTION_ID, null);
    } else {
      String param = HttpParams.getCollectionParam(mHouseDetail.resId, "1");
      requestServerPostJson(false, StringUtils.getTokenUrl(URLConstant.HOUSE_COLLECTION), URLConstant.HOUSE_COLLECTION_ID, param);
    }
  }

  /**
   * @description 设置是否已经收藏的标记
   */
  private void setHaveCollection() {
    // The icon reflects isHaveCollection, which changes only in onSuccess once the server has
    // replied.
    if (isHaveCollection) {
      mIvAttention.setImageResource(R.mipmap.collection_pre);
    } else {
      mIvAttention.setImageResource(R.mipmap.collection_nor);
    }
  }

  private void call(String phone) {
    if (StringUtils.isEmpty(phone)) {
      ToastUtil.showToast(mContext,"拨打手机号不为空");
      return;
    }
    // Without CALL_PHONE the user gets a toast and a permission request with code 34, and no call
    // is placed in this pass.
    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
        != PackageManager.PERMISSION_GRANTED) {
      ToastUtil.showToast(this,"请打开拨打电话权限");
      PermissionUtils.requestPermissions(this, 34, Manifest.permission.CALL_PHONE);
    } else {
      startActivity(intent);
    }
  }

  @Override protected void onSuccess(String content, int requestCode) {
    // The bottom bar appears on any successful reply, before the reply is dispatched.
    mLlBottom.setVisibility(View.VISIBLE);
    super.onSuccess(content, requestCode);
    switch (requestCode) {
      case URLConstant.HOUSE_DETAIL_ID:
        setHouseDetailData(content);
        break;
      case URLConstant.HOUSE_COLLECTION_ID:
        //收藏成功
        isHaveCollection = true;
        setHaveCollection();
        // The reply body is kept as the collection id.
        mCollectionId = content;
        ToastUtil.showToast(mContext, R.string.house_collection_success);
        break;
      case URLConstant.CANCEL_COLLECTION_ID:
        isHaveCollection = false;
        setHaveCollection();
        ToastUtil.showToast(mContext, R.string.house_collection_cancel_success);
        break;
      // Code 256 passes the share-content reply to toShare.
      case 256:
        toShare(content);
        break;
      default:
        break;
    }
  }

  private void toShare(String content) {
    // Parses the reply and copies its title, description, URL, picture and web URL into
    // mShareModel, which the dialog listener must already have set.
    ResultShareModel resultShareModel = GsonUtils.toObject(content, ResultShareModel.class);
    mShareModel.shareContentModel = new ShareContentModel(resultShareModel.shareTitle,
        resultShareModel.shareDes, resultShareModel.shareUrl, resultShareModel.fmpic,
        resultShareModel.shareWebUrl);
    mShareDialog.getAgencyShare().shareHouse(mShareModel);
  }

  public void setHouseDetailData(String content) {
    // Hides the retry view before parsing, so a successful retry clears the error screen.
    showNoNetwork(View.GONE);
    mHouseDetail = GsonUtils.toObject(content, HouseDetailBean.class);
    mHouseDetailPictureModule.setData(mHouseDetail);
    mHouseDetailInfoModule.setData(mHouseDetail);
    mHouseMapInfoModule.setData(mHouseDetail);
  }

  @Override protected void onFailure(String resultCode, String resultInfo, String modelString,
      int requestCode) {
    super.onFailure(resultCode, resultInfo, modelString, requestCode);
    // Only a server-side failure of the detail request closes the page; failures of the other
    // requests are left to the base handling.
    if (requestCode == URLConstant.HOUSE_DETAIL_ID) {
      finish();
    }
  }

  private void setRentState(String mRentType) {
    // "1" is the only value that enables the button; any other value leaves it as it was, and a
    // null value would make the string switch throw.
    switch (mRentType) {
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

  private void setAppointBtnState(int stringId, Boolean isEnabled) {
    mBtnOrderSeeHouse.setText(stringId);
    // Selected and enabled always move together, so the button's look matches whether it can be
    // tapped.
    mBtnOrderSeeHouse.setSelected(isEnabled);
    mBtnOrderSeeHouse.setEnabled(isEnabled);
  }

  @Override protected void onFailure(Exception error, int requestCode) {
    super.onFailure(error, requestCode);
    // A transport failure of the detail request shows the retry view instead of closing the page.
    if (URLConstant.HOUSE_DETAIL_ID == requestCode) {
      showNoNetwork(View.VISIBLE);
    }
  }

  private void showNoNetwork(int visibility) {
    networkError.setVisibility(visibility);
  }

  private void getShareData() {
    // The house id is wrapped into detail params and serialized to JSON for the POST body.
    String param = GsonUtils.toJsonString(HttpParams.getHouseDetailParams(mHouseId));
    requestServerPostJson(true, URLConstant.HOUSE_SHARE_INFO, URLConstant.HOUSE_SHARE_INFO_ID, param);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Dismissing a showing dialog before the activity goes away keeps its window from leaking.
    if (mShareDialog != null && mShareDialog.isShowing()) {
      mShareDialog.dismiss();
    }
  }

  private void showShare() {
    // The chosen platform is kept in mShareModel; its content comes from reply 256 (toShare).
    if (mShareDialog == null) {
      mShareDialog = DialogHelper.showShareDialog(mContext, null);
      mShareDialog.setShareListener(new ShareDialog.ShareListener() {
        @Override public void shareType(ShareModel type) {
          mShareModel = type;
          getShareData();
        }
      });
    }
    mShareDialog.show();
  }

  @Override protected void showLoading(boolean isAnimate) {
    // The overlay appears only for animated loads, but hideLoading always hides it.
    if (isAnimate) {
      mVBgLoading.setVisibility(View.VISIBLE);
    }
    super.showLoading(isAnimate);
  }

  @Override public void hideLoading() {
    mVBgLoading.setVisibility(View.GONE);
    super.hideLoading();
  }
}
