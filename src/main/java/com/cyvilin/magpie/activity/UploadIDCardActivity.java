/*
 * Collects photos of both sides of an identity card, sends each one to a recognition endpoint, and
 * then requests a face-check page for the user. Tapping a side opens the card camera.
 * onActivityResult receives the photo path, and identifyIDCardFront or identifyIDCardBack scales
 * the photo, encodes it and posts it. onSuccess then stores the server file path and shows the
 * photo. mFrontPic, mOppositePic and mTimeLimit are the shared state: both paths must be set
 * before the submit button sends the face-check request (code 169). That reply's URL opens the H5
 * face verification screen.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wildma.idcardcamera.camera.CameraActivity;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.kg.H5FaceVerifyActivity;
import com.cyvilin.magpie.model.CertificateRecognitionModel;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 上传身份证件页面
 */
public class UploadIDCardActivity extends BaseActivity {
  /**
   * Set only from the launch extras in initBundle, then sent unchanged with each recognition
   * request and with the face-check request.
   */
  private String mUserName; // 用户名
  private String mIdentityNumber; // 证件号码

  /**
   * intent 传递 之身份证号 名字
   */
  public static void actionStart(Context context, String userName, String credentialsNo) {
    // The extra keys "username" and "credentialsNo" must match the keys read back in initBundle.
    Intent intent = new Intent(context, UploadIDCardActivity.class);
    intent.putExtra("username", userName);
    intent.putExtra("credentialsNo", credentialsNo);
    context.startActivity(intent);
  }

  /**
   * Server-side file paths taken from recognition replies, not local photo paths; they stay null
   * until the matching side is recognised, and checkData requires both.
   */
  private String mFrontPic; // 身份证正面图
  private String mOppositePic; // 身份证反面图
  /**
   * Filled only from a reply whose type is not "FRONT", so it stays null until the emblem side has
   * been recognised.
   */
  private String mTimeLimit; // 证件有效期

  @Override
  protected boolean initBundle(Bundle bundle) {
    mUserName = bundle.getString("username");
    mIdentityNumber = bundle.getString("credentialsNo");
    return super.initBundle(bundle);
  }

  @Override
  protected void initTitleBar() {
    TitleBar mTitleBar = (TitleBar) findViewById(R.id.title_bar);
    mTitleBar.setTitle(R.string.upload_id_card);
    mTitleBar.setTitleSize(17.0F);
    mTitleBar.setLeftClickListener(v -> finish());
  }

  private View mIdentityFront; // 身份证人像面 的View
  private View mIdentityReverse; // 身份证国徽面 的View
  private ImageView mIvIdentityFront; // 身份证人像面
  private ImageView mIvIdentityReverse; // 身份证国徽面
  private TextView mUploadDone; // 提交按钮

  @Override
  public void initView() {
    mIdentityFront = findViewById(R.id.fl_identity_front);
    mIdentityReverse = findViewById(R.id.fl_identity_reverse);
    mIvIdentityFront = (ImageView) findViewById(R.id.iv_identity_front);
    mIvIdentityReverse = (ImageView) findViewById(R.id.iv_identity_reverse);
    mUploadDone = (TextView) findViewById(R.id.tv_upload_done);
  }

  @Override
  protected void initListener() {
    super.initListener();
    // Index 0 selects the portrait side and 1 the emblem side; scanIdCard maps these to camera
    // frame types 1 and 2.
    mIdentityFront.setOnClickListener(v -> scanIdCard(0)); // 点击识别 身份证人像面
    mIdentityReverse.setOnClickListener(v -> scanIdCard(1)); // 点击识别 身份证国徽面

    // 点击提交 上传身份证正面、反面、用户名、身份证号、证件有效期到服务器
    mUploadDone.setOnClickListener(v -> {
      // The face check is sent only after both sides have been recognised, because it carries both
      // server paths.
      if (checkData()) {
        faceIdentification();
      }
    });
  }

  /**
   * 人脸识别
   */
  private void faceIdentification() {
    String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/appCfContractAction/getRealFaceCheck");
    // Request code 169 must match the case in onSuccess that opens the H5 face verification page.
    requestServerPostJson(true, url, 169,
        HttpParams.getFaceCheckParam(mUserName, mIdentityNumber, mFrontPic, mOppositePic, mTimeLimit));
  }

  /**
   * 检查身份证正反面是否已拍照
   */
  private boolean checkData() {
    // The portrait side is checked first, so when both sides are missing only the portrait-side
    // prompt is shown.
    if (StringUtils.isEmpty(mFrontPic)) {
      ToastUtil.showToast(mContext, "请上传身份证人像面");
      return false;
    } else if (StringUtils.isEmpty(mOppositePic)) {
      ToastUtil.showToast(mContext, "请上传身份证国徽面");
      return false;
    }
    return true;
  }

