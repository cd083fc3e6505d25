/*
 * Checks the two text fields locally, posts them as JSON and, only on success for this request id,
 * stores the authenticated flag, refreshes the profile pages and closes. Empty input stops at a
 * toast before any request is made. The right title-bar icon opens a help web page instead.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.api.WebUrlConstants;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.Map;

/**
 * 实名认证: the user enters name and ID number, sent with request 301. On success the account is
 * marked as authenticated and the "my" pages are told to refresh.
 */
public class AuthenticateIdentityActivity extends BaseActivity {
    private EditText mEtName;
    private EditText mEtCertificateCode;
    private Button mBtConfirm;

    /**
     * Takes an Activity rather than a plain Context, so the start happens from an existing
     * activity task.
     */
    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, AuthenticateIdentityActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.person_authentication);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightBackground(R.mipmap.icon_doubt);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWebView(mContext, WebUrlConstants.MY_AUTHENTICATION_DOUBT);
            }
        });
    }

    @Override
    public void initView() {
        mEtName = findViewById(R.id.et_name);
        mEtCertificateCode = findViewById(R.id.et_certificate_code);
        mBtConfirm = findViewById(R.id.bt_confirm);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    /**
     * Both values are trimmed first, so input of spaces alone counts as empty. The name is checked
     * before the ID number, so with both empty only the name toast appears.
     */
    private void commit() {
        String name = mEtName.getText().toString().trim();
        String code = mEtCertificateCode.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, R.string.name_not_empty);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(mContext, R.string.certificate_code_not_empty);
            return;
        }
        // The same names the attestation record (request 128) comes back with.
        Map<String, String> param = HttpParams.getNoTokenParamMap();
        param.put("userName", name);
        param.put("credentialsNo", code);
        // The map is turned into a JSON string and posted to the attestation endpoint. The URL is
        // not wrapped by getTokenUrl, unlike the other requests in these screens.
        requestServerPostJson(true, URLConstant.USER_ATTESTATION, URLConstant.USER_ATTESTATION_ID, GsonUtils.toJsonString(param));
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        // The base handler runs first. Only the attestation id triggers the local updates, so
        // other responses reaching this method change nothing here.
        if (URLConstant.USER_ATTESTATION_ID == requestCode) {
            // The flag is stored from the success callback alone; the response body is not read.
            AccountUtils.saveAuthentication(true);
            refreshMy(true);
            ToastUtil.showToast(mContext, R.string.authentication_success);
            // Finishing after the toast returns the user to whichever screen launched this one.
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_authenticate_identity;
    }
}
