/*
 * Abstract base for the app's fragments. onCreateView stores the host activity as mContext and
 * inflates getContentView. onViewCreated then runs title bar, view, status bar, data and listener
 * setup in that order. The request helpers can show one lazily built loading dialog and send
 * through HttpHelper with mStringCallback, which hides the dialog and passes each reply to
 * onSuccess or an onFailure overload by request id. Failure codes that ErrorCodeConstants reports
 * as an invalid token clear the account and open login with request code 42, and a result of 43
 * reruns initData. Font scale is held at the default, and the status bar is reapplied whenever the
 * fragment is shown again.
 */
package com.cyvilin.magpie.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HostManager;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.interf.BaseFragmentInterface;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.okhttp.callback.StringCallback;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.ErrorCodeConstants;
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

public abstract class BaseFragment extends Fragment implements BaseFragmentInterface {

    /**
     * 上下文
     */
    public Context mContext;
    /**
     * LayoutInflater
     */
    protected LayoutInflater mInflater;

    /**
     * 加载对话框
     */
    private LoadingDialog mLoadingDialog;

    /**
     * 返回JSON
     */
    protected StringCallback mStringCallback = new StringCallback() {
        // Toasts here are short, unlike the long ones in the activity base. A 404-style message
        // opens the close-app screen from the host activity and finishes it without calling
        // onFailure.
        @Override
        public void onError(Call call, Exception e, int id) {
            hideLoading();
            if (e instanceof ConnectException) {
                ToastUtil.showToast(mContext, R.string.net_error);
                onFailure(e, id);
            } else if (e instanceof SocketTimeoutException) {
                ToastUtil.showToast(mContext, R.string.net_time_out);
                onFailure(e, id);
            } else if (StringUtils.isHttp404(e.getMessage())) {
                UIHelper.showCloseAPP(BaseFragment.this.getActivity());
                getActivity().finish();
            } else {
                ToastUtil.showToast(mContext, R.string.net_connect_error);
                onFailure(e, id);
            }

        }

        @Override
        public void onResponse(String response, int id) {
            // hideLoading(id) is the per-request hook; the base version hides the dialog for every
            // id.
            hideLoading(id);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (HostManager.isOfficeRequest(id)) {//直接获取，官网数据没有封装
                    String status = jsonObject.optString("status");
                    if (StringUtils.isEquals(status, "200")) {//请求成功
                        String data = jsonObject.optString("data");
                        onSuccess(data, id);
                    } else {//请求失败
                        LogUtil.e("cq", "网经接口错误= " + jsonObject.optString("msg"));
                        // Failures of these requests pass the status as the code with a null
                        // message, so the status string still goes through the token check in
                        // onFailure.
                        onFailure(status, null, id);
                    }
                } else {
                    if (jsonObject.optBoolean("success")) {
                        String data = jsonObject.optString("data");
                        onSuccess(data, id);
                    } else {
                        int code = jsonObject.optInt("code");
                        // When success is not true, code 200 still counts as success. Id 130 gets
                        // the user field and every other id gets the data field; for example,
                        // {"code":200,"data":"x"} gives onSuccess("x", id).
                        if (code == 200) { //请求成功
                            if (id == 130) {//返回user字段
                                onSuccess(jsonObject.optString("user"), id);
                            } else {
                                onSuccess(jsonObject.optString("data"), id);
                            }
                        } else {//请求失败
                            // Unlike the activity base, the failure message comes from the error
                            // field, so {"code":500,"error":"busy"} becomes onFailure("500",
                            // "busy", id).
                            String error = jsonObject.optString("error");
                            onFailure(code + "", error, id);

                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Replies that cannot be parsed reach the exception overload, which only logs
                // them.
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
     * @param msg  错误描述
     * @param id   请求码
     */
    protected void onFailure(String code, String msg, int id) {
        // The token check comes first, so an expired-token code shows the expiry toast and never
        // the server message.
        if (!ErrorCodeConstants.isTokenValid(code)) {//过期
            ToastUtil.showToast(mContext, R.string.login_pass);
            tokenInvalid(id);
        } else if (!StringUtils.isEmpty(msg)) {
            ToastUtil.showToast(mContext, msg);
        }
    }

    /**
     * 过期监测
     *
     * @param id
     */
    protected void tokenInvalid(int id) {
        AccountUtils.clearAccountInfo();
        // Subclasses can override login alone to change how the login screen is opened once the
        // account has been cleared.
        login();
    }

    protected void login() {
        // Request code 42 is the one that onActivityResult below checks for.
        UIHelper.showLogin(this, 42);
    }

    /**
     * 网络请求失败返回异常
     *
     * @param e
     * @param id
     */
    protected void onFailure(Exception e, int id) {
        LogUtil.d(null, e.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (42 == requestCode) {
            // Only result 43 reloads the data; any other result leaves the fragment as it is,
            // whereas the activity base finishes in that case.
            if (43 == resultCode) {//登录成功
                initData();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In this branch the resources are reset to the default font scale and the superclass
        // handler is skipped; at a scale of exactly 1, only the superclass handler runs.
        if (newConfig.fontScale != 1) {
            Resources res = getResources();
            //字体缩放固定为默认值
            if (res.getConfiguration().fontScale != 1) {
                Configuration defaultConfig = new Configuration();
                defaultConfig.setToDefaults(); // 使用默认字体大小
                res.updateConfiguration(defaultConfig, res.getDisplayMetrics());
            }
            return;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mContext is first set here and holds the host activity, so the loading dialog and the
        // toasts rely on the view having been created.
        mContext = this.getActivity();
        mInflater = inflater;
        //默认MATCH_PARENT
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, and lazy-loading subclasses rely on this order to mark
        // themselves prepared before they load.
        initTitleBar(view);
        initView(view);
        initStatusBar();
        initData();
        initListener();
    }

    /**
     * 导航栏（子类重写修改颜色）
     */
    @Override
    public void initStatusBar() {
        // barColor colors the status bar and the navigation bar together; subclasses override this
        // method to change the colors.
        ImmersionBar.with(this).barColor(R.color.colorPrimary).fitsSystemWindows(true).autoDarkModeEnable(true).init();
    }

    /**
     * 子类布局id
     *
     * @return
     */
    protected abstract int getContentView();

    /**
     * 初始化标题栏
     *
     * @param ins
     */
    protected abstract void initTitleBar(View ins);

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }

    /**
     * 设置点击事件
     */
    protected void initListener() {

    }


    /**
     * 网络请求
     *
     * @param isDlg  dlg
     * @param url    url
     * @param id     请求码
     * @param params 参数
     */
    public void requestServerPostJson(boolean isDlg, String url, int id, String params) {
        // Every helper shows the dialog only when isDlg is true, but every reply hides it, so a
        // silent request that finishes first also closes a dialog opened by another request.
        showLoading(isDlg);
        HttpHelper.postJson(this, url, id, params, mStringCallback);
    }

    /**
     * 网络请求（表单提交请求）
     *
     * @param isDlg
     * @param url
     * @param id
     * @param params
     */
    protected void requestServerPostForm(boolean isDlg, String url, int id, Map<String, String> params) {
        showLoading(isDlg);
        if (params != null) {
            // Form parameters are logged in full before sending.
            LogUtil.e("cq", params.toString());
        }
        HttpHelper.postForm(this, url, id, params, mStringCallback);
    }

    /**
     * 删除请求
     *
     * @param isDlg
     * @param url
     * @param id
     * @param params
     */
    protected void requestServerDel(boolean isDlg, String url, int id, String params) {
        showLoading(isDlg);
        HttpHelper.del(this, url, id, params, mStringCallback);
    }

    /**
     * 网络请求
     *
     * @param isDlg  dlg
     * @param url    url
     * @param id     请求码
     * @param params 参数
     */
    protected void requestServerGet(boolean isDlg, String url, int id, Map<String, String> params) {
        showLoading(isDlg);
        HttpHelper.get(this, url, id, params, mStringCallback);
    }

    /**
     * 加载框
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
        // Built on first use from mContext; the isShowing check keeps repeated calls from showing
        // the dialog twice.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        if (!mLoadingDialog.isShowing())
            mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected void hideLoading(int id) {
        hideLoading();
    }

    @Override
    public boolean isLogin() {
        return AccountUtils.isLogin();
    }

    @Override
    public boolean isAuthentication() {
        return AccountUtils.isAuthentication();
    }

    /**
     * 统计事件
     *
     * @param context
     * @param eventId
     */
    protected void onEvent(Context context, String eventId) {
        CommonUtils.onEvent(context, eventId);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.e("cq", "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("cq", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
        // Requests issued with this fragment passed to HttpHelper are canceled when the fragment
        // is destroyed.
        HttpHelper.getInstance().cancelRequest(this);
    }

    /**
     * 获取缓存城市信息
     */
    protected CityModel getCityModel() {
        return DbCityInfoUtils.getCityModel();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //重新显示时重置状态栏
            ImmersionBar.with(this).reset().init();
            initStatusBar();
        }
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        // A null bundle starts the target activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
