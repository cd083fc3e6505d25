/*
 * Runs the screen where the user rates a cleaning service with stars, writes a remark, attaches
 * photos and submits the appraisal for the item code it was started with. The star listener stores
 * half the star value as remarkLv in mParamMap, and the commit button refuses to submit until that
 * key exists. Without photos the appraisal JSON is posted at once. With photos, the compressed
 * files are first uploaded as a multipart form, and the upload response becomes remarkImg in a
 * second post sent from onSuccess. A non-cancelable dialog then sets result code 2 and finishes
 * the activity.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.ServiceAppraiseAdapter;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseTakePhotoActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.RoundDialog;
import com.cyvilin.magpie.widget.StarRatingView;
import com.cyvilin.magpie.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * @Description: 保洁服务评价页面
 */
public class ClearServcieAppraiseActivity extends BaseTakePhotoActivity {

    /**
     * 评价内容
     */
    private EditText mEtContent;
    /**
     * 评价字数显示
     */
    private TextView mTvCount;
    /**
     * 提交按钮
     */
    private Button mBtCommit;
    /**
     * 图片-评价图片
     */
    private RecyclerView mRvAppraiseImage;
    /**
     * Files to upload, keyed by file name and kept in insertion order; a later file with the same
     * name replaces the earlier entry.
     */
    private Map<String, File> mFileMap;
    /**
     * Selected images in display order; its indexes are the adapter positions used when a tapped
     * image is removed.
     */
    private ArrayList<TImage> mImageList;
    private ServiceAppraiseAdapter mServiceAppraiseAdapter;
    /**
     * 保洁质量星级评价
     */
    private StarRatingView mSrvRatable;
    /**
     * 评价等级文字显示
     */
    private TextView mTextState;
    /**
     * 传递参数
     */
    private Map<String, String> mParamMap;
    /**
     * Item code from the launching intent, sent to the server as itemCode.
     */
    private String mItemCode;

