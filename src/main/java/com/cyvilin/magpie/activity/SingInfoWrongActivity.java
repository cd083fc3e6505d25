/*
 * Lets the user report that the signing information is wrong by typing a description and
 * submitting it. The contract id arrives through the "conid" extra, which actionStart sets and
 * initBundle reads. Tapping commit trims the text and posts it to the sign objection endpoint,
 * together with the contract id and the fixed flag "N". Only a successful response carrying the
 * matching request code opens the contract list and closes this screen.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

public class SingInfoWrongActivity extends BaseActivity {

    private TextView mCommit;
    private EditText mWrongContent;

    private String mContent;
    private String mContractId;

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Defaults to an empty string when the extra is missing, so mContractId is not null when
        // the request is built.
        mContractId = bundle.getString("conid","");
        return super.initBundle(bundle);
    }

    @Override
    public void initView() {
        mWrongContent = (EditText) findViewById(R.id.et_wrong_content);
        mCommit = (TextView) findViewById(R.id.tv_commit);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("签约信息有误");
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read and trimmed at tap time. No check runs before the request, so
                // an empty box is submitted as an empty string.
                mContent = mWrongContent.getText().toString().trim();
                getSignObjection();
            }
        });
    }


    private void getSignObjection() {
        // The token goes into the URL through getTokenUrl. SIGN_OBJECTION_ID is the request code
        // that onSuccess matches to recognise this response.
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.SIGN_OBJECTION),
                URLConstant.SIGN_OBJECTION_ID, HttpParams.getSingInfoWrong(mContractId,"N",mContent));
    }

    @Override
    protected void onSuccess(String json, int requestCode) {
        super.onSuccess(json, requestCode);
        // Responses with other request codes get only the base class handling, and the screen
        // stays open.
        if (requestCode == URLConstant.SIGN_OBJECTION_ID) {
            UIHelper.showMyContract(mContext);
            finish();
        }
    }

    public static void actionStart(Context context,String contractId) {
        Intent intent = new Intent(context, SingInfoWrongActivity.class);
        // Must match the "conid" key that initBundle reads.
        intent.putExtra("conid",contractId);
        context.startActivity(intent);
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_singinfowrong;
    }

}
