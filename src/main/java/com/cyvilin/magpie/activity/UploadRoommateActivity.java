/*
 * Lets the user upload photos of one roommate's identity document, described by a RoommateModel
 * passed in the launch bundle. initView fills in any earlier uploads, labels the slots by document
 * type and hides the back slot where it is not asked for. Tapping an empty slot records the side
 * in isFront and opens the photo dialog. takeSuccess then uploads the compressed file, and its
 * reply URL lands in mFrontUrl or mBackUrl. completeUpload checks the required sides and writes
 * the URLs into the model. With a roommate count of 1 it saves to the server (code 250) and goes
 * to payment confirmation; otherwise it hands the model back to the caller.
 */
package com.cyvilin.magpie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseTakePhotoActivity;
import com.cyvilin.magpie.model.PostRoommateModel;
import com.cyvilin.magpie.model.SuZhouRoommateModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.ShowCardDemoDialog;
import com.cyvilin.magpie.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.json.JSONException;

/**
 * 上传舍友身份证信息
 */
public class UploadRoommateActivity extends BaseTakePhotoActivity {

  /**
   * Key for the roommate-count extra; a count of exactly 1 makes this screen save directly and
   * changes back navigation.
   */
  public static final String ROOMMATES = "roommates";
  private int mRoommateNum;
  private SuZhouRoommateModel.RoommateModel mRoommateModel;
  private TextView mTv_name;
  private TextView mTv_name_back;
  private ImageView mFront;
  private ImageView mIvFrontDelete;
  private ImageView mIvBack;
  private ImageView mIvBackDelete;
  /**
   * Set just before the photo dialog opens and read when the upload reply arrives, so it is the
   * only link between the tapped slot and the URL that comes back.
   */
  private boolean isFront;
  /**
   * Hold uploaded image URLs; null or empty means the slot is empty. They are copied into
   * mRoommateModel only in completeUpload.
   */
  private String mFrontUrl;//正面url
  private String mBackUrl;//反面url
  private String mContractId;

  @Override
  protected boolean initBundle(Bundle bundle) {
    // The model must be present, because initView reads its fields straight away; bundle keys are
    // "data", ROOMMATES and "contractId".
    mRoommateModel = (SuZhouRoommateModel.RoommateModel) bundle.getParcelable("data");
    mRoommateNum = bundle.getInt(ROOMMATES);
    mContractId = bundle.getString("contractId");
    return super.initBundle(bundle);
  }

