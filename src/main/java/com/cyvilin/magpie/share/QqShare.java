/*
 * Shares to QQ friends or QQ Zone through the Tencent SDK. The constructor creates a Tencent
 * instance with the app id. ShareToQq and shareToQzone fill a Bundle from the ShareContentModel
 * and launch the share from the held context, which must be an Activity. Results from both go to
 * one static BaseUiListener, which shows a toast and logs.
 */
package com.cyvilin.magpie.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.application.MyApplication;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class QqShare implements BaseShare {

    private Context mContext;
    private Tencent mTencent;
    /**
     * A single shared listener serves every QqShare instance and both share methods.
     */
    public static BaseUiListener baseUiListener = new BaseUiListener();


    public QqShare(Context context) {
        mContext = context;
        mTencent = Tencent.createInstance(getAppId(), context);
    }

    @Override
    public String getAppId() {
        return "YOUR_QQ_APP_ID";
    }


    public void ShareToQq(ShareContentModel shareContentModel) {
        final Bundle params = new Bundle();

        //分享类型
        params.putInt("req_type", 1);

        //标题
        params.putString("title", shareContentModel.shareTitle);
        //内容描述
        params.putString("summary", shareContentModel.shareDes);
        //这条分享消息被好友点击后的跳转URL。
        params.putString("targetUrl", shareContentModel.shareUrl);
        //分享图的URL或者本地路径
        params.putString("imageUrl", shareContentModel.shareImage);
        // The cast throws ClassCastException unless the constructor received an Activity.
        mTencent.shareToQQ((Activity) mContext, params, baseUiListener);
    }

    //qq监听回调
    public static class BaseUiListener implements IUiListener {

        /**
         * Private, so the static field holds the only instance.
         */
        private BaseUiListener() {
        }

        @Override
        public void onComplete(Object jsonObject) {
            // The result object is cast to JSONObject, so any other type would throw here.
            doComplete((JSONObject) jsonObject);
        }

        void doComplete(JSONObject values) {
            LogUtil.d(null, values.toString());
            ToastUtil.showToast(MyApplication.getContext(), R.string.share_success);
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.showToast(MyApplication.getContext(), R.string.share_failure);
            LogUtil.d(null, "onError: code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            // Cancelling shows its own toast, distinct from the success and failure messages.
            ToastUtil.showToast(MyApplication.getContext(), R.string.cancel_share);
            LogUtil.d(null, "qq onCancel");
        }
    }


    public void shareToQzone(ShareContentModel shareContentModel) {
        final Bundle params = new Bundle();
        //分享类型
        params.putInt("req_type", 1);
        //标题
        params.putString("title", shareContentModel.shareTitle);
        //内容描述
        params.putString("summary", shareContentModel.shareDes);
        //这条分享消息被好友点击后的跳转URL。
        params.putString("targetUrl", shareContentModel.shareUrl);
        // Unlike ShareToQq, Qzone takes its image as a one-element string list under the same key,
        // holding shareImage even if it is null.
        ArrayList<String> imageUrls = new ArrayList<String>();
        //分享的图片，以ArrayList<String>的类型传入
        imageUrls.add(shareContentModel.shareImage);
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone((Activity) mContext, params, baseUiListener);
    }

}
