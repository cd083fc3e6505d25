/*
 * Lets the user rate each worker on a repair order and submit the ratings along with optional
 * photos. The list of workers to rate is fetched from the server, and one editable InfoListModel
 * row is created for each entry. Photo picks and uploads are tied to a row through
 * mSelectPhotonPosition, which is set when a row's photo action fires and read again when the
 * upload response arrives. On commit, every row must have all four ratings above zero. The rows
 * are then copied into mDataModel and posted as JSON, and the server's reply is shown in a dialog
 * that closes the screen.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.NewRepairAppraiseAdapter;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseTakePhotoActivity;
import com.cyvilin.magpie.interf.TakePhotoListener;
import com.cyvilin.magpie.interf.UpdateListener;
import com.cyvilin.magpie.model.AppraiseMasterModel;
import com.cyvilin.magpie.model.InfoListModel;
import com.cyvilin.magpie.model.NewRepairDataModel;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class NewRepairAppraiseActivity extends BaseTakePhotoActivity implements View.OnClickListener, TakePhotoListener {

    private String mRepairsId;
    /**
     * Editable rating rows, one for each entry in mData and in the same order. The adapter holds
     * this same list, so edits made in the list items land here directly.
     */
    private List<InfoListModel> mInfoListBeans = new ArrayList<>();

    private TextView mTvCommit;
    private NewRepairAppraiseAdapter mAppraiseAdapter;
    private NewRepairDataModel mDataModel;
    /**
     * Worker entries parsed from the info response. They are shared with the adapter for display.
     */
    private List<AppraiseMasterModel> mData = new ArrayList<>();
    private List<NewRepairDataModel.InfoListBean> mInfoListData = new ArrayList<>();
    /**
     * Index of the row whose photos are being picked or uploaded. The upload response writes to
     * whichever row this points at when it arrives.
     */
    private int mSelectPhotonPosition = 0;
    /**
     * Files keyed by file name, so two images with the same name collapse into one entry.
     * Insertion order is kept for the upload.
     */
    private Map<String, File> mFileMap = new LinkedHashMap<>();

    /**
     * The extra key must match the one read in initBundle. The caller later receives result code
     * 65 once the submit dialog is dismissed.
     */
    public static void actionStart(Activity mContext, String repairsId, int requestCode) {
        Intent intent = new Intent(mContext, NewRepairAppraiseActivity.class);
        intent.putExtra("key_repairs_id", repairsId);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing extra leaves the id null, and that null is then sent in the info request and
        // stored on every row.
        mRepairsId = bundle.getString("key_repairs_id", null);
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_repairs_appraise;
    }

    @Override
    public void initView() {
        RecyclerView rvList = findViewById(R.id.rv_repair_appraise);
        mTvCommit = findViewById(R.id.tv_commit);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(manager);
        // The adapter is given the activity's own lists, so filling them and calling
        // notifyDataSetChanged is enough to refresh the display.
        mAppraiseAdapter = new NewRepairAppraiseAdapter(mContext, mInfoListBeans, mData);
        mAppraiseAdapter.setPhotoListener(this);
        mAppraiseAdapter.setUpdateImageListener(new UpdateListener<List<TImage>>() {
            @Override
            public void setImageList(List<TImage> list , int state, int position) {
                mSelectPhotonPosition = position;
                // An empty list clears the uploaded image reference for that row. Otherwise the
                // whole list is uploaded again, replacing the previous upload.
                if (list.isEmpty()) {
                    mInfoListBeans.get(mSelectPhotonPosition).remarkImg = null;
                } else {
                    updateImage(list);
                }
            }
        });
        rvList.setAdapter(mAppraiseAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvCommit.setOnClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.tb_title);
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
    public void initData() {
        super.initData();
        getHttpData();
    }

    private void getHttpData() {
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.APPRAISE_MASTER_INFO),
                URLConstant.APPRAISE_MASTER_INFO_ID, HttpParams.getEvaluateMasterInfo(mRepairsId));
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        // Each response is routed by the request id that was passed when the request was sent.
        switch (requestCode) {
            case URLConstant.APPRAISE_MASTER_INFO_ID:
                setAppraiseMaster(result);
                break;
            case URLConstant.COMMIT_APPRAISE_DATA_ID:
                showHintDialog(result);
                break;
            case URLConstant.SAVE_IMAGE_ID:
                if (!TextUtils.isEmpty(result)) {
                    LogUtil.d("cq", "上传成功");
                    // The server's reply string itself is stored as the row's image reference.
                    mInfoListBeans.get(mSelectPhotonPosition).remarkImg = result;
                } else {
                    ToastUtil.showToast(mContext, "提交失败请重新提交");
                }
                break;
        }
    }

    private void showHintDialog(String str) {
    	AlertDialog.Builder alertDialog = DialogHelper.getConfirmDialog(mContext, str, "确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
		        dialog.dismiss();
		    }
		});
    	alertDialog.setTitle("提示");
    	// The dismiss listener runs however the dialog closes, so both the button and any other
    	// dismissal set result 65 and finish the screen.
    	alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
		    	setResult(65);
		    	finish();
			}
		});
    	alertDialog.create().show();
    }

    /**
     * An empty response leaves mDataModel null, and commitAppraiseData then does nothing.
     * Otherwise the device fields are filled once here, and each worker entry gets a blank row
     * carrying the repair order id.
     */
    private void setAppraiseMaster(String result) {
        if (!TextUtils.isEmpty(result)) {
            List<AppraiseMasterModel> list = GsonUtils.toList(result, new TypeToken<List<AppraiseMasterModel>>(){}.getType());
            mData.addAll(list);
            mDataModel = new NewRepairDataModel();
            mDataModel.infoList = new ArrayList<>();
            mDataModel.deviceType = SystemInfoUtils.getDeviceType();
            mDataModel.deviceID = SystemInfoUtils.getDeviceId();
            mDataModel.version = SystemInfoUtils.getVersionName();
            // The loop runs over mData.size() after addAll, so the number of rows matches the
            // number of entries parsed in this call only when mData started empty.
            for (int i = 0; i < mData.size(); i++) {
                InfoListModel model = new InfoListModel();
                model.repairOrderId = mRepairsId;
                mInfoListBeans.add(model);
            }
            mAppraiseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit :
                // Rows are checked in order. The first row that fails shows its toast and stops
                // the commit, so nothing is sent.
                for (int i = 0; i < mInfoListBeans.size(); i++) {
                    if (!checkData(mInfoListBeans.get(i))) {
                        return;
                    }
                }

                commitAppraiseData();
                break;
        }
    }

    private void commitAppraiseData() {
        if (mDataModel == null) {
            return;
        }
        // Clearing first keeps a repeated commit from sending duplicate entries.
        mInfoListData.clear();
        for (int i = 0; i < mInfoListBeans.size(); i++) {
            NewRepairDataModel.InfoListBean bean = new NewRepairDataModel.InfoListBean();
            InfoListModel model = mInfoListBeans.get(i);
            bean.attitudeLv = model.attitudeLv;
            bean.remark = model.remark;
            bean.remarkImg = model.remarkImg;
            bean.repairOrderId = model.repairOrderId;
            bean.skillLv = model.skillLv;
            bean.speedLv = model.speedLv;
            bean.userSatisfactionLv = model.userSatisfactionLv;
            bean.supplierId = model.supplierId;
            bean.workerId = model.workerId;
            mInfoListData.add(bean);
        }
        mDataModel.infoList = mInfoListData;
        // Despite the variable name, this holds the JSON request body, not a URL.
        String url = GsonUtils.toJsonString(mDataModel);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.COMMIT_APPRAISE_DATA), URLConstant.COMMIT_APPRAISE_DATA_ID,
                url);
    }

    /**
     * 上传图片
     *
     * @param list 上传的图片集合
     */
    private void updateImage(List<TImage> list) {
        mFileMap.clear();
        for (TImage image : list) {
            File file = new File(image.getCompressPath());
            // The compressed path is used here, so the files uploaded are the compressed copies,
            // not the originals.
            mFileMap.put(file.getName(), file);
        }
        HttpHelper.postForms(StringUtils.getTokenUrl(URLConstant.SAVE_IMAGE), URLConstant.SAVE_IMAGE_ID,
                "upload", mFileMap, null, mStringCallback);

    }
    
    /**
     * Zero means not rated. The fields are checked in the order satisfaction, speed, skill,
     * attitude, and only the first missing one is reported.
     */
    private boolean checkData(InfoListModel model) {
	    if (model.userSatisfactionLv == 0) {
		    ToastUtil.showToast(mContext, "请评价剩余总体满意度");
		    return false;
	    }
	    if (model.speedLv == 0){
		    ToastUtil.showToast(mContext, "请评价剩余响应速度");
		    return false;
	    }
	    if (model.skillLv == 0){
		    ToastUtil.showToast(mContext, "请评价剩余维修质量");
		    return false;
	    }
	    if (model.attitudeLv == 0) {
			ToastUtil.showToast(mContext, "请评价剩余维修态度");
			return false;
        }

	    return true;
    }

    private void showSelectPhotoDialog() {
        AlertDialog.Builder builder = DialogHelper.getSelectDialog(mContext, "", new String[]{"从相册选择", "相机", "取消"}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int choose) {
                // Index 0 opens the album and 1 opens the camera. Index 2, cancel, matches no case
                // in selectType, so it only closes the dialog.
                selectType(choose);
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 选择添加图片方式
     *
     * @param type 拍照方式
     */
    protected void selectType(int type) {
        switch (type) {
            case 0:
                pikeByAlbum();
                break;
            case 1:
                pikeByCamera();
                break;
        }
    }

    /**
     * 调用相机
     */
    private void pikeByCamera() {
        File file = new File(SystemInfoUtils.getExternalPublicPath(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg");
        // The Pictures directory is created if needed so the capture has somewhere to write the
        // file.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        TakePhoto takePhoto = getTakePhoto();
        // The same compression settings are used for camera and album picks.
        configCompress(takePhoto, 1024*1024, 1280, 720);
        takePhoto.onPickFromCapture(imageUri);
    }

    /**
     * 调用相册
     */
    private void pikeByAlbum() {
        TakePhoto takePhoto = getTakePhoto();
        configCompress(takePhoto, 1024*1024, 1280, 720);
        // The pick limit is 4 minus the images the row already holds. For example, a row with 1
        // image can add up to 3, and a row with no list yet can add 4.
        takePhoto.onPickMultiple((4 - (mInfoListBeans.get(mSelectPhotonPosition).remarkImgs != null ? 
            mInfoListBeans.get(mSelectPhotonPosition).remarkImgs.size() : 0)));
    }

    @Override
    public void takeSuccess(TResult result) {
        ArrayList<TImage> images = result.getImages();
        mAppraiseAdapter.setImageList(images, mSelectPhotonPosition);
        // The adapter first receives the new images for the selected row. Then that row's
        // remarkImgs list is uploaded in full.
        updateImage(mInfoListBeans.get(mSelectPhotonPosition).remarkImgs);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    public void takeCancel() {
        LogUtil.e("cq", "取消拍照");
    }

    @Override
    public void selectPhoto(int position) {
        showSelectPhotoDialog();
        // The dialog appears without blocking, so the position is set before any pick result can
        // come back.
        mSelectPhotonPosition = position;
    }
}
