/*
 * Runs the first step of contract binding: the user enters a name, a certificate type, a
 * certificate number and a contract number. Certificate types are loaded from a server dictionary
 * on the first tap and cached as display name to id; the dialog then opens. The bind request's
 * parameter map is kept for the second step. If the response says a code is needed, the
 * verification screen gets that map; otherwise a complete-bind request is sent here with an empty
 * code. A successful bind refreshes and opens a contract list, then closes the screen.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.BindContractModel;
import com.cyvilin.magpie.model.DictionaryModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.List;
import java.util.Map;

public class BindingContractActivity extends BaseActivity {


    private EditText mEtName;

    private TextView mTvCertificateType;

    private EditText mEtCertificateCode;

    private Button mBtConfirmBinding;

    private EditText mEtContractCode;

    /**
     * Kept after the bind request because both the direct complete-bind request and the
     * verification screen build on it.
     */
    private Map<String, String> mBindContractParam;

    /**
     * Display name to dictionary id, null until the first dictionary response. ArrayMap orders
     * keys by hash, so the dialog's order need not match the server's order.
     */
    private Map<String, String> mDictionaryModelMap;

    private String mUserType;

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing extra falls back to "0", the my-contract path.
        mUserType = bundle.getString("userType", "0");
        return super.initBundle(bundle);
    }

    public static void actionStart(Context context, String userType) {
        Intent intent = new Intent(context, BindingContractActivity.class);
        intent.putExtra("userType", userType);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.binding_contract);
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
        return R.layout.activity_binding_contract;
    }

    @Override
    public void initView() {
        mEtName = findViewById(R.id.et_name);
        mEtCertificateCode = findViewById(R.id.et_certificate_code);
        mEtContractCode = findViewById(R.id.et_contract_code);
        mBtConfirmBinding = findViewById(R.id.bt_confirm_binding);
        mTvCertificateType = findViewById(R.id.tv_certificate_type);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtConfirmBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindContract();
            }
        });
        mTvCertificateType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCertificateType();
            }
        });
    }

    private void showCertificateType() {
        // The first tap only loads the dictionary; handleCertificateType calls back into this
        // method, so the dialog opens once the data arrives.
        if (mDictionaryModelMap == null) {
            getDictionary();
            return;
        }
        // The click listener indexes this same array with which, so the chosen position maps
        // straight to its display name.
        String[] items = mDictionaryModelMap.keySet().toArray(new String[0]);
        DialogHelper.getSelectDialog(mContext, "证件类型", items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selectItem = items[which];
                mTvCertificateType.setText(selectItem);
                dialog.dismiss();
            }
        }).show();
    }

    private void getDictionary() {
        requestServerPostJson(true, StringUtils
                .getTokenUrl(URLConstant.GET_DICTIONARY), URLConstant.GET_DICTIONARY_ID, HttpParams.getDictionaryParam("10133"));
    }

    private void bindContract() {
        String name = mEtName.getText().toString().trim();
        String certificateType = mTvCertificateType.getText().toString().trim();
        String certificateCode = mEtCertificateCode.getText().toString().trim();
        String contractCode = mEtContractCode.getText().toString().trim();
        // Fields are checked in screen order, and the first empty one shows its toast and stops
        // the request.
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, R.string.name_not_empty);
            return;
        } else if (StringUtils.isEmpty(certificateType)) {
            ToastUtil.showToast(mContext, R.string.certificate_type_not_empty);
            return;
        } else if (StringUtils.isEmpty(certificateCode)) {
            ToastUtil.showToast(mContext, R.string.certificate_code_not_empty);
            return;
        } else if (StringUtils.isEmpty(contractCode)) {
            ToastUtil.showToast(mContext, R.string.contract_code_not_empty);
            return;
        }
        // The displayed type name is mapped back to its dictionary id; for the combined Beijing
        // option this is the comma-joined pair of ids.
        mBindContractParam = HttpParams.getBindContractParam(mDictionaryModelMap.get(certificateType), certificateCode,
                contractCode, name, mUserType);
        // The map is kept in its raw form for the second step, and only this JSON copy is posted.
        String param = GsonUtils.toJsonString(mBindContractParam);
        requestServerPostJson(true, StringUtils
                .getTokenUrl(URLConstant.BIND_CONTRACT), URLConstant.BIND_CONTRACT_ID, param);
    }

    @Override
    protected void onSuccess(String successMsg, int requestCode) {
        super.onSuccess(successMsg, requestCode);
        switch (requestCode) {
            case URLConstant.BIND_CONTRACT_ID:
                setBindContract(successMsg);
                break;
            case URLConstant.GET_DICTIONARY_ID:
                handleCertificateType(successMsg);
                break;
            // Reached through completeBindContract when no code is needed; both user types refresh
            // here, and only the non-"0" path also shows the server message.
            case URLConstant.COMPLETE_BIND_CONTRACT_ID:
                refreshMy(true);
                if (StringUtils.isEquals(mUserType, "0")) {
                    UIHelper.showMyContract(mContext);
                } else {
                    ToastUtil.showToast(mContext, successMsg);
                    UIHelper.showOwnerContract(mContext);
                }
                finish();
                break;
        }
    }

    private void setBindContract(String successMsg) {
        BindContractModel model = GsonUtils.toObject(successMsg, BindContractModel.class);
        // Only isNeedVcode "1" sends the user to the code screen; any other value, including null,
        // completes the bind directly with the returned tenantPhone.
        if (StringUtils.isEquals("1", model.isNeedVcode)) {
            UIHelper.showBindContractVerificationCode(mContext, model, mBindContractParam, mUserType);
        } else {
            completeBindContract(model.tenantPhone);
        }
    }

    private void completeBindContract(String tenantPhone) {
        // Sends an empty code and an empty final flag, where the code screen passes the code and
        // "1".
        String completeBindContractParam = HttpParams.getCompleteBindContractParam(mBindContractParam, tenantPhone, "", mUserType, "");
        requestServerPostJson(true, StringUtils
                .getTokenUrl(URLConstant.COMPLETE_BIND_CONTRACT), URLConstant.COMPLETE_BIND_CONTRACT_ID, completeBindContractParam);
    }

    private void handleCertificateType(String response) {
        // The cache is rebuilt from scratch on each dictionary response, not merged.
        mDictionaryModelMap = new ArrayMap<>();
        List<DictionaryModel> models = GsonUtils.toList(response, new TypeToken<List<DictionaryModel>>() {

        }.getType());
        if (CommonUtils.isBeijing()) {
            // In Beijing the two military ID types are offered as one combined option
            for (DictionaryModel model : models) {
                // Example: if the server returns type A with id a plus ids 1013303 and 1013306,
                // the map ends up as A→a and "军官证/军人身份证"→"1013303,1013306".
                if (!StringUtils.isEquals("1013303", model.id) && !StringUtils.isEquals("1013306", model.id)) {
                    mDictionaryModelMap.put(model.dictTypeName, model.id);
                }
            }
            mDictionaryModelMap.put("军官证/军人身份证", "1013303,1013306");
        } else {
            for (DictionaryModel model : models) {
                mDictionaryModelMap.put(model.dictTypeName, model.id);
            }
        }
        // Opens the dialog right after loading, which completes the tap that started the load.
        showCertificateType();
    }
}