    /**
     * Starts the screen for a result, so the caller gets result code 2 in onActivityResult after a
     * successful submit.
     */
    public static void actionStart(Activity activity, String itemCode, int requestCode) {
        Intent intent = new Intent(activity, ClearServcieAppraiseActivity.class);
        intent.putExtra("itemCode", itemCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public ClearServcieAppraiseActivity() {
        mFileMap = new LinkedHashMap<>();
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Reads the extra under the same "itemCode" key that actionStart writes.
        mItemCode = bundle.getString("itemCode");
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.service_appraise);
        titleBar.setTitleSize(17.0F);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // Created here because the adapter click handler and takeSuccess both change this list.
        mImageList = new ArrayList<>();
        mSrvRatable = findViewById(R.id.srv_ratable);
        mTextState = findViewById(R.id.tv_text_state);
        mEtContent = findViewById(R.id.et_content);
        mTvCount = findViewById(R.id.tv_count);
        mBtCommit = findViewById(R.id.bt_commit);
        mRvAppraiseImage = findViewById(R.id.rv_appraise_image);

        /**评价图片列表*/
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        // Shows the appraisal images four to a row.
        mRvAppraiseImage.setLayoutManager(gridLayoutManager);
        mServiceAppraiseAdapter = new ServiceAppraiseAdapter(mContext);
        mRvAppraiseImage.setAdapter(mServiceAppraiseAdapter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_clear_appraise;
    }

    @Override
    public void initData() {
        super.initData();
        // Base parameter map; remarkLv, itemCode, remark and remarkImg are added to it later, and
        // checkData reads it.
        mParamMap = HttpParams.getNoTokenParamMap();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mServiceAppraiseAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<TImage>() {
            @Override
            public void onItemClick(TImage data, int position) {
                // An item with an empty original path opens the photo picker; tapping any other
                // item removes that image and hands the shortened list back to the adapter.
                if (TextUtils.isEmpty(data.getOriginalPath())) {
                    showSelectPhotoDialog();
                } else {
                    mImageList.remove(position);
                    mServiceAppraiseAdapter.setImages(mImageList);
                }
            }
        });
        //记录评分
        mSrvRatable.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                setAppraiseDesc(rate, mTextState);
                // Integer division halves the star value, e.g. 8 stores "4" and 7 stores "3".
                mParamMap.put("remarkLv", String.valueOf(rate / 2));
            }
        });

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed characters against a displayed limit of 100, e.g. "  ab " shows
                // "2/100"; nothing here stops longer input.
                String count = s.toString().trim().length() + "/" + 100;
                mTvCount.setText(count);
            }
        });

        mBtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no images the appraisal is posted directly with a null remarkImg; otherwise
                // the loading indicator is shown and the upload runs first, and onSuccess sends
                // the appraisal.
                if (checkData()) {
                    if (mImageList.isEmpty()) {
                        getCommitHttpData(null);
                    } else {
                        showLoading();
                        updateImage();
                    }
                }
            }
        });
    }

    private void updateImage() {
        // Rebuilt from the current list on every commit, so images removed since an earlier
        // attempt are not sent again.
        mFileMap.clear();
        for (TImage imgPath : mImageList) {
            // Uses the compressed path, which exists because configCompress is applied before both
            // the album and camera picks.
            File file = new File(imgPath.getCompressPath());
            LogUtil.e("cq", file.getAbsolutePath());
            mFileMap.put(file.getName(), file);
        }

        // Sends every file in one form under the "upload" field; onSuccess handles the response
        // under SAVE_IMAGE_ID.
        HttpHelper.postForms(StringUtils.getTokenUrl(URLConstant.SAVE_IMAGE),
                URLConstant.SAVE_IMAGE_ID, "upload", mFileMap, null,
                mStringCallback);
    }

    private void getCommitHttpData(String imageStr) {
        // Writes into the shared map, so the remarkLv stored by the star listener goes out in the
        // same JSON.
        mParamMap.put("itemCode", mItemCode);
        mParamMap.put("remark", mEtContent.getText().toString().trim());
        mParamMap.put("remarkImg", imageStr);
        String jsonString = GsonUtils.toJsonString(mParamMap);
        // The server's reply comes back to onSuccess under CLEANING_APPRAISE_ID.
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.CLEANING_APPRAISE),
                URLConstant.CLEANING_APPRAISE_ID, jsonString);
    }

    @Override
    protected void onSuccess(String data, int requestCode) {
        super.onSuccess(data, requestCode);
        switch (requestCode) {
            case URLConstant.SAVE_IMAGE_ID:
                //上传照片
                if (!TextUtils.isEmpty(data)) {
                    getCommitHttpData(data);
                } else {
                    ToastUtil.showToast(mContext, "提交失败请重新提交");
                }
                break;
            case URLConstant.CLEANING_APPRAISE_ID:
                // The response data is passed along, but showHintDialog does not use it.
                showHintDialog(data);
                break;
        }
    }

    /**
     * 提交成功弹出的Dialog
     */
    private void showHintDialog(String data) {
        View rootView = View.inflate(mContext, R.layout.dialog_clear_appraise, null);
        TextView textDone = rootView.findViewById(R.id.tv_done);
        RoundDialog builder = new RoundDialog(mContext, 250, 180, rootView, R.style.dialogTheme);
        // Not cancelable, so only the done text closes the dialog and finishes the screen.
        builder.setCancelable(false);
        textDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                // Result code 2 with the launching intent tells the caller that the appraisal was
                // submitted.
                setResult(2, getIntent());
                finish();
            }
        });
        builder.show();
    }

    private boolean checkData() {
        // remarkLv is set only by the star listener, so a user who never touches the stars cannot
        // submit.
        if (StringUtils.isEmpty(mParamMap.get("remarkLv"))) {
            ToastUtil.showToast(mContext, "请选择保洁质量");
            return false;
        }
        return true;
    }


    /**
     * 清洁评价
     *
     * @param rate 分数
     */
    private void setAppraiseDesc(int rate, TextView textView) {
        // Only even values from 0 to 10 have a label; any other value leaves the current text
        // unchanged.
        switch (rate) {
            case 0:
                textView.setText("");
                break;
            case 2:
                textView.setText("\"很差\"");
                break;
            case 4:
                textView.setText("\"差\"");
                break;
            case 6:
                textView.setText("\"一般\"");
                break;
            case 8:
                textView.setText("\"好\"");
                break;
            case 10:
                textView.setText("\"非常好\"");
                break;
        }
    }

    /**
     * 点击保洁图片
     */
    private void showSelectPhotoDialog() {
        // Index 0 picks from the album and 1 opens the camera; 2 ("cancel") matches no case in
        // selectPhoto, and the dialog is dismissed in every case.
        DialogHelper.getSelectDialog(mContext, "", new String[]{"从相册选择", "相机", "取消"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectPhoto(which);
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    protected void selectPhoto(int index) {
        switch (index) {
            case 0:
                pikeByAlbum();
                break;
            case 1:
                pikeByCamera();
                break;
        }
    }

    /**
     * 相机拍照
     */
    private void pikeByCamera() {
        String imgPath = SystemInfoUtils.getExternalPublicPath(Environment.DIRECTORY_PICTURES);
        // Names the capture file with the current time in milliseconds, inside the public pictures
        // directory.
        Uri file = Uri.fromFile(new File(imgPath, System.currentTimeMillis() + ".jpg"));
        TakePhoto takePhoto = getTakePhoto();
        // Applies the same compression settings as the album pick, so the result has the compress
        // path that updateImage reads.
        configCompress(takePhoto, 1024 * 1024, 1280, 720);
        takePhoto.onPickFromCapture(file);
    }

    /**
     * 相册选择
     */
    private void pikeByAlbum() {
        TakePhoto takePhoto = getTakePhoto();
        configCompress(takePhoto, 1024 * 1024, 1280, 720);
        // Caps the total at ten images, e.g. with 3 already chosen the album allows up to 7 more.
        takePhoto.onPickMultiple(10 - mImageList.size());
    }

    /**
     * 选择图片成功
     */
    @Override
    public void takeSuccess(TResult result) {
        // Appends to the images already chosen, then gives the whole list to the adapter.
        mImageList.addAll(result.getImages());
        mServiceAppraiseAdapter.setImages(mImageList);
    }


    /**
     * 选择图片失败
     */
    @Override
    public void takeFail(TResult result, String msg) {
        // Shows the failure message from the photo library.
        ToastUtil.showToast(mContext, msg);
    }


    @Override
    public void takeCancel() {
        // Cancelling capture or selection is only logged; the image list is unchanged.
        LogUtil.e("cq", "取消拍照");
    }
}
