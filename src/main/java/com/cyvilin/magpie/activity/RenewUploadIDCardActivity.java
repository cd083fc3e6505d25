/*
 * Collects two document photos for a contract renewal and returns their server URLs to the caller.
 * actionStart launches it for a result with the document type label, its type code and any
 * existing front and back URLs. initData labels the two slots from the type label and shows any
 * prefilled images. Tapping an empty slot records the side in isFront and opens the album/camera
 * chooser; the picked image is uploaded, and onSuccess stores the returned URL for that side.
 * Tapping a filled slot opens a viewer, the delete icon clears it, and the done button returns
 * both URLs only after checkData passes.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseTakePhotoActivity;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.ShowCardDemoDialog;
import com.cyvilin.magpie.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * 续约--上传身份证
 */
public class RenewUploadIDCardActivity extends BaseTakePhotoActivity {

    private TextView mTvHint1;
    private TextView mTvHint2;
    private TextView mTvFrontDemo;
    private TextView mTvBackDemo;
    private ImageView mIvIdentityFront;
    private ImageView mIvIdentityReverse;
    private TextView mTvHintContent1;
    private TextView mTvHintContent2;
    private View mIdentityFront;
    private View mIdentityReverse;
    private ImageView mIvFrontDelete;
    private ImageView mIvBackDelete;
    /**
     * Type label such as the ID-card label; it drives the hint texts in initData and the checks in
     * checkData.
     */
    private String strIdTypeKey;
    /**
     * Type code; only the demo dialogs read it, matching it against four literal codes.
     */
    private String strIdTypeValue;
    private TextView mUploadDone;
    /**
     * URLs passed in by the caller; each is copied into mFrontUrl or mBackUrl when non-empty.
     */
    private String mZmFileUrls;
    private String mFmFileUrls;
    /**
     * Current URL per side; empty means the slot has no image, so a tap opens the chooser instead
     * of the viewer.
     */
    private String mFrontUrl;
    private String mBackUrl;
    /**
     * Which side the pending upload belongs to; it is set on tap before the chooser opens and read
     * when the upload reply arrives in onSuccess.
     */
    private boolean isFront;

