/*
 * Receives the outcome of a share started through the share SDK. onCreate creates the API handle
 * and passes it the launching intent, and onNewIntent passes it any later intent; the handle calls
 * back onResp on this activity, which maps the result code to a message, shows it as a toast and
 * closes the activity.
 */
package com.cyvilin.magpie.apshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.utils.ToastUtil;

public class ShareEntryActivity extends Activity implements IAPAPIEventHandler {

    private IAPApi api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        api = APAPIFactory.createZFBApi(getApplicationContext(), "YOUR_ALIPAY_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Storing the new intent first keeps getIntent in step with the intent being handled.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int strRes;
        switch (baseResp.errCode) {
            case -2:
                strRes = R.string.errcode_cancel;
                break;
            case 0:
                strRes = R.string.share_success;
                break;
            case -3:
                strRes = R.string.share_failure;
                break;
            case -4:
                strRes = R.string.cancel_share;
                break;
            // Any code other than 0, -2, -3 or -4 lands here; for example, -1 shows the
            // unknown-error string.
            default:
                strRes = R.string.errcode_unknown;
                break;
        }

        ToastUtil.showToast(this, strRes);
        finish();
    }
}
