/*
 * Adds or edits one co-tenant record held in a RoommateModel, which arrives as the "data" extra
 * and goes back to the caller as the "data" extra of result code 2. The "flag" extra picks the
 * mode: "alter" fills the form from the passed model and retitles the screen, while any other
 * value starts from a new empty model. The id-type wheel dialog, the photo-upload result and
 * checkData all write into the same mRoommateModel, so the returned object gathers values from all
 * three paths. Opening the photo-upload screen requires an id type to be known first, and
 * confirming requires checkData to pass.
 */
package com.cyvilin.magpie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.CoTenantRoommateModel;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class EditCoTenantActivity extends BaseActivity {

    /**
     * Read from the "flag" extra; initData calls equals on it, so the extra is expected to be
     * present.
     */
    private String mFlag;
    private TitleBar mTitleBar;
    private TextView mTvIdType;
    private TextView mTvIdPhoto;
    private EditText mEtInputName;
    private EditText mEtInputIdNumber;
    private EditText mEtInputPhoneNumber;
    private EditText mEtInputResidenceAddress;
    private LinearLayout mLlConfirm;
    private TextView mTvConfirm;

    /**
     * Display names for the wheel. Position i pairs with the code at position i in
     * mIdTypeValueData, so both lists must keep the same length and order; for example, picking
     * position 1 gives the second name together with "1013302".
     */
    private List<String> mIdTypeKeyData;
    private List<String> mIdTypeValueData;
    private BottomSheetDialog mIdTypeDialog;

    /**
     * Currently chosen id type name and code. They are seeded from the model in edit mode or set
     * by the wheel, and they are passed on to the upload screen.
     */
    private String mStrIdTypeKey;
    private String mStrIdTypeValue;

    /**
     * The record being built or edited; it is the object returned to the caller on confirm.
     */
    private CoTenantRoommateModel.RoommateModel mRoommateModel;

    /**
     * Front and reverse photo URLs from the last upload result; the same values are also copied
     * into the model.
     */
    private String mIdCardFrontUrl;
    private String mIdCardReverseUrl;

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Extras are read from getIntent() rather than from the bundle parameter.
        Intent intent = getIntent();
        mFlag = intent.getStringExtra("flag");
        // Used as-is in "alter" mode; in any other mode initData replaces it with a new model.
        mRoommateModel = intent.getParcelableExtra("data");
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_co_tenant;
    }

    @Override
    protected void initTitleBar() {
        mTitleBar = (TitleBar) findViewById(R.id.titlebar);
        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitle("添加共同承租人");
        mTitleBar.setTitleSize(17);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mTvIdType = findViewById(R.id.tv_id_type);
        mTvIdPhoto = findViewById(R.id.tv_id_photo);
        mEtInputName = findViewById(R.id.et_input_name);
        mEtInputIdNumber = findViewById(R.id.et_input_id_number);
        mEtInputPhoneNumber = findViewById(R.id.et_input_phone_number);
        mEtInputResidenceAddress = findViewById(R.id.et_input_residence_address);

        mLlConfirm = findViewById(R.id.ll_confirm);
        mTvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    public void initData() {
        mIdTypeKeyData = new ArrayList<>();
        mIdTypeKeyData.add("身份证");
        mIdTypeKeyData.add("护照");
        mIdTypeKeyData.add("港澳台通行证");

        mIdTypeValueData = new ArrayList<>();
        mIdTypeValueData.add("1013301");
        mIdTypeValueData.add("1013302");
        mIdTypeValueData.add("1013304");

        // Edit mode fills the form from the passed record. Any other flag discards whatever was
        // passed, so later writes from the dialog, the upload result and checkData go into a fresh
        // object.
        if (mFlag.equals("alter")) {
            setData();
            mTitleBar.setTitle("修改共同承租人");
        }else{
            mRoommateModel = new CoTenantRoommateModel.RoommateModel();
        }
    }

    /**
     * Shows "已上传" only when both the front and reverse URLs are non-empty; otherwise the photo
     * label keeps its layout text.
     */
    protected void setData() {
        mTvIdType.setText(mRoommateModel.idTypeName);
        if (!StringUtils.isEmpty(mRoommateModel.zmFileUrls) && !StringUtils.isEmpty(mRoommateModel.fmFileUrls)) {
            mTvIdPhoto.setText("已上传");
        }
        // Seeding the chosen type from the model lets the photo button open the upload screen
        // without reopening the type dialog.
        mStrIdTypeKey = mRoommateModel.idTypeName;
        mStrIdTypeValue = mRoommateModel.idType;
        mEtInputName.setText(mRoommateModel.shareName);
        mEtInputIdNumber.setText(mRoommateModel.id);
        mEtInputPhoneNumber.setText(mRoommateModel.phone);
        mEtInputResidenceAddress.setText(mRoommateModel.address);
    }

    @Override
    protected void initListener() {
        mTvIdType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIdTypeDialog();
            }
        });

        mTvIdPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload screen is opened only once a type name or code is set; if both are
                // empty, a toast is shown instead.
                if (StringUtils.isEmpty(mStrIdTypeKey) && StringUtils.isEmpty(mStrIdTypeValue)) {
                    ToastUtil.showToast(mContext, "请选择证件类型!");
                    return;
                }
                skipUploadIdCard(mStrIdTypeKey, mStrIdTypeValue);
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkData also copies the trimmed inputs into mRoommateModel, so the Intent
                // below carries them back.
                if (checkData()) {
                    Intent intent = new Intent();
                    intent.putExtra("data",mRoommateModel);
                    setResult(2,intent);
                    finish();
                }
            }
        });
    }

    /**
     * Validates in form order and stops at the first failing field, showing a toast and returning
     * false. Each field is copied into the model right after it passes, so an early failure can
     * leave some fields updated and others untouched. For example, a valid name with an empty id
     * number stores the name, then returns false.
     */
    private boolean checkData() {
        String idTypeName = mTvIdType.getText().toString().trim();
        if (StringUtils.isEmpty(idTypeName)) {
            ToastUtil.showToast(mContext, "请选择证件类型");
            return false;
        }
        if (StringUtils.isEmpty(mRoommateModel.zmFileUrls) && StringUtils.isEmpty(mRoommateModel.fmFileUrls)) {
            ToastUtil.showToast(mContext, "请上传证件照片");
            return false;
        }
        String name = mEtInputName.getText().toString().trim();
        mRoommateModel.shareName = name;
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, "请输入姓名");
            return false;
        }
        String idNumber = mEtInputIdNumber.getText().toString().trim();
        if (StringUtils.isEmpty(idNumber)) {
            ToastUtil.showToast(mContext, "请输入证件号码");
            return false;
        }
        // The number format is checked only when the shown type name is "身份证"; the other types
        // accept any non-empty number.
        if (StringUtils.isEquals(idTypeName, "身份证") && !StringUtils.isIDCardNO(idNumber)) {
            ToastUtil.showToast(mContext, "请输入正确的身份证号码");
            return false;
        }
        mRoommateModel.id = idNumber;
        String phoneNumber = mEtInputPhoneNumber.getText().toString().trim();
        // Phone is optional: an empty value passes and is stored as an empty string, while a
        // non-empty value must satisfy isMobileNO.
        if (!StringUtils.isEmpty(phoneNumber) && !StringUtils.isMobileNO(phoneNumber)) {
            ToastUtil.showToast(mContext, "请输入正确的手机号");
            return false;
        }
        mRoommateModel.phone = phoneNumber;
        String residenceAddress = mEtInputResidenceAddress.getText().toString().trim();
        if (StringUtils.isEmpty(residenceAddress)) {
            ToastUtil.showToast(mContext, "请输入户籍地址");
            return false;
        }
        mRoommateModel.address = residenceAddress;
        return true;
    }

    /**
     * Builds a new bottom sheet on every call. Because it is not cancelable, it closes only
     * through the cancel or commit buttons. The wheel listener writes each selection straight into
     * the fields and the model, so commit only has to dismiss; cancel also clears the type label,
     * which makes checkData fail on the id type until one is picked again.
     */
    private void showIdTypeDialog() {
        mIdTypeDialog = new BottomSheetDialog(mContext);
        mIdTypeDialog.setContentView(R.layout.dialog_public_cause);
        mIdTypeDialog.setCancelable(false);
        TextView tvCancel = (TextView) mIdTypeDialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIdTypeDialog.dismiss();
                mTvIdType.setText("");
            }
        });
        TextView tvCommit = mIdTypeDialog.findViewById(R.id.tv_commit);
        WheelView wheelView = (WheelView) mIdTypeDialog.findViewById(R.id.wv_public_cause);
        wheelView.setWheelAdapter(new ArrayWheelAdapter<>(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelSize(5);
        wheelView.setWheelData(mIdTypeKeyData);
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                mStrIdTypeKey = item;
                mTvIdType.setText(mStrIdTypeKey);
                // The wheel position indexes the parallel code list, so the name and the code stay
                // paired.
                mStrIdTypeValue = mIdTypeValueData.get(position);
                mRoommateModel.idType = mStrIdTypeValue;
                mRoommateModel.idTypeName = mStrIdTypeKey;
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIdTypeDialog.dismiss();
            }
        });
        mIdTypeDialog.show();
    }

    private void skipUploadIdCard(String idTypeKey, String idTypeValue) {
        // Passes the chosen type and the model's current front and reverse URLs; the reply is
        // handled in onActivityResult by its result code 79.
        UIHelper.showRenewUploadIDCard(EditCoTenantActivity.this, idTypeKey, idTypeValue, mRoommateModel.zmFileUrls, mRoommateModel.fmFileUrls, 78);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 79 is handled here, whatever the request code. Its extras give the
        // front and reverse URLs, which go into the model so that checkData and the next upload
        // call see them; every other result goes to the superclass.
        if (resultCode == 79) {
            mTvIdPhoto.setText("已上传");
            mIdCardFrontUrl = data.getStringExtra("id_card_front_url");
            mIdCardReverseUrl = data.getStringExtra("id_card_reverse_url");
            mRoommateModel.zmFileUrls = mIdCardFrontUrl;
            mRoommateModel.fmFileUrls = mIdCardReverseUrl;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
