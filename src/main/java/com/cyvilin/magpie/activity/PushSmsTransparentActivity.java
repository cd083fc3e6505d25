/*
 * Routes a user who opens a renewal link or a notification intent to the screen matching the
 * contract's renewal state. onCreate runs initBundle, getContentView, initView and initData in
 * that order. initBundle takes the contract id from the "xiangyurenew" link's query or from the
 * intent extras. initData requires a login, then posts the id and maps the returned state code to
 * a screen. Every error path shows a toast and finishes.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.okhttp.callback.StringCallback;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析短信里面的数据 获取相应的 contractId 跳转到相应的界面
 *
 */
public class PushSmsTransparentActivity extends Activity {

    private String mCfContractId;
    private String userSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
        getContentView();
        initView();
        initData();

    }

    protected void initBundle() {
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        // For the link scheme, the contract id comes from the cfContractId query parameter and
        // userSource is set to the fixed SMS-entry label; otherwise both come from the extras.
        if (StringUtils.isEquals(scheme, "xiangyurenew")) {
            LogUtil.e("cq", "浏览器进入");
            Uri data = intent.getData();
            userSource = "短信进入";
            mCfContractId = data.getQueryParameter("cfContractId");
        } else {
            // Either value may be null when the extras are missing; both are passed on unchanged.
            mCfContractId = intent.getStringExtra("cfContractId");
            userSource = intent.getStringExtra("userSource");
        }
    }

    public void initView() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void initData() {
        // Without a login a toast is shown, no request is made, and the activity closes.
        if (AccountUtils.isLogin()) {
            getHttpContractStatus();
        } else {
            ToastUtil.showToast(this, "您还未登录 请您重新登录");
            finish();
        }
    }

    private void getHttpContractStatus() {
        // The body is a no-token parameter map plus cfContractId, serialized to JSON; the token
        // travels in the URL through StringUtils.getTokenUrl.
        Map<String, String> map = HttpParams.getNoTokenParamMap();
        map.put("cfContractId", mCfContractId);
        String json = GsonUtils.toJsonString(map);

        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/appCfContractAction/getContractStateTransition");
        // The reply is handled here in the callback itself, since this class extends Activity
        // directly rather than the app's base activity.
        HttpHelper.postJson(this, url, 274, json, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(getApplicationContext(), "网络请求失败，请稍后重试");
                PushSmsTransparentActivity.this.finish();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The opt getters don't throw on missing fields: success defaults to false, so
                    // an incomplete reply takes the error-toast path.
                    boolean success = jsonObject.optBoolean("success");
                    String data = jsonObject.optString("data");
                    String error = jsonObject.optString("error");
                    if (success) {
                        setData(data);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), error);
                        PushSmsTransparentActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getApplicationContext(), "数据解析失败，请稍后重试");
                    PushSmsTransparentActivity.this.finish();
                }
            }
        });
    }


    private void setData(String data) {
        // States 1, 2, 3 and 5 open the renewal request; 4 and 8 open the renewed-info
        // confirmation; 6, 7, 9 and 11 open the completion screen with the code passed along; 10
        // opens the contract list. Any other value reaches default, which neither navigates nor
        // finishes, so the activity stays open.
        switch (data) {
            case "1":
            case "2":
            case "3":
            case "5":
                UIHelper.showIWantRenew(this, mCfContractId, userSource);
                finish();
                break;

            case "4":
            case "8":
                UIHelper.showRenewedInfoConfirm(this, null, mCfContractId, userSource);
                finish();
                break;
            case "6":
            case "7":
            case "9":
            case "11":
                UIHelper.showRenewalCompleted(this, data);
                finish();
                break;
            case "10":
                UIHelper.showMyContract(this);
                finish();
                break;
            default:
                break;

        }
    }

    protected int getContentView() {
        return R.layout.activity_transparent;
    }
}
