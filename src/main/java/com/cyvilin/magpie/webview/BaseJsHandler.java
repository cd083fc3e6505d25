/*
 * Bridges page script to native screens through @JavascriptInterface methods. These let a loaded
 * page open another web page, close itself, show a share dialog, ask for the login token, start
 * the lease-renewal flow, or open the repair, complaint and online-service screens. Each call acts
 * through the hosting BaseWebViewActivity, which also receives token values back via
 * loadJsFunction. Renewal takes three steps: renewContract reads a contract id,
 * getHttpContractStatus asks the server for that contract's state, and setData maps the returned
 * state code to a screen. The service entry points first pass checkLogin, which opens the login
 * screen and stops the call when no user is logged in.
 */
package com.cyvilin.magpie.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseWebViewActivity;
import com.cyvilin.magpie.model.BaseResponse;
import com.cyvilin.magpie.model.ComplainInitModel;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.okhttp.callback.StringCallback;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS方法处理类
 */

public class BaseJsHandler {

    /**
     * The single-argument constructor uses this name. Subclasses may pass their own, as the
     * cancel-contract handler does with "webView".
     */
    private static final String DEFAULT_NAME = "App";

    private String mName;
    protected BaseWebViewActivity mActivity;

    public BaseJsHandler(BaseWebViewActivity activity) {
        this(DEFAULT_NAME, activity);
    }

    public BaseJsHandler(String name, BaseWebViewActivity activity) {
        mName = name;
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Does nothing when either the intent or the host activity is null.
     */
    protected void startActivity(Intent intent) {
        if (intent != null && mActivity != null) {
            mActivity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void openNewWeb(String url) {
        UIHelper.showWebView(mActivity, url);
    }

    @JavascriptInterface
    public void finishWeb() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @JavascriptInterface
    public void nativeShare(String data) {
        LogUtil.e("cq", data);
        // An empty payload gets a failure toast. Otherwise the JSON is mapped to a
        // ShareContentModel and shown in a share dialog.
        if (StringUtils.isEmpty(data)) {
            ToastUtil.showToast(mActivity, R.string.share_failure);
        } else {
            ShareContentModel shareContent = GsonUtils.toObject(data, ShareContentModel.class);
            showShare(shareContent);
        }
    }

    private void showShare(ShareContentModel shareContent) {
        DialogHelper.showShareDialog(mActivity, shareContent).show();
    }

    /**
     * 登录Token超时
     */
    @JavascriptInterface
    public void tokenTimeout() {
        mActivity.reLogin();
    }

    /**
     * js调用的本地方法,获取登录信息
     */
    @JavascriptInterface
    public void getData(String json) {
        // Logged-out users are sent to login with request code 42 and the page gets no reply.
        // Logged-in users get the token pushed back to the page through loadJsFunction.
        if (!AccountUtils.isLogin()) {
            UIHelper.showLogin(mActivity, 42);

        } else {
            String token = AccountUtils.getToken();
            mActivity.loadJsFunction("setData", "setData", token);
        }
    }

    /**
     * js调用的本地方法,获取登录信息
     */
    @JavascriptInterface
    public void getAppToken(String isLogin) {
        // Only an argument of exactly "1" requires a logged-in user. For any other value, the
        // current token is sent back to the page whatever the login state.
        if (StringUtils.isEquals("1", isLogin)) {
            //如果已经登录,执行JS方法
            if (!AccountUtils.isLogin()) {
                UIHelper.showLogin(mActivity, 42);
            } else {
                String token = AccountUtils.getToken();
                mActivity.loadJsFunction("setAppToken", token);
            }
        } else {
            String token = AccountUtils.getToken();
            mActivity.loadJsFunction("setAppToken", token);
        }
    }

    /**
     * 续租
     */
    @JavascriptInterface
    public void renewContract(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString yields an empty string when the key is absent, so in that case the status
            // request still goes out with an empty id.
            String cfContractId = jsonObject.optString("cfContractId");
            getHttpContractStatus(cfContractId);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast(mActivity, e.getMessage());
        }
    }

    private void getHttpContractStatus(final String cfContractId) {
        Map<String, String> map = HttpParams.getNoTokenParamMap();
        map.put("cfContractId", cfContractId);
        String jsonString = GsonUtils.toJsonString(map);
        final int FLAG = 0x112;
        // The loading indicator shown here is hidden in both onError and onResponse, so every
        // outcome of the request clears it.
        mActivity.showLoading();
        HttpHelper.postJson(this, StringUtils.getTokenUrl("/mobileAPI/v4_0/appCfContractAction/getContractStateTransition"), FLAG, jsonString, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mActivity.hideLoading();
                ToastUtil.showToast(mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                mActivity.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.optBoolean("success");
                    // data carries the contract state code that setData switches on; error is the
                    // message shown when success is false.
                    String data = jsonObject.optString("data");
                    String error = jsonObject.optString("error");
                    if (success) {
                        BaseJsHandler.this.setData(data, cfContractId);
                    } else {
                        ToastUtil.showToast(mActivity, error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(mActivity, e.getMessage());
                }
            }
        });
    }

    /**
     * Maps a state code string to the next screen. For example, "4" opens the renewed-info
     * confirmation with a null second argument, and "10" opens the contract list. An unknown or
     * empty code, such as the empty string optString returns for a missing data field, matches no
     * case and does nothing.
     */
    private void setData(String contractStatus, String cfContractId) {
        //根据合同状态跳转对应页面
        switch (contractStatus) {
            case "1":
            case "2":
            case "3":
            case "5":
            case "6":
                UIHelper.showIWantRenew(mActivity, cfContractId,"租约变更");
                break;
            case "4":
            case "8":
                UIHelper.showRenewedInfoConfirm(mActivity, null, cfContractId,"租约变更");
                break;
            case "7":
            case "9":
            case "11":
                // Only this branch forwards the state code itself to the next screen.
                UIHelper.showRenewalCompleted(mActivity, contractStatus);
                break;
            case "10":
                UIHelper.showMyContract(mActivity);
                break;
            default:
                break;
        }
    }

    /**
     * js调用的本地方法
     */
    @JavascriptInterface
    public void serviceRepair() {
        // Repair checks three conditions in order: login, a city that supports repair, and a held
        // contract. Without a contract, the account's repair message is shown, falling back to a
        // fixed string resource when that message is empty.
        if (!checkLogin()) {
            return;
        }
        // 可以获取报修
        if (AccountUtils.isCanRepairCity()) {
            // 有合同
            if (AccountUtils.isHaveCFContract()) {
                UIHelper.showSelectRepairs(mActivity); // 打开报修
            } else {
                String msg = AccountUtils.getRepairMsg();
                if (StringUtils.isEmpty(msg)) {
                    ToastUtil.showToast(mActivity, R.string.not_repairs);
                } else {
                    ToastUtil.showToast(mActivity, msg);
                }
            }
        } else {
            // 不支持报修
            ToastUtil.showToast(mActivity, R.string.current_city_not_repairs);
        }
    }

    /**
     * js调用的本地方法
     */
    @JavascriptInterface
    public void serviceComplaints() {
        if (!checkLogin()) {
            return;
        }
        // The same "CF" contract type sent here is also set on the parsed model in complain before
        // the complaint screen opens.
        String param = HttpParams.getInitComplainParam("CF");
        HttpHelper.postJson(this, StringUtils.getTokenUrl(URLConstant.INIT_COMPLAIN), URLConstant.INIT_COMPLAIN_ID, param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                complain(response);
            }
        });
    }

