/*
 * Collects a repair evaluation made of three star ratings, free text and photos, then submits it.
 * Each rating change stores a halved score in mParamMap and a label in the matching TextView, and
 * checkData uses those labels to require all three ratings. When photos are attached they are
 * first uploaded as a multipart form, and the non-empty upload response becomes the images field
 * of the JSON evaluation request; with no photos the evaluation is sent at once with null images.
 * The server's reply is shown in a dialog, and dismissing it sets result code 65 and closes the
 * screen.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.RepairImageAdapter;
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
import com.cyvilin.magpie.widget.StarRatingView;
import com.cyvilin.magpie.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * @Desc 维修评价
 */
public class RepairAppraiseActivity extends BaseTakePhotoActivity {

    private StarRatingView mSrvRatable1;
    private StarRatingView mSrvRatable2;
    private StarRatingView mSrvRatable3;
    private TextView mTextState1;
    private TextView mTextState2;
    private TextView mTextState3;
    private EditText mEtAppraise;
    private TextView mTvInputLength;
    private TextView mTvCommit;

    /**
     * Set from the extra written by actionStart and sent as repairOrderId.
     */
    private String mRepairsId;//维修ID
    private RepairImageAdapter mRepairImageAdapter;//完成拍照
    /**
     * Selected photos in display order. Adapter positions are used as indices into this list when
     * removing an image.
     */
    private List<TImage> mImageList;//图片
    /**
     * Accumulates request fields across user actions: the rating listeners add the three scores,
     * and commitAppraiseData adds the order id, text and images before serialising the whole map.
     */
    private Map<String, String> mParamMap;//参数
    /**
     * Rebuilt on every upload; files are keyed by name, so two images with the same file name
     * leave only one entry.
     */
    private Map<String,File> mFileMap=new LinkedHashMap<>();//文件
    private RecyclerView mRvRepairCompleteImage;//维修完成图片

    /**
     * Starts the screen for a result so the caller receives the code set in showHintDialog.
     */
    public static void actionStart(Activity activity, String repairsId, int requestCode) {
        Intent intent = new Intent(activity, RepairAppraiseActivity.class);
        intent.putExtra("key_repairs_id", repairsId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Defaults to null when the extra is absent; the base class's return value still decides
        // whether setup continues.
        mRepairsId = bundle.getString("key_repairs_id", null);
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.appraise);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_repairs_appraise;
    }

    @Override
    public void initView() {
        mSrvRatable1 = findViewById(R.id.srv_ratable1);
        mSrvRatable2 = findViewById(R.id.srv_ratable2);
        mSrvRatable3 = findViewById(R.id.srv_ratable3);
        mTextState1 = findViewById(R.id.tv_text_state1);
        mTextState2 = findViewById(R.id.tv_text_state2);
        mTextState3 = findViewById(R.id.tv_text_state3);
        mEtAppraise = findViewById(R.id.et_appraise);
        mTvInputLength = findViewById(R.id.tv_input_length);
        mTvCommit = findViewById(R.id.tv_commit);
        mRvRepairCompleteImage = findViewById(R.id.rv_repair_complete_image);

        initRepairsComplete();
    }

    private void initRepairsComplete() {
        // Four columns for the photo grid.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mRvRepairCompleteImage.setLayoutManager(layoutManager);
        mRepairImageAdapter = new RepairImageAdapter(mContext);
        mRvRepairCompleteImage.setAdapter(mRepairImageAdapter);
    }

