/*
 * Abstract base for the app's activities that runs a fixed setup sequence and a shared request
 * pipeline. onCreate lets a subclass check its extras in initBundle, then sets the layout and runs
 * status bar, title bar, view, data and listener setup in that order. The requestServer* helpers
 * can show one shared loading dialog, then send through HttpHelper with mStringCallback. That
 * callback hides the dialog and passes each reply to onSuccess or one of two onFailure overloads,
 * keyed by the integer request id. Re-login is started with request code 42, and a result of 43
 * reruns view, data and listener setup; font scale is pinned to the default.
 */
package com.cyvilin.magpie.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HostManager;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.event.ERefreshMyInfo;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.interf.BaseActivityInterface;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.okhttp.callback.StringCallback;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.LoadingDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity implements BaseActivityInterface {

    /**
     * 上下文对象
     */
    protected Context mContext;

    /**
     * Created by showLoading on first use and reused for every later request of this activity.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * 返回JSON
     */
    protected StringCallback mStringCallback = new StringCallback() {
        // The exception-type checks run before the message check. A connection failure or a
        // timeout shows its toast and reaches onFailure(Exception, int). An error whose message
        // StringUtils reports as HTTP 404 opens the close-app screen, finishes the activity and
        // skips onFailure.
        @Override
        public void onError(Call call, Exception e, int id) {
            hideLoading();
            LogUtil.e("cq", e.toString());
            if (e instanceof ConnectException) {
                ToastUtil.showToastLong(mContext, R.string.net_error);
                onFailure(e, id);
            } else if (e instanceof SocketTimeoutException) {
                ToastUtil.showToastLong(mContext, R.string.net_time_out);
                onFailure(e, id);
            } else if (StringUtils.isHttp404(e.getMessage())) {
                UIHelper.showCloseAPP(mContext);
                finish();
            } else {
                ToastUtil.showToastLong(mContext, R.string.net_connect_error);
                onFailure(e, id);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            // The id is passed so a subclass can keep its dialog up for particular requests; the
            // base version hides it for every id.
            hideLoading(id);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (HostManager.isOfficeRequest(id)) {//直接获取，官网数据没有封装
                    // org.json optString turns a numeric 200 into "200", so both string and number
                    // statuses match; on failure the status is passed as the code, with an empty
                    // data string and a null message.
                    String status = jsonObject.optString("status");
                    if (StringUtils.isEquals(status, "200")) {//请求成功
                        String data = jsonObject.optString("data");
                        onSuccess(data, id);
                    } else {//请求失败
                        LogUtil.e("cq", "网经接口错误= " + jsonObject.optString("msg"));
                        onFailure(status, "", null, id);
                    }
                } else {
                    // Missing keys read as defaults here: optString gives an empty string,
                    // optBoolean gives false and optInt gives 0, so a reply with neither success
                    // nor code ends in onFailure with code "0".
                    String data = jsonObject.optString("data");
                    if (jsonObject.optBoolean("success")) {
                        onSuccess(data, id);
                    } else {
                        int code = jsonObject.optInt("code");
                        String error = jsonObject.optString("data");
                        // A code of 200 without success=true still counts as success; for most ids
                        // the data field is delivered, e.g.
                        // {"success":false,"code":200,"data":"x"} with id 50 gives onSuccess("x",
                        // 50).
                        if (code == 200) {//请求成功
                            // For id 105 the token field replaces data and falls through to the
                            // onSuccess call below, so {"code":200,"token":"abc"} gives
                            // onSuccess("abc", 105).
                            if (id == 105) {//返回token
                                error = jsonObject.optString("token");
                            } else if (id == 278 || id == 304 || id == 100 || id == 207
                                    || id == 290 || id == 292 || id == 293 || id == 294
                                    || id == 296 || id == 300) {
                                //直接返回完整响应
                                onSuccess(response, id);
                                // Returning here keeps these ids from also reaching the onSuccess
                                // call below.
                                return;
                            } else if (id == 130) {//返回user字段
                                onSuccess(jsonObject.optString("user"), id);
                                return;
                            }

                            onSuccess(error, id);
                        } else {//请求失败
                            // Example: {"code":401,"data":"x","msg":"bad"} becomes
                            // onFailure("401", "x", "bad", id), and the base version of that
                            // method toasts "bad".
                            onFailure(code + "", error, jsonObject.optString("msg"), id);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that is not a JSON object goes to the exception overload, which does
                // nothing in the base class; the dialog is already hidden, but no message appears.
                onFailure(e, id);
            }
        }
    };

    /**
     * 网络请求成功返回字符串
     *
     * @param data 请求数据
     * @param id   请求码
     */
    protected void onSuccess(String data, int id) {

    }

    /**
     * 网络请求失败返回字符串
     *
     * @param code 错误码
     * @param Msg  返回数据
     * @param msg  错误描述
     * @param id   请求码
     */
    protected void onFailure(String code, String Msg, String msg, int id) {
        // Only the last message argument is shown; the code and the data string are left for
        // overriding subclasses.
        if (!StringUtils.isEmpty(msg)) {
            ToastUtil.showToastLong(mContext, msg);
        }
    }

    /**
     * 重新登录
     *
     * @param id
     */
    protected void tokenInvalid(int id) {
        ToastUtil.showToast(mContext, R.string.login_pass);
        reLogin();
    }

    /**
     * 刷新
     *
     * @param isLogin 是否登录
     */
    protected void refreshMy(boolean isLogin) {
        ERefreshMyInfo refreshMyInfo = new ERefreshMyInfo();
        // True sets only the refresh flag and false sets only the login flag; the other field
        // keeps whatever value ERefreshMyInfo starts with.
        if (isLogin) {
            refreshMyInfo.setRefreshMy(true);
        } else {
            refreshMyInfo.setLogin(false);
        }
        EventManager.post(refreshMyInfo);
    }

    /**
     * 跳转到登录，清除登录态
     */
    public void reLogin() {
        AccountUtils.clearAccountInfo();
        refreshMy(false);
        // Request code 42 ties the login result back to onActivityResult below.
        UIHelper.showLogin(this, 42);
    }

    /**
     * 网络请求失败返回异常
     *
     * @param e
     * @param id
     */
    protected void onFailure(Exception e, int id) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than 43 from request 42 finishes the activity, so the screen closes
        // unless login reported success.
        if (42 == requestCode) {
            if (43 == resultCode) {//登录成功
                reLoginRefresh();
            } else {//登录失败
                finish();
            }
        }
    }

    /**
     * 重新登录刷新
     */
    protected void reLoginRefresh() {
        // setContentView and initTitleBar are not repeated, so the setup done here must tolerate a
        // second initView call on the existing layout.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // For a non-default font scale the superclass runs first, and getResources() is then
        // called only for its side effect of resetting the scale.
        if (newConfig.fontScale != 1) {
            super.onConfigurationChanged(newConfig);
            getResources();
            return;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // Every resource read passes through here. A non-default font scale is overwritten with a
        // default Configuration before the Resources are returned, while a scale of exactly 1
        // leaves them untouched.
        Resources res = super.getResources();
        //字体缩放固定为默认值
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults(); // 使用默认字体大小
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(null, "onCreate");
        // getExtras returns null when the intent carries no extras, and initBundle then receives
        // that null.
        Bundle bundle = getIntent().getExtras();
        // When initBundle returns false the activity finishes before any layout or setup runs, and
        // mContext stays null.
        if (initBundle(bundle)) {//初始化Bundle参数成功
            setContentView(getContentView());
            //状态栏
            initStatusBar();
            // mContext is set only after the layout and status bar, so the loading dialog and the
            // callback toasts depend on onCreate having reached this point.
            mContext = this;

            initTitleBar();
            initView();
            initData();
            initListener();
        } else {
            finish();
        }


    }

    /**
     * 导航栏（子类重写修改颜色）
     */
    protected void initStatusBar() {
        // colorPrimary is used for both the status bar and the navigation bar; subclasses override
        // the whole method to change colors.
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).navigationBarColor(R.color.colorPrimary).fitsSystemWindows(true).autoDarkModeEnable(true).init();
    }

    /**
     * 获取内容
     *
     * @return
     */
    protected abstract int getContentView();

    /**
     * 初始化Bundle参数
     *
     * @return true初始化成功，false失败
     */
    protected boolean initBundle(Bundle bundle) {
        // Returning true by default lets activities that need no extras start normally.
        return true;
    }

    /**
     * 初始化标题栏
     */
    protected abstract void initTitleBar();

    @Override
    public void initData() {

    }

    protected void initListener() {

    }

    /**
     * 网络请求
     *
     * @param isDlg dlg
     * @param url   url
     * @param id    请求码
     * @param param 参数
     */
    protected void requestServerGet(boolean isDlg, String url, int id, Map<String, String> param) {
        // Each helper shows the dialog only when isDlg is true, but every reply or error hides it,
        // so a silent request that finishes first also closes a dialog opened by another request.
        showLoading(isDlg);
        HttpHelper.get(this, url, id, param, mStringCallback);
    }

    /**
     * 删除请求
     *
     * @param isDlg
     * @param url
     * @param id
     * @param token
     */
    protected void requestServerDel(boolean isDlg, String url, int id, String token) {
        showLoading(isDlg);
        HttpHelper.del(this, url, id, token, mStringCallback);
    }

    /**
     * post提交表单
     *
     * @param isDlg
     * @param url
     * @param id
     * @param map
     */
    protected void requestServerPostForm(boolean isDlg, String url, int id, Map<String, String> map) {
        showLoading(isDlg);
        if (map != null) {
            // Form parameters are logged in full before sending.
            LogUtil.e("cq", map.toString());
        }
        HttpHelper.postForm(this, url, id, map, mStringCallback);

    }

    /**
     * 网络请求（针对@RequestBody）
     *
     * @param isDlg
     * @param url
     * @param id
     * @param json
     */
    protected void requestServerPostJson(boolean isDlg, String url, int id, String json) {
        showLoading(isDlg);
        HttpHelper.postJson(this, url, id, json, mStringCallback);
    }

    /**
     * 加载
     *
     * @param isDlg
     */
    protected void showLoading(boolean isDlg) {
        if (isDlg) {
            showLoading();
        }
    }

    @Override
    public void showLoading() {
        // The dialog is built from mContext, so this needs onCreate to have set it; the isShowing
        // check keeps repeated calls from showing the dialog twice.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        if (!mLoadingDialog.isShowing())
            mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {//隐藏加载
        // Does nothing when no dialog was ever created or when it is already dismissed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 隐藏加载
     *
     * @param id 请求码
     */
    protected void hideLoading(int id) {
        hideLoading();
    }

    protected void onEvent(Context context, String eventId) {
        CommonUtils.onEvent(context, eventId);
    }

    @Override
    public boolean isLogin() {
        return AccountUtils.isLogin();
    }

    @Override
    public boolean isAuthentication() {
        return AccountUtils.isAuthentication();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.e("cq", "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("cq", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("cq", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed on stop as well as on destroy, so a dialog left up by an unanswered request is
        // gone when the activity comes back.
        hideLoading();
        LogUtil.e("cq", "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("cq", "onDestroy");
        hideLoading();
        // Requests issued with this activity passed to HttpHelper are canceled before mContext is
        // cleared.
        HttpHelper.getInstance().cancelRequest(this);
        mContext = null;
    }

    /**
     * 获取缓存城市信息
     */
    protected CityModel getCityModel() {
        return DbCityInfoUtils.getCityModel();
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle starts the target activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
