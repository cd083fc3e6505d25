/*
 * Shows a complaint form built from a ComplainInitModel passed in as an intent extra, and sends it
 * to the server. setComplainData turns the model's lists into display arrays for the pick dialogs
 * and into maps from display text to server codes; saveComplain later uses these maps to look up
 * the codes for the chosen type and address. On submit, checkData validates the fields and asks
 * for confirmation. It then either posts the complaint at once (request 229) or first uploads the
 * photos (request 159), and onSuccess adds the returned file names before posting. The model extra
 * must be present, because setComplainData reads it without a null check.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseTakePhotoActivity;
import com.cyvilin.magpie.model.ComplainInitModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.SelectorImagesView;
import com.cyvilin.magpie.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class InputComplainActivity extends BaseTakePhotoActivity implements SelectorImagesView.SelectorImageClickListener {

    private ComplainInitModel mComplainInitModel;
    private TextView mTvType;
    private EditText mEtContent;
    private TextView mTvCount;
    private TextView mTvPropertyAddress;
    private EditText mEtName;
    private EditText mEtPhone;
    private TextView mTvComplainCommit;
    private SelectorImagesView mSivShowImage;
    /**
     * Validated values that checkData captures for saveComplain to send.
     */
    private String mType;
    private String mPropertyAddress;
    private String mName;
    private String mPhone;
    private String[] mComplainTypeArray;
    private String[] mPropertyAddressArray;
    /**
     * Maps complaint type name to type code, and stays null when the model has no type list;
     * showComplainTypeDialog treats null as having no options.
     */
    private Map<String, String> mComplainTypeMap;
    /**
     * Maps property address text to its contract code.
     */
    private Map<String, String> mPropertyAddressMap;
    /**
     * File names returned by the image upload, which are sent with the complaint.
     */
    private List<String> mUploadImageList;
    /**
     * Photo files keyed by file name; the LinkedHashMap keeps them in selection order, and two
     * photos with the same file name share one entry.
     */
    private Map<String, File> mFileMap;
    private TextView mTvUploadImageLimit;
    private static final String INFO = "info";


    /**
     * 启动本页面
     */
    public static void actionStart(Context context, ComplainInitModel info) {
        // The model travels as a Parcelable under INFO, the same key that initBundle reads back.
        Intent intent = new Intent(context, InputComplainActivity.class);
        intent.putExtra(INFO, info);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_input_complain;
    }

    @Override
    protected boolean initBundle(Bundle params) {
        mComplainInitModel = params.getParcelable(INFO);
        return super.initBundle(params);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.complain);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightText(R.string.my_complain);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showMyComplain(mContext);
            }
        });
    }


    @Override
    public void initView() {
        mFileMap = new LinkedHashMap<>();
        mUploadImageList = new ArrayList<>();
        mTvType = findViewById(R.id.tv_type);
        mEtContent = findViewById(R.id.et_content);
        mTvCount = findViewById(R.id.tv_count);
        mSivShowImage = findViewById(R.id.siv_show_image);
        mTvPropertyAddress = findViewById(R.id.tv_property_address);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        // Fills in the account's bound phone so the user usually only edits it.
        mEtPhone.setText(AccountUtils.getBindPhone());
        mTvComplainCommit = findViewById(R.id.tv_complain_commit);
        mTvUploadImageLimit = findViewById(R.id.tv_upload_image_limit);
    }

    @Override
    public void initData() {
        super.initData();
        setComplainData(mComplainInitModel);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSivShowImage.setOnItemClickListener(this);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the trimmed length against 500, e.g. "  ab " gives "2/500"; the counter
                // only displays and limits nothing here.
                int length = s.toString().trim().length();
                String result = length + "/500";
                mTvCount.setText(result);
            }
        });

        // 选择物业地址
        mTvPropertyAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressDialog();
            }
        });

        mTvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showComplainTypeDialog();
            }
        });

        mTvComplainCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData();
            }
        });

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Name and phone edits recheck the button state here, while type and address
                // changes call showBtn from their dialog callbacks.
                showBtn();
            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showBtn();
            }
        });
    }


    private void showComplainTypeDialog() {
        // Only a null map, meaning the model had no type list, shows the toast.
        if (mComplainTypeMap == null) {
            ToastUtil.showToast(mContext, "没有可选投诉类型");
            return;
        }
        DialogHelper.getSelectDialog(mContext, "选择投诉类型", mComplainTypeArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // which indexes the array in the order setComplainData filled it, so it matches
                // the model list.
                String type = mComplainTypeArray[which];
                mTvType.setText(type);
                showBtn();
            }
        }).show();
    }

    private void showAddressDialog() {
        if (mPropertyAddressArray == null || mPropertyAddressArray.length == 0) {
            ToastUtil.showToast(mContext, "没有可选物业地址");
            return;
        }
        DialogHelper.getSelectDialog(mContext, "选择物业地址", mPropertyAddressArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String address = mPropertyAddressArray[which];
                mTvPropertyAddress.setText(address);
                showBtn();
            }
        }).show();
    }

    /**
     * Marks the commit button selected only when type, address, name and phone are all non-empty
     * after trimming. This is a visual state only: clicks still reach checkData, which does the
     * full checks, including phone format.
     */
    private void showBtn() {
        String type = mTvType.getText().toString().trim();
        if (StringUtils.isEmpty(type)) {
            mTvComplainCommit.setSelected(false);
            return;
        }
        String address = mTvPropertyAddress.getText().toString().trim();
        if (StringUtils.isEmpty(address)) {
            mTvComplainCommit.setSelected(false);
            return;
        }
        String name = mEtName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            mTvComplainCommit.setSelected(false);
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            mTvComplainCommit.setSelected(false);
            return;
        }
        mTvComplainCommit.setSelected(true);
    }

    private void checkData() {
        // 投诉类型
        String type = mTvType.getText().toString().trim();
        // Each value is stored before its check, so later steps read the same trimmed text;
        // saveComplain is only reached after every check passes.
        mType = type;
        if (StringUtils.isEmpty(type)) {
            ToastUtil.showToast(mContext, "请选择投诉类型");
            return;
        }
        // 物业地址
        String address = mTvPropertyAddress.getText().toString().trim();
        mPropertyAddress = address;
        if (StringUtils.isEmpty(address)) {
            ToastUtil.showToast(mContext, "请选择物业地址");
            return;
        }
        // 姓名
        String name = mEtName.getText().toString().trim();
        mName = name;
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, "请输入称呼");
            return;
        }
        // 电话
        String phone = mEtPhone.getText().toString().trim();
        mPhone = phone;
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, "请输入联系电话");
            return;
        }
        // Format is checked only after the non-empty check, so an empty field gets its own
        // message.
        if (!StringUtils.isMobileNO(phone)) {
            ToastUtil.showToast(mContext, R.string.input_correct_phone);
            return;
        }

        DialogHelper.getConfirmDialog(mContext, "你确定要提交吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Names from an earlier upload are dropped so a repeated submit does not send them
                // twice.
                mUploadImageList.clear();
                // mImageList comes from the base class; with photos, the complaint is posted from
                // onSuccess once the upload answers.
                if (mImageList.isEmpty()) {
                    saveComplain();
                } else {
                    updateImage();
                }

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setTitle(R.string.hint).show();
    }

    private void saveComplain() {
        // 内容描述
        String content = mEtContent.getText().toString().trim();
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/OnlineDisputeAction/saveOnlineDispute");
        // The two map lookups turn the chosen display text into codes. The description is sent as
        // typed and may be empty, since checkData does not check it.
        String complainParam = HttpParams.getSaveComplainParam(mName, mPhone, content, mUploadImageList,
                mPropertyAddress, mComplainTypeMap.get(mType), mComplainInitModel.contractType, mPropertyAddressMap.get(mPropertyAddress));
        // Request code 229 sends the reply to the matching case in onSuccess.
        requestServerPostJson(true, url, 229, complainParam);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // New photos are appended to the current selection, then the widget is redrawn from the
        // full list.
        mImageList.addAll(result.getImages());
        mSivShowImage.setAddImages(mImageList);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void addImage() {
        showChoicePhotoDialog();
    }

    @Override
    public void deleteImage(TImage image, int position) {
        {
            // Removes by object, so position is not used.
            mImageList.remove(image);
            mSivShowImage.setAddImages(mImageList);
        }
    }

    private void updateImage() {
        showLoading();
        // Clears files from a previous attempt so only the current selection is uploaded.
        if (!mFileMap.isEmpty()) {
            mFileMap.clear();
        }
        for (TImage tImage : mImageList) {
            // Uploads the compressed copy, keyed by its file name.
            File file = new File(tImage.getCompressPath());
            mFileMap.put(file.getName(), file);
        }
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/savePageAction/savePage");
        // Multipart post of all files under the form field "upload"; request code 159 sends the
        // reply to onSuccess.
        HttpHelper.postForms(url, 159, "upload", mFileMap, null, mStringCallback);
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        switch (requestCode) {
            // 图片上传
            case 159:
                if (!StringUtils.isEmpty(response)) {
                    // A reply such as "a.jpg;b.jpg" adds two names; an empty reply leaves the
                    // complaint unsent and shows no message.
                    String[] fileNames = response.split(";");
                    mUploadImageList.addAll(Arrays.asList(fileNames));
                    saveComplain();
                }
                break;
            // 投诉提交
            case 229:
                // Only the exact reply "Y" counts as success; any other reply is shown to the user
                // as-is.
                if (StringUtils.isEquals("Y", response)) {
                    ToastUtil.showToast(mContext, "提交成功");
                    finish();
                } else {
                    ToastUtil.showToast(mContext, response);
                }
                break;
        }
    }

    private void setComplainData(ComplainInitModel complainInitModel) {
        // 设置可以上传的图片张数
        mLimit = complainInitModel.onlinePpicSize;
        mSivShowImage.setLimit(mLimit);
        mTvUploadImageLimit.setText("上传图片(最多" + mLimit + "张)");

        List<ComplainInitModel.PropertyaddressAllBean> propertyaddressAllBeans = complainInitModel.propertyaddressAll;
        if (propertyaddressAllBeans != null) {
            // ArrayMap from API 19 (KITKAT) up, HashMap below; both serve the same lookups.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPropertyAddressMap = new ArrayMap<>();
            } else {
                mPropertyAddressMap = new HashMap<>();
            }

            int length = propertyaddressAllBeans.size();
            mPropertyAddressArray = new String[length];
            for (int i = 0; i < length; i++) {
                ComplainInitModel.PropertyaddressAllBean propertyaddressAllBean = propertyaddressAllBeans.get(i);
                // If two entries share an address text, the later contract code replaces the
                // earlier one, though the array still lists both.
                mPropertyAddressMap.put(propertyaddressAllBean.propertyAddress, propertyaddressAllBean.contractCode);
                mPropertyAddressArray[i] = propertyaddressAllBean.propertyAddress;
            }
        }

        List<ComplainInitModel.OnlineTypeAllBean> onlineTypeAllBeans = complainInitModel.onlineTypeAll;
        if (onlineTypeAllBeans != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mComplainTypeMap = new ArrayMap<>();
            } else {
                mComplainTypeMap = new HashMap<>();
            }

            int length = onlineTypeAllBeans.size();
            mComplainTypeArray = new String[length];
            for (int i = 0; i < length; i++) {
                ComplainInitModel.OnlineTypeAllBean onlineTypeAllBean = onlineTypeAllBeans.get(i);
                // Same pattern for types: the name is shown in the dialog and the code is looked
                // up on submit; a repeated name keeps the last code.
                mComplainTypeMap.put(onlineTypeAllBean.onlineTypeName, onlineTypeAllBean.onlineType);
                mComplainTypeArray[i] = onlineTypeAllBean.onlineTypeName;
            }
        }

    }
}