    public static void actionStart(Activity context, String strIdTypeKey,
                                   String strIdTypeValue, String zmFileUrls, String fmFileUrls, int requestCode) {
        // Launched for a result; the caller gets the URLs back under the extras set by the done
        // handler.
        Intent intent = new Intent(context, RenewUploadIDCardActivity.class);
        intent.putExtra("key_id_type", strIdTypeKey);
        intent.putExtra("key_id_value", strIdTypeValue);
        intent.putExtra("zmFileUrls", zmFileUrls);
        intent.putExtra("fmFileUrls", fmFileUrls);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        Intent intent = getIntent();
        strIdTypeKey = intent.getStringExtra("key_id_type");
        strIdTypeValue = intent.getStringExtra("key_id_value");
        mZmFileUrls = intent.getStringExtra("zmFileUrls");
        mFmFileUrls = intent.getStringExtra("fmFileUrls");
        return true;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.upload_id_card);
        titleBar.setTitleSize(17f);
        titleBar.setLeftClickListener(v -> finish());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_renew_upload_id_card;
    }

    @Override
    public void initView() {
        mTvHint1 = (TextView) findViewById(R.id.tv_hint1);
        mTvHint2 = (TextView) findViewById(R.id.tv_hint2);
        mTvFrontDemo = (TextView) findViewById(R.id.tv_front_demo);
        mTvBackDemo = (TextView) findViewById(R.id.tv_back_demo);
        mTvHintContent1 = (TextView) findViewById(R.id.tv_hint_content1);
        mTvHintContent2 = (TextView) findViewById(R.id.tv_hint_content2);
        mIdentityFront = findViewById(R.id.fl_identity_front);
        mIdentityReverse = findViewById(R.id.fl_identity_reverse);
        mIvFrontDelete = (ImageView) findViewById(R.id.iv_front_delete);
        mIvBackDelete = (ImageView) findViewById(R.id.iv_back_delete);
        mIvIdentityFront = (ImageView) findViewById(R.id.iv_identity_front);
        mIvIdentityReverse = (ImageView) findViewById(R.id.iv_identity_reverse);
        mUploadDone = (TextView) findViewById(R.id.tv_upload_done);
    }

    @Override
    public void initData() {
        // strIdTypeKey must be non-null, because a switch on a null String throws
        // NullPointerException; a label outside the four cases leaves the layout's hint texts
        // unchanged.
        switch (strIdTypeKey) {
            case "身份证":
                mTvHint1.setText("身份证原件人像面");
                mTvHint2.setText("身份证原件国徽面");
                mTvHintContent1.setText("点击上传身份证原件人像面");
                mTvHintContent2.setText("点击上传身份证原件国徽面");
                break;
            case "护照":
                mTvHint1.setText("护照信息页原件照片");
                mTvHint2.setText("临时登记住宿表");
                mTvHintContent1.setText("点击上传护照信息页原件照片");
                mTvHintContent2.setText("点击上传临时登记住宿表");
                break;
            case "港澳台通行证":
                mTvHint1.setText("港澳台通行证原件正面照片");
                mTvHint2.setText("港澳台通行证原件反面照片");
                mTvHintContent1.setText("点击上传港澳台通行证原件正面照片");
                mTvHintContent2.setText("点击上传港澳台通行证原件反面照片");
                break;
            case "军人身份证":
                mTvHint1.setText("军人身份证信息原件人面像");
                mTvHint2.setText("军人身份证信息原件国徽面");
                mTvHintContent1.setText("点击上传军人身份证信息原件人面像");
                mTvHintContent2.setText("点击上传军人身份证信息原件国徽面");
                break;
        }

        // Prefilled URLs count as already uploaded: copying them into mFrontUrl/mBackUrl lets
        // checkData pass without a new upload and makes a tap open the viewer.
        if (!StringUtils.isEmpty(mZmFileUrls)) {
            setImage(mZmFileUrls, mIvIdentityFront, mIvFrontDelete);
            mFrontUrl = mZmFileUrls;
        }
        if (!StringUtils.isEmpty(mFmFileUrls)) {
            setImage(mFmFileUrls, mIvIdentityReverse, mIvBackDelete);
            mBackUrl = mFmFileUrls;
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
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

        mIdentityFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL means nothing is there yet, so the tap picks a photo; isFront must
                // be set first because the upload reply reads it.
                if (StringUtils.isEmpty(mFrontUrl)) {
                    isFront = true;
                    showChoicePhotoDialog();
                } else {
                    showLargeImage(mFrontUrl);
                }
            }
        });
        mIdentityReverse.setOnClickListener(new View.OnClickListener() {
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
        mUploadDone.setOnClickListener(v -> {
            // 上传完成
            if (checkData()) {
                Intent intent = new Intent();
                intent.putExtra("id_card_front_url", mFrontUrl);
                intent.putExtra("id_card_reverse_url", mBackUrl);
                setResult(79, intent);
                finish();
            }
        });
        mIvFrontDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the URL, not just the image, makes the next tap open the chooser and
                // makes checkData reject this side.
                mIvIdentityFront.setImageDrawable(null);
                mFrontUrl = null;
                mIvFrontDelete.setVisibility(View.GONE);
            }
        });
        mIvBackDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvIdentityReverse.setImageDrawable(null);
                // Same reset as the front side, applied to the back slot.
                mBackUrl = null;
                mIvBackDelete.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 查看大图
     *
     * @param url 图片地址
     */
    private void showLargeImage(String url) {
        // The viewer takes a list and a start index; here it gets a single-item list opened at
        // index 0.
        ArrayList<String> images = new ArrayList<>(1);
        images.add(url);
        UIHelper.showLargeImage(mContext, images, 0);
    }

    /**
     * 显示正面的示例图
     */
    private void showFrontDemo() {
        ShowCardDemoDialog dialog = new ShowCardDemoDialog(mContext);
        dialog.show();
        // The drawable is chosen by the type code, not by the label used in initData; an unmatched
        // code shows the dialog without any setImage call.
        switch (strIdTypeValue) {
            case "1013301":
                dialog.setImage(R.drawable.id_front);
                break;
            case "1013302":
                dialog.setImage(R.drawable.passport);
                break;
            case "1013303":
                dialog.setImage(R.drawable.military_id);
                break;
            case "1013304":
                dialog.setImage(R.drawable.hk_front);
                break;
        }
    }

    /**
     * 显示反面的示例图
     */
    private void showBackDemo() {
        ShowCardDemoDialog dialog = new ShowCardDemoDialog(mContext);
        dialog.show();
        // Same code-to-drawable choice as showFrontDemo, using each type's back-side drawable.
        switch (strIdTypeValue) {
            case "1013301":
                dialog.setImage(R.drawable.id_back);
                break;
            case "1013302":
                dialog.setImage(R.drawable.img_temporary);
                break;
            case "1013303":
                dialog.setImage(R.drawable.military_id);
                break;
            case "1013304":
                dialog.setImage(R.drawable.hk_back);
                break;
        }
    }

    @Override
    protected void showChoicePhotoDialog() {
        // The option index is what selectPhoto receives: 0 for album, 1 for camera, and 2 for
        // cancel, which selectPhoto ignores.
        String[] str = {"从相册选择", "相机", "取消"};
        DialogHelper.getSelectDialog(mContext, "", str,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RenewUploadIDCardActivity.this.selectPhoto(which);
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    protected void selectPhoto(int which) {
        switch (which) {
            case 0:
                pikeByAlbum();
                break;
            case 1:
                pikeByCamera();
                break;
        }
    }


    private void pikeByAlbum() {
        TakePhoto takePhoto = getTakePhoto();
        configCompress(takePhoto, 1024 * 1024, 1280, 720);
        // Both pick paths apply the same compression settings before launching; the album picker
        // may take up to mLimit minus the images already in mImageList.
        takePhoto.onPickMultiple(mLimit - mImageList.size());
    }

    private void pikeByCamera() {
        // The capture target is a new file in the public Pictures directory, named by the current
        // millisecond time plus ".jpg".
        Uri imageUri = Uri.fromFile(new File(SystemInfoUtils.getExternalPublicPath(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg"));
        TakePhoto takePhoto = getTakePhoto();
        configCompress(takePhoto, 1024 * 1024, 1280, 720);
        takePhoto.onPickFromCapture(imageUri);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the single image from getImage is uploaded; updateImage sends its compressed copy.
        TImage image = result.getImage();
        updateImage(image);
    }

    private void updateImage(TImage image) {
        showLoading();
        // The upload form maps the file name to the file; tagging the request with SAVE_IMAGE_ID
        // routes the reply from the shared callback to the matching case in onSuccess.
        Map<String, File> map = new LinkedHashMap<>();
        File file = new File(image.getCompressPath());
        LogUtil.e("cq", file.getAbsolutePath());

        map.put(file.getName(), file);
        HttpHelper.postForms(
                StringUtils.getTokenUrl(URLConstant.SAVE_IMAGE),
                URLConstant.SAVE_IMAGE_ID,
                "upload",
                map,
                null,
                mStringCallback
        );
    }

    @Override
    protected void onSuccess(String result, int msgHashCode) {
        super.onSuccess(result, msgHashCode);
        switch (msgHashCode) {
            case URLConstant.SAVE_IMAGE_ID:
                // A non-empty body is taken as the stored image URL and assigned to the side
                // recorded in isFront; an empty body shows a failure toast and leaves the slot
                // unchanged.
                if (!StringUtils.isEmpty(result)) {
                    if (!StringUtils.isEmpty(result)) {
                        if (isFront) {
                            mFrontUrl = result;
                            setImage(result, mIvIdentityFront, mIvFrontDelete);
                        } else {
                            mBackUrl = result;
                            setImage(result, mIvIdentityReverse, mIvBackDelete);
                        }
                    } else {
                        ToastUtil.showToast(mContext, "提交失败请重新提交");
                    }
                } else {
                    ToastUtil.showToast(mContext, "提交失败请重新提交");
                }
                break;
        }
    }

    /**
     * 设置图片
     *
     * @param url       地址
     * @param ivImage   ImageView
     * @param ivDelete  删除视图
     */
    private void setImage(String url, ImageView ivImage, ImageView ivDelete) {
        // Showing the delete icon lets the user clear this slot later; each caller sets the
        // matching URL field itself.
        ImageLoader.displayImage(mContext, url, ivImage, 12);
        ivDelete.setVisibility(View.VISIBLE);
    }

    /**
     * 校验参数
     *
     * @return true为成功
     */
    private boolean checkData() {
        // Each of the four known types needs both sides, checked front before back, so the first
        // missing side gives the toast. For example, label 护照 with mFrontUrl set and mBackUrl null
        // skips the first three checks and fails the fourth, asking for the temporary
        // accommodation form. Any other label returns true without checks.
        if (StringUtils.isEmpty(mFrontUrl) && StringUtils.isEquals(strIdTypeKey, "身份证")) {
            ToastUtil.showToast(mContext, "请上传身份证原件人像面");
            return false;
        }
        if (StringUtils.isEmpty(mBackUrl) && StringUtils.isEquals(strIdTypeKey, "身份证")) {
            ToastUtil.showToast(mContext, "请上传身份证原件国徽面");
            return false;
        }
        if (StringUtils.isEmpty(mFrontUrl) && StringUtils.isEquals(strIdTypeKey, "护照")) {
            ToastUtil.showToast(mContext, "请上传护照信息页原件照片");
            return false;
        }
        if (StringUtils.isEmpty(mBackUrl) && StringUtils.isEquals(strIdTypeKey, "护照")) {
            ToastUtil.showToast(mContext, "请上传临时登记住宿表");
            return false;
        }

        if (StringUtils.isEmpty(mFrontUrl) && StringUtils.isEquals(strIdTypeKey, "港澳台通行证")) {
            ToastUtil.showToast(mContext, "请上传港澳台通行证原件正面照片");
            return false;
        }
        if (StringUtils.isEmpty(mBackUrl) && StringUtils.isEquals(strIdTypeKey, "港澳台通行证")) {
            ToastUtil.showToast(mContext, "请上传港澳台通行证原件反面照片");
            return false;
        }

        if (StringUtils.isEmpty(mFrontUrl) && StringUtils.isEquals(strIdTypeKey, "军人身份证")) {
            ToastUtil.showToast(mContext, "请上传军人身份证信息原件人面像");
            return false;
        }
        if (StringUtils.isEmpty(mBackUrl) && StringUtils.isEquals(strIdTypeKey, "军人身份证")) {
            ToastUtil.showToast(mContext, "请上传军人身份证信息原件国徽面");
            return false;
        }
        return true;
    }
}
