/*
 * Lets a user report errors in a house listing: the listing model passed through the intent
 * supplies the house code shown on screen and the IDs sent on submit. On start it fills in the
 * bound phone number and fetches the selectable error tags, which fill a three-column grid. The
 * user picks tags, writes a description with a live "n/200" counter, and attaches photos from the
 * album or camera. Submitting validates the input. It then either uploads the compressed photos
 * first and submits with the URLs from the upload reply, or submits at once with no images. A
 * successful save closes the screen.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.HouseCorrectAdapter;
import com.cyvilin.magpie.adapter.HouseCorrectUploadImageAdapter;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseTakePhotoActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.HouseErrorModel;
import com.cyvilin.magpie.model.ResponseHouseDetailModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * 纠错
 *
 */

public class HouseCorrectionActivity extends BaseTakePhotoActivity {


    /**
     * Intent extra key shared by actionStart and initBundle; both must use the same key, or
     * mHouseDetailModel is null when initView reads houseCode.
     */
    private static final String HOUSE_INFO = "house_info";
    private HouseCorrectAdapter mHouseCorrectAdapter;
    private HouseCorrectUploadImageAdapter mHouseCorrectUploadImageAdapter;

    /**
     * 房源详情
     */
    private ResponseHouseDetailModel mHouseDetailModel;
    private EditText mEtError;
    private TextView mTvNumber;
    /**
     * Photos picked so far. The upload adapter is redrawn from this list after every add or
     * remove, and pikeByAlbum caps new picks at 3 minus its size.
     */
    private ArrayList<TImage> mImageList;
    private View mBtnCommit;
    /**
     * mName, mPhone and mSelectErrorStr are set by checkData and read later by commitData.
     * commitData may run only after the asynchronous image upload replies, so these values live in
     * fields rather than locals.
     */
    private String mName;
    private String mPhone;
    private String mSelectErrorStr;
    private EditText mEtContactPhone;
    private EditText mEtContactName;

    public static void actionStart(Context context, ResponseHouseDetailModel houseDetailModel) {
        Intent intent = new Intent(context, HouseCorrectionActivity.class);
        intent.putExtra(HOUSE_INFO, houseDetailModel);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mHouseDetailModel = bundle.getParcelable(HOUSE_INFO);

        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_house_correction;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.house_error_correction);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mImageList = new ArrayList<>();
        TextView tvHouseCode = findViewById(R.id.tv_house_code);
        mEtError = findViewById(R.id.et_error);
        mTvNumber = findViewById(R.id.tv_number);
        // Dereferences the model read in initBundle, so the activity must be started with a
        // non-null house_info extra.
        tvHouseCode.setText(String.format("房源编号：%s", mHouseDetailModel.houseCode));

        RecyclerView rvErrorTag = findViewById(R.id.rv_error_tag);
        rvErrorTag.setLayoutManager(new GridLayoutManager(mContext, 3));
        mHouseCorrectAdapter = new HouseCorrectAdapter(mContext);
        rvErrorTag.setAdapter(mHouseCorrectAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView rvHouseCorrect = findViewById(R.id.rv_house_correct);
        rvHouseCorrect.setLayoutManager(linearLayoutManager);
        mHouseCorrectUploadImageAdapter = new HouseCorrectUploadImageAdapter(mContext);
        rvHouseCorrect.setAdapter(mHouseCorrectUploadImageAdapter);

        mBtnCommit = findViewById(R.id.btn_commit);

        mEtContactPhone = findViewById(R.id.et_contact_phone);
        mEtContactName = findViewById(R.id.et_contact_name);
    }

    @Override
    public void initData() {
        super.initData();
        //手机号
        mEtContactPhone.setText(AccountUtils.getBindPhone());
        // Fetches the error tags without a token; the reply arrives in onSuccess under
        // HOUSE_ERROR_ID and fills the tag grid.
        requestServerPostJson(true, URLConstant.HOUSE_ERROR, URLConstant.HOUSE_ERROR_ID, HttpParams.getNoTokenParamStr());
    }

    @Override
    protected void initListener() {
        super.initListener();
        mHouseCorrectUploadImageAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<TImage>() {
            @Override
            public void onItemClick(TImage s, int i) {
                // An item with an empty original path is treated as the add-photo slot and opens
                // the picker. Any other item is removed, using the click position as its index in
                // mImageList, so adapter order must match list order.
                String originalPath = s.getOriginalPath();
                if (TextUtils.isEmpty(originalPath)) {
                    showSelectPhotoDialog();
                } else {
                    mImageList.remove(i);
                    mHouseCorrectUploadImageAdapter.setImages(mImageList);
                }

            }
        });

        mEtError.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // This check only shows a toast; it does not shorten the text.
                if (length >= 200) {
                    ToastUtil.showToast(mContext, "吖，超过200个字了， 有点写不下了");

                }

