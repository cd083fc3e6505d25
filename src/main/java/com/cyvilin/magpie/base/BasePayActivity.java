/*
 * Drives payment for activities. It loads a dictionary that says which pay methods to show, sends
 * the order to the endpoint matching mPayType, and finishes through Alipay, a web pay page or a
 * WeChat mini program. Server replies come back through onSuccess keyed by request code: 121 sets
 * up the pay-method view, 126 starts the blocking Alipay call on a pool thread, and 233, 234, 241
 * and 242 open the web pay page. A success from any route ends in showSuccess, whose dialog calls
 * paySuccess on dismiss. initView must run first, since it registers for events and creates
 * mHandler.
 */
package com.cyvilin.magpie.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.activity.WebViewPayActivity;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.event.EWeChatPayResult;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.model.DictionaryModel;
import com.cyvilin.magpie.model.PayResultModel;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ThreadPoolUtil;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.wxapi.WxChatUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePayActivity extends BaseActivity {
    /**
     * Created in initView on the calling thread; it carries the Alipay result back from the worker
     * thread.
     */
    protected Handler mHandler;
    /**
     * getOrder switches on it directly, so it must be set before that call.
     */
    protected String mPayType;

    private void handlePayResult(PayResultModel payResultModel) {
        // Only status "9000" counts as success; any other status shows the memo, or nothing when
        // the memo is empty.
        if ("9000".equals(payResultModel.getResultStatus())) {
            showSuccess();
        } else {
            String memo = payResultModel.getMemo();
            if (!StringUtils.isEmpty(memo)) {
                ToastUtil.showToast(mContext, memo);
            }
        }
    }

    protected void showSuccess() {
        // paySuccess runs when the dialog is dismissed, not when it is shown.
        DialogHelper.showPaySuccess(mContext, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                paySuccess();
            }
        });
    }

    protected abstract void paySuccess();

    @Override
    public void initView() {
        EventManager.register(this);
        mHandler = new MyHandler(this);
    }

    @Override
    public void initData() {
        super.initData();
        getDictionary();
    }

    private void getDictionary() {
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/userAppConfigAction/getTenantDictData");
        // Request code 121 routes the reply to handleCertificateType.
        requestServerPostJson(false, url, 121, HttpParams.getDictionaryParam("10026"));
    }

    protected void getOrder(String orderInfo) {
        String url;
        int requestCode;
        // Each pay type chooses an endpoint and a request code that onSuccess maps back to a
        // handler; for example "1000200250013" posts to the unionpay endpoint under 233, whose
        // reply opens the web pay page.
        switch (mPayType) {
            case "1000200250002":
                url = StringUtils.getTokenUrl("/mobileAPI/payController/pay");
                requestCode = 126;
                break;
            case "1000200250013":
                url = StringUtils.getTokenUrl("/mobileAPI/payController/wap/unionpay");
                requestCode = 233;
                break;
            case "1000200250014":
                url = StringUtils.getTokenUrl("/mobileAPI/payController/wap/ccbpay");
                requestCode = 234;
                break;
            case "1000200250015":
                url = StringUtils.getTokenUrl("/mobileAPI/payController/wap/allinpay");
                requestCode = 241;
                break;
            case "1000200250016":
                url = StringUtils.getTokenUrl("/mobileAPI/payController/wap/unionpay_ali");
                requestCode = 242;
                break;

            // The mini-program type makes no server request and hands orderInfo straight to
            // WeChat; unknown types do nothing.
            case "1000200250017":
                wxMiniProgram(orderInfo);
                return;
            default:
                return;
        }
        requestServerPostJson(true, url, requestCode, orderInfo);
    }

    protected void wxMiniProgram(String orderInfo) {
        WxChatUtils.payMiniProgress(mContext, orderInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EWeChatPayResult event) {
        showSuccess();
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        switch (requestCode) {
            case 121:
                handleCertificateType(result);
                break;
            case 126:
                alipay(result);
                break;
            case 233:
            case 234:
            case 241:
            case 242:
                doWapPay(result);
                break;
            default:
                break;
        }
    }

    /**
     * The reply body is passed to the web pay page; an empty body shows the pre-pay order failure
     * toast instead.
     */
    private void doWapPay(String result) {
        if (StringUtils.isEmpty(result)) {
            ToastUtil.showToast(mContext, "获取预支付订单失败");
        } else {
            UIHelper.showWebViewPay(this, result);
        }
    }

    /**
     * 处理证书类型
     *
     * @param result 结果
     */
    private void handleCertificateType(String result) {
        List<DictionaryModel> dictionaryModels = GsonUtils.toList(result, new TypeToken<List<DictionaryModel>>() {
        }.getType());
        // With no dictionary entries every pay method is hidden and no banner text is set.
        if (dictionaryModels == null || dictionaryModels.isEmpty()) {
            showPayType(false, false, false, false, false, false);
        } else {
            //获取payType 支付订单开关  支付类型；0-微信小程序；1-banner；2-银联H5；3-建行H5；4-通联H5；5-支付宝H5
            DictionaryModel payTypeDictionary = getPayTypeDictionary(dictionaryModels);
            boolean isWxMiniPayType = false;
            boolean isBanner = false;
            boolean isUnionPay = false;
            boolean isCcbPayType = false;
            boolean isAllinPay = false;
            boolean isAliPayAty = false;
            if (payTypeDictionary != null) {
                // Each character of the entry with id "100260004" is a switch, with "1" meaning
                // on, in the order listed above; e.g. "110001" turns on WeChat mini, banner and
                // Alipay H5. A missing position stays off, and a one-character value sets nothing
                // because the first two flags need a length of 2.
                String dictTypeName = payTypeDictionary.dictTypeName;
                int length = dictTypeName.length();
                if (length > 1) {
                    isWxMiniPayType = StringUtils.isEquals("1", dictTypeName.substring(0, 1));
                    isBanner = StringUtils.isEquals("1", dictTypeName.substring(1, 2));
                }
                if (length > 2) {
                    isUnionPay = StringUtils.isEquals("1", dictTypeName.substring(2, 3));
                }
                if (length > 3) {
                    isCcbPayType = StringUtils.isEquals("1", dictTypeName.substring(3, 4));
                }
                if (length > 4) {
                    isAllinPay = StringUtils.isEquals("1", dictTypeName.substring(4, 5));
                }
                if (length > 5) {
                    isAliPayAty = StringUtils.isEquals("1", dictTypeName.substring(5, 6));
                }
            }
            showPayType(isWxMiniPayType, isBanner, isUnionPay, isCcbPayType, isAllinPay, isAliPayAty);
            // The banner text comes from the entry with id "100260008"; showUnionDes gets null
            // when that entry is absent.
            if (isBanner) {
                DictionaryModel union = getUnionDes(dictionaryModels);
                String title = null;
                if (union != null) {
                    title = union.dictTypeName;
                }
                showUnionDes(title);
            }
        }

    }

    protected abstract void showPayType(boolean isWxMiniPayType, boolean isBanner, boolean isUnionPay, boolean isCcbPayType, boolean isAllinPay, boolean isAliPayAty);

    protected abstract void showUnionDes(String tips);

    private DictionaryModel getUnionDes(List<DictionaryModel> dictionaryModels) {
        for (DictionaryModel model : dictionaryModels) {
            if (StringUtils.isEquals("100260008", model.id)) {
                return model;
            }
        }
        return null;
    }

    private DictionaryModel getPayTypeDictionary(List<DictionaryModel> list) {
        for (DictionaryModel model : list) {
            if (StringUtils.isEquals("100260004", model.id)) {
                return model;
            }
        }
        return null;
    }

    /**
     * Holds the activity only weakly so a queued message does not keep a destroyed activity alive.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<BasePayActivity> mActivity;

        MyHandler(BasePayActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BasePayActivity activity = mActivity.get();

            // Drops the message if the activity has been collected.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // What 100 is posted by alipay with a PayResultModel built from the SDK result
                // map.
                case 100:
                    PayResultModel payResultModel = (PayResultModel) msg.obj;
                    LogUtil.d(null, "payResultModel=" + payResultModel.toString());
                    activity.handlePayResult(payResultModel);
                    break;
                default:
                    break;
            }
        }
    }

    protected void alipay(final String orderInfo) {
        if (StringUtils.isEmpty(orderInfo)) {
            ToastUtil.showToast(mContext, "获取预支付订单失败");
            return;
        }
        ThreadPoolUtil.runOnThread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because payV2 blocks until the Alipay flow ends; the
                // cast needs mContext to be an Activity.
                PayTask alipay = new PayTask((Activity) mContext);
                //获取支付结果信息,此接口会阻塞等待
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtil.d(null, "alipay: " + result.toString());
                Message msg = new Message();
                msg.what = 100;
                msg.obj = new PayResultModel(result);
                // Posts back to the handler so handlePayResult and its toasts run on the handler's
                // thread.
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
        if (mHandler != null) {
            // Clears messages already queued so they are not handled after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the web pay page's request and result codes are handled here, and then super is not
        // called; all other results go to super.
        if (WebViewPayActivity.RESULT_CODE == resultCode && WebViewPayActivity.REQUEST_CODE == requestCode) {
            if (data == null) {
                //没有返回数据
                return;
            }
            Bundle extras = data.getExtras();
            if (extras != null) {
                // Any value other than the three below, including null, shows nothing.
                String result = extras.getString("pay_result");
                //结果result说明
                /**
                 * result：
                 * 1）"success"代表支付成功：
                 *  在收到该返回后可以展示成功，展示语建议为"支付成功"。
                 * 2）"fail"代表支付失败：
                 *  该状态代表支付失败。可以展示支付失败，并可以重新支付
                 * 3)"cancel"代表支付取消：
                 *  支付取消状态，可以展示“支付取消”，并可以重新支付
                 **/
                if ("success".equalsIgnoreCase(result)) {
                    showSuccess();
                    // "支付成功"
                } else if ("fail".equalsIgnoreCase(result)) {
                    //"支付失败"
                    ToastUtil.showToast(mContext, R.string.pay_fail);
                } else if ("cancel".equalsIgnoreCase(result)) {
                    //"支付取消"
                    ToastUtil.showToast(mContext, R.string.user_cancel_pay);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
