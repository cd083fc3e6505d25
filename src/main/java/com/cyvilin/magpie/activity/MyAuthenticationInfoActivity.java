/*
 * Shows the logged-in user's certification record, read-only. initData sends one GET, and
 * onSuccess, filtered by request id, parses the JSON and fills five text views, masking the name
 * and ID number first. onSuccess writes to the fields that initView looks up, so those lookups
 * must have run before a response arrives.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.ResponseCertificationModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 我的认证信息: the user's attestation record (request 128), with name and ID number masked.
 */
public class MyAuthenticationInfoActivity extends BaseActivity {
    private TextView mTvUserName;
    private TextView mTvCredentialsType;
    private TextView mTvCredentialsNo;
    private TextView mTvAuthType;
    private TextView mTvAuthTime;

    /**
     * Takes no extras; everything shown is fetched from the server.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyAuthenticationInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.my_authentication_info_title);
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
        mTvUserName = findViewById(R.id.tv_auth_user_name);
        mTvCredentialsType = findViewById(R.id.tv_auth_credentials_type);
        mTvCredentialsNo = findViewById(R.id.tv_auth_credentials_no);
        mTvAuthType = findViewById(R.id.tv_auth_type);
        mTvAuthTime = findViewById(R.id.tv_auth_time);
    }

    @Override
    public void initData() {
        super.initData();
        // Sends no parameters. The id passed here is the one onSuccess checks, which keeps this
        // response apart from other requests.
        requestServerGet(true, URLConstant.GET_DETAIL_CERTIFICATION, URLConstant.GET_DETAIL_CERTIFICATION_ID, new ArrayMap<>());
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        // Other request ids get only the base class handling above.
        if (URLConstant.GET_DETAIL_CERTIFICATION_ID == requestCode) {
            ResponseCertificationModel model = GsonUtils.toObject(result, ResponseCertificationModel.class);
            // An empty or unparsable body leaves the views as the layout set them.
            if (model == null) {
                return;
            }
            // Only the name and ID number are masked; type, auth type and time are shown as the
            // server sent them.
            mTvUserName.setText(StringUtils.maskName(model.userName));
            mTvCredentialsType.setText(model.credentialsType);
            mTvCredentialsNo.setText(StringUtils.maskIDNumber(model.credentialsNo));
            mTvAuthType.setText(model.authType);
            mTvAuthTime.setText(model.authTime);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_authentication_info;
    }
}