    @Override
    public void initData() {
        // Both fields must exist before any rating change or photo result arrives, since the
        // listeners and takeSuccess write to them.
        super.initData();
        mImageList = new ArrayList<>();
        mParamMap = HttpParams.getNoTokenParamMap();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEtAppraise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only updates the counter shown against 200; it does not limit the input itself.
                int length = s.toString().length();
                mTvInputLength.setText(length + "/200");
            }
        });

        mSrvRatable1.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                setAppraiseDesc(rate, mTextState1);
                // Halves the star value, so a rate of 6 is stored as "3"; the even values 0–10
                // handled in setAppraiseDesc map to 0–5.
                mParamMap.put("responseSpeed", String.valueOf(rate / 2));
            }
        });

        mSrvRatable2.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                setAppraiseDesc(rate, mTextState2);
                mParamMap.put("mass", String.valueOf(rate / 2));
            }
        });

        mSrvRatable3.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                setAppraiseDesc(rate, mTextState3);
                mParamMap.put("attitude", String.valueOf(rate / 2));
            }
        });

        mRepairImageAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<TImage>() {
            @Override
            public void onItemClick(TImage tImage, int position) {
                // An item with an empty original path opens the photo picker; any other item is
                // removed at its position and the grid is refreshed.
                if (TextUtils.isEmpty(tImage.getOriginalPath())) {
                    showSelectPhotoDialog();
                } else {
                    mImageList.remove(position);
                    mRepairImageAdapter.setImages(mImageList);
                }
            }
        });

        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData()) {
                    commitData();
                }
            }
        });
    }

    /**
     * 提交维修评价
     */
    private void commitData() {
        // With no photos the upload step is skipped and images is sent as null.
        if (mImageList.isEmpty()) {
            commitAppraiseData(null);
        } else {
            // Opens the loading indicator before the asynchronous upload; its result continues in
            // onSuccess under SAVE_IMAGE_ID.
            showLoading();
            updateImage();
        }
    }

    /**
     * 提交维修评价
     */
    private void commitAppraiseData(String images) {
        mParamMap.put("repairOrderId", mRepairsId);
        mParamMap.put("appraise", mEtAppraise.getText().toString());
        mParamMap.put("images", images);
        String json = GsonUtils.toJsonString(mParamMap);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.COMMIT_APPRAISE_DATA), URLConstant.COMMIT_APPRAISE_DATA_ID, json);
    }

    /**
     * 上传图片
     */
    private void updateImage() {
        mFileMap.clear();
        for (TImage tImage : mImageList) {
            // Uploads the compressed file produced by TakePhoto, not the original.
            File file = new File(tImage.getCompressPath());
            LogUtil.e("cq",file.getAbsolutePath());
            mFileMap.put(file.getName(),file);
        }
        // The multipart part name is "upload" and no extra form fields are sent; mStringCallback
        // routes the reply back to onSuccess.
        HttpHelper.postForms(StringUtils.getTokenUrl(URLConstant.SAVE_IMAGE), URLConstant.SAVE_IMAGE_ID, "upload", mFileMap, null, mStringCallback);
    }

    @Override
    protected void onSuccess(String result, int requestId) {
        super.onSuccess(result, requestId);
        switch (requestId) {
            case URLConstant.SAVE_IMAGE_ID:
                // An empty upload response aborts the submission with a toast, and the evaluation
                // request is not sent.
                if(!TextUtils.isEmpty(result)){
                    commitAppraiseData(result);
                }else{
                    ToastUtil.showToast(mContext,"提交失败请重新提交");
                }
                break;
            case URLConstant.COMMIT_APPRAISE_DATA_ID:
                // The raw server response text is shown as the dialog message.
                showHintDialog(result);
                break;
        }
    }

    /**
     * 显示提示弹框
     *
     * @param hint 提示内容
     */
    private void showHintDialog(String hint) {
        AlertDialog.Builder confirmDialog = DialogHelper.getConfirmDialog(mContext, hint, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        confirmDialog.setTitle("提示");
        // Runs on any dismissal, including the one from the button, so every path out of the
        // dialog sets result 65 and finishes the activity.
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(65);
                finish();
            }
        });
        confirmDialog.create().show();
    }

    /**
     * 检查数据
     */
    private boolean checkData() {
        // The labels act as the record that each rating was given: a rating reset to 0 clears its
        // label, which blocks the submit here.
        if (TextUtils.isEmpty(mTextState1.getText().toString())) {
            ToastUtil.showToast(mContext, "请评价响应速度");
            return false;
        }
        if (TextUtils.isEmpty(mTextState2.getText().toString())) {
            ToastUtil.showToast(mContext, "请评价维修质量");
            return false;
        }
        if (TextUtils.isEmpty(mTextState3.getText().toString())) {
            ToastUtil.showToast(mContext, "请评价维修态度");
            return false;
        }
        return true;
    }

    /**
     * 设置评价描述
     */
    private void setAppraiseDesc(int rate, TextView textView) {
        // Only the even values 0–10 set a label; any other rate leaves the previous text
        // unchanged.
        switch (rate) {
            case 0:
                textView.setText("");
                break;
            case 2:
                textView.setText("\"很差\"");
                break;
            case 4:
                textView.setText("\"一般\"");
                break;
            case 6:
                textView.setText("\"满意\"");
                break;
            case 8:
                textView.setText("\"非常满意\"");
                break;
            case 10:
                textView.setText("\"无可挑剔\"");
                break;
        }
    }

    /**
     * 获取图片
     */
    private void showSelectPhotoDialog() {
        // The index of the chosen item goes to selectPhoto; index 2 matches no case there, so the
        // last option simply closes the dialog.
        AlertDialog.Builder selectDialog = DialogHelper.getSelectDialog(mContext, "", new String[]{"从相册选择", "相机", "取消"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectPhoto(which);
                dialog.dismiss();
            }
        });
        selectDialog.create().show();
    }

    /**
     * 相册/照相
     */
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

    /**
     * 相机获取图片
     */
    private void pikeByCamera() {
        // A timestamped file under the public pictures directory receives the camera capture;
        // missing parent directories are created first.
        File file = new File(SystemInfoUtils.getExternalPublicPath(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);

        TakePhoto takePhoto = getTakePhoto();
        // Uses the same compression settings as the album path.
        configCompress(takePhoto, 1048576, 1280, 720);
        takePhoto.onPickFromCapture(imageUri);
    }

    /**
     * 相册获取图片
     */
    private void pikeByAlbum() {
        TakePhoto takePhoto = getTakePhoto();
        configCompress(takePhoto, 1048576, 1280, 720);
        // Asks for as many images as remain of 4; for example, with 1 image already held the user
        // may pick up to 3.
        takePhoto.onPickMultiple(4 - mImageList.size());
    }

    @Override
    public void takeSuccess(TResult result) {
        // Appends the new images to any already held and refreshes the grid from the whole list.
        mImageList.addAll(result.getImages());
        mRepairImageAdapter.setImages(mImageList);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // The failure message from TakePhoto is shown as it is.
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    public void takeCancel() {
        LogUtil.e("cq", "取消拍照");
    }
}