                mTvNumber.setText(MessageFormat.format("{0}/200", length));

            }
        });

        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData();
            }
        });

    }

    /**
     * Validates in order and stops at the first problem with a toast. It needs at least one tag, a
     * name of at most 30 characters (an empty name passes), and a non-empty phone that passes
     * StringUtils.isMobileNO.
     */
    private void checkData() {
        List<HouseErrorModel> selectList = mHouseCorrectAdapter.getSelectList();
        if (selectList == null || selectList.isEmpty()) {
            ToastUtil.showToast(mContext, R.string.select_problem);
            return;
        }
        mName = mEtContactName.getText().toString();
        if (mName.length() > 30) {
            ToastUtil.showToast(mContext, R.string.name_is_long);
            return;
        }

        mPhone = mEtContactPhone.getText().toString();
        if (StringUtils.isEmpty(mPhone)) {
            ToastUtil.showToast(mContext, R.string.input_contact_phone);
            return;
        } else if (!StringUtils.isMobileNO(mPhone)) {
            ToastUtil.showToast(mContext, R.string.input_correct_moblie);
            return;
        }

        StringBuilder errorBuilder = new StringBuilder();

        // Joins the tag IDs with a trailing comma; for example, dictIds 3 and 7 give "3,7,".
        for (HouseErrorModel houseErrorModel : selectList) {
            errorBuilder.append(houseErrorModel.dictId).append(",");
        }

        mSelectErrorStr = errorBuilder.toString();


        // updateImage returns true when it has started an upload; the submit then happens in
        // onSuccess once the URLs arrive. So commitData(null) runs here only when no photos are
        // attached.
        if (!updateImage()) {
            commitData(null);
        }

    }

    private void commitData(List<String> imgUrls) {
        // The description is trimmed; the name and phone are the values checkData stored.
        String commitHouseErrorParam = HttpParams.commitHouseErrorParam(mHouseDetailModel.houseId, mHouseDetailModel.sfContractId, mSelectErrorStr, mEtError.getText().toString().trim(),
                mName, mPhone, imgUrls);

        requestServerPostJson(true, URLConstant.HOUSE_ERROR_SAVE, URLConstant.HOUSE_ERROR_SAVE_ID, commitHouseErrorParam);
    }

    /**
     * Uploads the compressed copy of each photo, not the original, in one multipart form through
     * mStringCallback; the reply is handled under SAVE_IMAGE_ID.
     */
    private boolean updateImage() {

        if (mImageList.isEmpty()) {
            return false;
        }

        showLoading();

        Map<String, File> fileMap = new HashMap<>();
        for (TImage tImage : mImageList) {
            LogUtil.e("cq", "真实地址" + tImage.getOriginalPath());
            LogUtil.e("cq", "压缩地址" + tImage.getCompressPath());
            File file = new File(tImage.getCompressPath());
            // The map is keyed by file name, so two photos whose compressed files share a name end
            // up as a single entry.
            fileMap.put(file.getName(), file);
        }

        HttpHelper.postForms(StringUtils.getTokenUrl(URLConstant.SAVE_IMAGE), URLConstant.SAVE_IMAGE_ID, "upload", fileMap, null, mStringCallback);

        return true;
    }

    /**
     * 选择图片
     */
    private void showSelectPhotoDialog() {
        // The option order must match selectPhoto: 0 is album, 1 is camera, 2 is cancel.
        DialogHelper.getSelectDialog(mContext, "", new String[]{"从相册选择", "相机", "取消"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                selectPhoto(which);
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
            case 2:
                break;
        }
    }

    /**
     * 相机
     */
    private void pikeByCamera() {
        // Capture target in the public Pictures directory, named by the current time in
        // milliseconds.
        File file = new File(SystemInfoUtils.getExternalPublicPath(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg");
        Uri imageUri = Uri.fromFile(file);

        TakePhoto takePhoto = getTakePhoto();


        // Uses the same compression settings as pikeByAlbum, so both sources give a compress path
        // that updateImage reads.
        configCompress(takePhoto, 1024 * 1024, 2248, 1080);
        takePhoto.onPickFromCapture(imageUri);
    }

    /**
     * 从相册选择
     */
    private void pikeByAlbum() {
        TakePhoto takePhoto = getTakePhoto();
        configCompress(takePhoto, 1024 * 1024, 2248, 1080);
        // Limits the pick to the remaining slots; for example, with 1 photo attached, up to 2 more
        // can be chosen.
        takePhoto.onPickMultiple(3 - mImageList.size());

    }

    @Override
    public void takeSuccess(TResult result) {
        // Appends the new images and hands the whole list back to the adapter.
        mImageList.addAll(result.getImages());
        mHouseCorrectUploadImageAdapter.setImages(mImageList);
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
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        switch (requestCode) {
            case URLConstant.HOUSE_ERROR_ID:
                List<HouseErrorModel> mHouseErrorModels = GsonUtils.toList(result, new TypeToken<List<HouseErrorModel>>() {
                }.getType());
                mHouseCorrectAdapter.setData(mHouseErrorModels);
                break;
            case URLConstant.SAVE_IMAGE_ID:
                // The upload reply is a ';'-separated URL string; for example, "a.jpg;b.jpg" gives
                // two URLs for commitData. An empty reply stops the submit with a toast.
                if (!StringUtils.isEmpty(result)) {
                    String[] array = result.split(";");
                    commitData(Arrays.asList(array));
                } else {
                    ToastUtil.showToast(mContext, R.string.upload_image_error);
                }
                break;

            case URLConstant.HOUSE_ERROR_SAVE_ID:
                // The save succeeded, so the screen closes.
                ToastUtil.showToast(mContext, "提交成功");
                finish();
                break;
        }
    }
}