  @Override
  protected void initTitleBar() {
    TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
    titleBar.setTitle("上传身份证明文件");
    titleBar.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Goes through onBackPressed so that the single-roommate case also returns to the contract
        // list from the title bar.
        onBackPressed();
      }
    });
  }

  @Override
  public void initView() {
    // Set before any photo dialog can open; takeSuccess only reads the single image from the
    // result.
    mLimit = 1;//只上传一张

    mTv_name = (TextView) findViewById(R.id.tv_name);
    TextView mTvFrontDemo = (TextView) findViewById(R.id.tv_front_demo);
    mFront = (ImageView) findViewById(R.id.iv_front);
    mIvFrontDelete = (ImageView) findViewById(R.id.iv_front_delete);
    View cl_back = findViewById(R.id.cl_back);
    mTv_name_back = (TextView) findViewById(R.id.tv_name_back);
    TextView mTvBackDemo = (TextView) findViewById(R.id.tv_back_demo);
    mIvBack = (ImageView) findViewById(R.id.iv_back);
    mIvBackDelete = (ImageView) findViewById(R.id.iv_back_delete);

    // Earlier uploads held in the model are shown again, and their delete icons appear only when a
    // URL exists.
    mFrontUrl = mRoommateModel.zmFileUrls;
    mBackUrl = mRoommateModel.fmFileUrls;
    if (!StringUtils.isEmpty(mFrontUrl)) {
      setImage(mFrontUrl, mFront, mIvFrontDelete);
    }

    if (!StringUtils.isEmpty(mBackUrl)) {
      setImage(mBackUrl, mIvBack, mIvBackDelete);
    }

    String nameFront = null;
    String nameBack = null;
    // Labels depend on document type. A passport gets a back slot (the temporary stay form) only
    // when CommonUtils.isBeijing() is true, and a military ID never does. An unknown type leaves
    // both labels null.
    if (StringUtils.isEquals("1013301", mRoommateModel.idType)) {
      //身份证
      nameFront = mRoommateModel.shareName + "（身份证原件人像面）";
      nameBack = mRoommateModel.shareName + "（身份证原件国徽面）";
    } else if (StringUtils.isEquals("1013302", mRoommateModel.idType)) {
      //护照
      nameFront = mRoommateModel.shareName + "（护照信息页原件照片）";
      if (CommonUtils.isBeijing()) {
        nameBack = mRoommateModel.shareName + "（临时住宿登记表）";
      } else {
        cl_back.setVisibility(View.GONE);
      }
    } else if (StringUtils.isEquals("1013303", mRoommateModel.idType)) {
      //军官证
      nameFront = mRoommateModel.shareName + "（军官证信息页原件照片）";
      cl_back.setVisibility(View.GONE);
    } else if (StringUtils.isEquals("1013304", mRoommateModel.idType)) {
      //港澳通行证
      nameFront = mRoommateModel.shareName + "（港澳通行证原件正面照片）";
      nameBack = mRoommateModel.shareName + "（港澳通行证原件反面照片）";
    }
    mTv_name.setText(nameFront);
    mTv_name_back.setText(nameBack);
    Button btn_upload = (Button) findViewById(R.id.btn_upload);
    mTvFrontDemo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showFrontDemo();
      }
    });
    mTvBackDemo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showBackDemo();
      }
    });

    // Clearing only resets the view and the local URL, so the next tap on the slot opens the photo
    // dialog again; the model keeps its old value until completeUpload.
    mIvFrontDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mFront.setImageDrawable(null);
        mFrontUrl = null;
        mIvFrontDelete.setVisibility(View.GONE);
      }
    });

    mIvBackDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mIvBack.setImageDrawable(null);
        mBackUrl = null;
        mIvBackDelete.setVisibility(View.GONE);
      }
    });

    btn_upload.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        completeUpload();
      }
    });
  }

  /**
   * 上传舍友身份证件信息
   */
  private void completeUpload() {
    // The front slot is always required, and the prompt reuses the slot's label text.
    if (StringUtils.isEmpty(mFrontUrl)) {
      ToastUtil.showToast(mContext, "请上传" + mTv_name.getText().toString());
      return;
    }
    // The back slot is required for the ID card and the Hong Kong and Macau pass, and for a
    // passport only when isBeijing() is true. For the other cases the model's back URL is left
    // unchanged.
    if (StringUtils.isEquals("1013301", mRoommateModel.idType) ||
        StringUtils.isEquals("1013304", mRoommateModel.idType)) {
      //身份证、港澳通行证反面必须上传
      if (StringUtils.isEmpty(mBackUrl)) {
        ToastUtil.showToast(mContext, "请上传" + mTv_name_back.getText().toString());
        return;
      }
      mRoommateModel.fmFileUrls = mBackUrl;
    } else if (CommonUtils.isBeijing()) {
      //北京比较特殊
      if (StringUtils.isEquals("1013302", mRoommateModel.idType)) {
        if (StringUtils.isEmpty(mBackUrl)) {
          ToastUtil.showToast(mContext, "请上传" + mTv_name_back.getText().toString());
          return;
        }
        mRoommateModel.fmFileUrls = mBackUrl;
      }
    }
    mRoommateModel.zmFileUrls = mFrontUrl;
    // A count of 1 wraps the model in a one-item list and saves it with request code 250.
    // Otherwise the model goes back to the caller under "result_data" with result code 79.
    if (mRoommateNum == 1) {
      //传递上传完成的信息给服务端
      List<PostRoommateModel> models = new ArrayList<>(1);
      models.add(new PostRoommateModel(mRoommateModel));
      String cardInfoParam = HttpParams.getUploadCardInfoParam(mContractId, models);
      String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/appCfContractAction/saveSharePeoplePic");
      requestServerPostJson(true, url, 250, cardInfoParam);
    } else {
      Intent intent = new Intent();
      intent.putExtra("result_data", mRoommateModel);
      setResult(79, intent);
      finish();
    }
  }

  @Override
  protected void initListener() {
    super.initListener();
    // A tap on an empty slot starts a photo pick; a tap on a filled slot opens its image full size
    // instead.
    mFront.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (StringUtils.isEmpty(mFrontUrl)) {
          isFront = true;
          showChoicePhotoDialog();
        } else {
          showLargeImage(mFrontUrl);
        }
      }
    });

    mIvBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (StringUtils.isEmpty(mBackUrl)) {
          isFront = false;
          showChoicePhotoDialog();
        } else {
          showLargeImage(mBackUrl);
        }
      }
    });
  }

  /**
   * 显示大图
   */
  private void showLargeImage(String url) {
    // The viewer takes a list and a start index, so the single URL is wrapped and opened at index
    // 0.
    ArrayList<String> urls = new ArrayList<>(1);
    urls.add(url);
    UIHelper.showLargeImage(mContext, urls, 0);
  }

  private void showBackDemo() {
    ShowCardDemoDialog goodsInfoDialog = new ShowCardDemoDialog(mContext);
    goodsInfoDialog.show();
    // The dialog is shown first and its image set afterwards. A military ID uses the same sample
    // on both sides, and an unknown type gets no image.
    switch (mRoommateModel.idType) {
      case "1013301"://身份证
        goodsInfoDialog.setImage(R.drawable.id_back);
        break;
      case "1013302"://护照
        goodsInfoDialog.setImage(R.drawable.img_temporary);
        break;
      case "1013303"://军官证
        goodsInfoDialog.setImage(R.drawable.military_id);
        break;
      case "1013304"://港澳通行证
        goodsInfoDialog.setImage(R.drawable.hk_back);
        break;
    }
  }

  /**
   * 展示提交信息示例
   */
  private void showFrontDemo() {
    ShowCardDemoDialog goodsInfoDialog = new ShowCardDemoDialog(mContext);
    goodsInfoDialog.show();
    switch (mRoommateModel.idType) {
      case "1013301"://身份证
        goodsInfoDialog.setImage(R.drawable.id_front);
        break;
      case "1013302"://护照
        goodsInfoDialog.setImage(R.drawable.passport);
        break;
      case "1013303"://军官证
        goodsInfoDialog.setImage(R.drawable.military_id);
        break;
      case "1013304"://港澳通行证
        goodsInfoDialog.setImage(R.drawable.hk_front);
        break;
    }
  }

  @Override
  public void takeSuccess(TResult result) {
    super.takeSuccess(result);
    // Only the single image from the result is uploaded.
    updateImage(result.getImage());
  }

  /**
   * 上传图片
   */
  private void updateImage(TImage image) {
    showLoading();
    Map<String, File> params = new LinkedHashMap<>(); // 文件上传Map
    // The compressed copy is uploaded, keyed by its file name under the form name "upload".
    File file = new File(image.getCompressPath());
    LogUtil.e("cq", file.getAbsolutePath());
    params.put(file.getName(), file); // 图片名字 file.getName()
    // The reply comes back through mStringCallback to onSuccess with SAVE_IMAGE_ID, where isFront
    // decides which slot it fills.
    HttpHelper.postForms(StringUtils.getTokenUrl(URLConstant.SAVE_IMAGE), URLConstant.SAVE_IMAGE_ID,
        "upload", params, null, mStringCallback);
  }

  @Override
  protected void onSuccess(String result, int requestCode) {
    super.onSuccess(result, requestCode);
    switch (requestCode) {
      case URLConstant.SAVE_IMAGE_ID:
        // An empty reply counts as a failed upload: a toast is shown and both slots stay as they
        // were.
        if (!StringUtils.isEmpty(result)) {
          if (isFront) {
            mFrontUrl = result;
            setImage(result, mFront, mIvFrontDelete);
          } else {
            mBackUrl = result;
            setImage(result, mIvBack, mIvBackDelete);
          }
        } else {
          ToastUtil.showToast(mContext, "提交失败请重新提交");
        }
        break;
      case 250:
        try {
          // The contract id from the reply's "cfContractId" replaces the one passed in before
          // payment confirmation opens; a parse error is only printed, and the user stays on this
          // screen.
          mContractId = GsonUtils.getValue(result, "cfContractId");
          toPay();
        } catch (JSONException e) {
          e.printStackTrace();
        }
        break;
    }
  }

  private void setImage(String result, ImageView front, ImageView ivFrontDelete) {
    ImageLoader.displayImage(mContext, result, front, 12);
    // Showing the delete icon is what lets the user clear the slot again.
    ivFrontDelete.setVisibility(View.VISIBLE);
  }

  private void toPay() {
    UIHelper.showSignConfirmPay(this, mContractId);
  }

  @Override
  public void onBackPressed() {
    // With a single roommate, back opens the contract list and closes this screen instead of
    // returning to the previous one.
    if (mRoommateNum == 1) {
      UIHelper.showMyContract(mContext);
      finish();
      return;
    }
    super.onBackPressed();
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_upload_roommate;
  }
}