  /**
   * 根据类型跳转到身份证拍照界面
   */
  protected void scanIdCard(int type) {
    // Values other than 0 and 1 fall through and open nothing.
    switch (type) {
      case 0:
        toScanIdCardFront(); // 点击扫描身份证正面
        break;
      case 1:
        toScanIdCardBack(); // 点击扫描身份证反面
        break;
    }
  }

  /**
   * 身份证 OCR 识别 - Front
   */
  private void toScanIdCardFront() {
    //跳转到身份证拍照界面，并显示人像面框。1 表示人像面，2 表示国徽面
    CameraActivity.toCameraActivity(this, 1);
  }

  /**
   * 身份证 OCR 识别 - Back
   */
  private void toScanIdCardBack() {
    //跳转到身份证拍照界面，并显示国徽面框。1 表示人像面，2 表示国徽面
    CameraActivity.toCameraActivity(this, 2);
  }

  private Bitmap backBitmap; // 后
  private Bitmap frontBitmap; // 前

  /**
   * 身份证 OCR 识别 - 后
   */
  private void identifyIDCardBack(String imageUrl) {
    // The scaled bitmap is kept in a field so that onSuccess can show it only after the server
    // accepts the photo; it is then PNG-encoded as Base64 for the JSON body.
    backBitmap = ImageUtils.getScaleBitmapFromFile(imageUrl, 480f);
    String base64 = ImageUtils.bitmapToBase64Png(backBitmap);
    String params = HttpParams.getIDCardBackInfoParam(mUserName, mIdentityNumber, base64);
    // Both sides use the same URL and request code, so onSuccess tells them apart by the type in
    // the reply, not by which method sent it.
    requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.POST_ID_CARD),
        URLConstant.POST_ID_CARD_ID, params);
  }

  /**
   * 身份证 OCR 识别 - 前
   */
  private void identifyIDCardFront(String imageUrl) {
    // Same steps as the emblem side, but the bitmap goes to frontBitmap and the body is built by
    // the front-side parameter helper.
    frontBitmap = ImageUtils.getScaleBitmapFromFile(imageUrl, 480f);
    String base64 = ImageUtils.bitmapToBase64Png(frontBitmap);
    String params = HttpParams.getIDCardFrontInfoParam(mUserName, mIdentityNumber, base64);
    requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.POST_ID_CARD),
        URLConstant.POST_ID_CARD_ID, params);
  }

  @Override
  protected void onSuccess(String result, int requestCode) {
    super.onSuccess(result, requestCode);
    switch (requestCode) {
      case URLConstant.POST_ID_CARD_ID:
        CertificateRecognitionModel model = GsonUtils.toObject(result, CertificateRecognitionModel.class);
        // Only the exact type "FRONT" counts as the portrait side; any other value, null included,
        // is stored as the emblem side together with its validity period.
        if (StringUtils.isEquals("FRONT", model.type)) {
          mFrontPic = model.filePath;
          mIvIdentityFront.setImageBitmap(frontBitmap);
        } else {
          mOppositePic = model.filePath;
          mTimeLimit = model.validityPeriod;
          mIvIdentityReverse.setImageBitmap(backBitmap);
        }
        break;
      case 169:
        // An empty reply only shows a toast; otherwise the reply string itself is handed to the
        // face verification screen.
        if (StringUtils.isEmpty(result)) {
          ToastUtil.showToast(mContext, "人脸识别url为null");
        } else {
          UIHelper.showH5FaceVerify(this, result);
        }
        break;
    }
  }

  /**
   * 识别成功 获取照片路径
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 17 marks a camera return, and the result code gives the side (1 portrait, 2
    // emblem); an empty image path is ignored and no request is sent.
    if (requestCode == 17 && resultCode == 1) {
      String imagePath = CameraActivity.getImagePath(data);
      if (!StringUtils.isEmpty(imagePath)) {
        identifyIDCardFront(imagePath); //检测身份证人像面
      }
    } else if (requestCode == 17 && resultCode == 2) {
      String imagePath = CameraActivity.getImagePath(data);
      if (!StringUtils.isEmpty(imagePath)) {
        identifyIDCardBack(imagePath); //检测身份证国徽面
      }
    } else if (H5FaceVerifyActivity.RESULT_ERROR == resultCode) {
      String errorMsg = data.getStringExtra("error_reason");
      DialogHelper.getConfirmDialog(mContext, errorMsg, (dialog, which) -> dialog.dismiss()).show();
    } else {
      // Any other result is passed on to the base class.
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onFailure(String errorType, String errorCode, String errorMsg, int requestCode) {
    switch (requestCode) {
      // Recognition failures are shown in a dismissible dialog with the server message; the stored
      // paths stay as they were, so that side can simply be retaken.
      case URLConstant.POST_ID_CARD_ID:
        DialogHelper.getConfirmDialog(mContext, errorMsg,
            (dialog, which) -> dialog.dismiss()).show();
        break;
      default:
        super.onFailure(errorType, errorCode, errorMsg, requestCode);
    }
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_upload_id_card;
  }
}
