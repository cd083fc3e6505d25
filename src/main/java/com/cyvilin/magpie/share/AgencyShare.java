/*
 * Routes a ShareModel to the matching platform sharer by the string resource id of the chosen
 * share item. Each instance builds one WeChat, QQ, Alipay and SMS sharer from the given context.
 * share or shareHouse then switches on strId and hands the ShareContentModel to that sharer. The
 * two entry points differ only for WeChat friends, where shareHouse sends a mini program card
 * instead of a web page.
 */
package com.cyvilin.magpie.share;

import android.content.Context;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.application.MyApplication;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.model.ShareModel;
import com.cyvilin.magpie.utils.ToastUtil;

/**
 * 该类可用来快速分享到各分享媒体，根据分享项的字符串id分发到对应的平台
 */
public class AgencyShare {

    private static AgencyShare sAgencyShare;

    private WeChatShare mWeChatShare;
    private QqShare mQqShare;
    private AlipayShare mAlipayShare;
    private SmsShare mSmsShare;

    /**
     * The context reaches every sharer, and QqShare later casts it to Activity, so an Activity
     * must be passed.
     */
    private AgencyShare(Context context) {
        mWeChatShare = new WeChatShare(context);
        mQqShare = new QqShare(context);
        mAlipayShare = new AlipayShare(context);
        mSmsShare = new SmsShare(context);
    }

    /**
     * Returns a new instance on every call, so fresh sharers are created each time.
     */
    public static AgencyShare createShare(Context context) {
        return new AgencyShare(context);
    }

    /**
     * 点击分享
     */
    public void share(ShareModel shareModel) {
        // Only the model itself is checked here; a null model shows a toast and stops.
        if (shareModel == null) {
            ToastUtil.showToast(MyApplication.getContext(), "分享内容不能为空!");
            return;
        }
        ShareContentModel shareContentModel = shareModel.shareContentModel;

        // An strId matching none of the five cases falls through the switch, and nothing is
        // shared.
        switch (shareModel.strId) {
            case R.string.we_chat_friend:
                mWeChatShare.shareWeChat(shareContentModel, true);
                break;
            case R.string.share_moments:
                mWeChatShare.shareWeChat(shareContentModel, false);
                break;
            case R.string.qq:
                mQqShare.ShareToQq(shareContentModel);
                break;
            case R.string.alipay:
                mAlipayShare.shareToZFB(shareContentModel);
                break;
            case R.string.message:
                mSmsShare.sendSms(shareContentModel);
                break;
        }
    }


    public void shareHouse(ShareModel shareModel) {
        if (shareModel == null) {
            ToastUtil.showToast(MyApplication.getContext(), "分享内容不能为空!");
            return;
        }
        ShareContentModel shareContentModel = shareModel.shareContentModel;

        switch (shareModel.strId) {
            case R.string.we_chat_friend:
                mWeChatShare.shareMiniProgress(shareContentModel);
                break;
            case R.string.share_moments:
                mWeChatShare.shareWeChat(shareContentModel, false);
                break;
            case R.string.qq:
                mQqShare.ShareToQq(shareContentModel);
                break;
            case R.string.alipay:
                mAlipayShare.shareToZFB(shareContentModel);
                break;
            case R.string.message:
                mSmsShare.sendSms(shareContentModel);
                break;
        }
    }
}