    /**
     * Two cases end with the same fixed toast: an empty response, and a successful response whose
     * address list is null or empty. An unsuccessful response shows the server's error instead.
     */
    private void complain(String response) {
        if (StringUtils.isEmpty(response)) {
            ToastUtil.showToast(mActivity, "您还没有入住相寓");
        } else {
            // The anonymous TypeToken subclass keeps the generic argument, so Gson can build
            // BaseResponse<ComplainInitModel> rather than a raw type.
            Type type = new TypeToken<BaseResponse<ComplainInitModel>>() {
            }.getType();
            BaseResponse<ComplainInitModel> complainInitResponse = GsonUtils.toObject(response, type);
            if (complainInitResponse.success) {
                ComplainInitModel model = complainInitResponse.data;
                if (model.propertyaddressAll != null && !model.propertyaddressAll.isEmpty()) {
                    model.contractType = "CF";
                    UIHelper.showInputComplain(mActivity, model);
                } else {
                    ToastUtil.showToast(mActivity, "您还没有入住相寓");
                }
            } else {
                ToastUtil.showToast(mActivity, complainInitResponse.error);
            }
        }

    }

    /**
     * js调用的本地方法
     */
    @JavascriptInterface
    public void serviceOnline() {
        if (!checkLogin()) {
            return;
        }
        UIHelper.showOnLineCustomerService(mActivity);
    }

    /**
     * Unlike getData and getAppToken, this opens login without a request code.
     */
    private boolean checkLogin() {
        if (AccountUtils.isLogin()) {
            return true;
        }
        UIHelper.showLogin(mActivity);
        return false;
    }
}
