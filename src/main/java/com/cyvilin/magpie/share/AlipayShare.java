/*
 * Shares a web page link to Alipay through the Alipay share SDK. The constructor creates the API
 * handle once. shareToZFB checks that the app is installed and supports the API, builds a web page
 * message from the ShareContentModel and sends it.
 */
package com.cyvilin.magpie.share;

import android.content.Context;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.utils.ImageUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;

public class AlipayShare implements BaseShare {

    private IAPApi api;

    private Context mContext;


    public AlipayShare(Context context) {
        mContext = context;
        api = APAPIFactory.createZFBApi(context, getAppId(), false);
    }


    @Override
    public String getAppId() {
        return "YOUR_ALIPAY_APP_ID";
    }


    public void shareToZFB(ShareContentModel shareContentModel) {
        // Each failed check shows a toast and returns before any message is built.
        if (!api.isZFBAppInstalled()) {
            ToastUtil.showToast(mContext, "您还没有安装支付宝!");
            return;
        }

        if (!api.isZFBSupportAPI()) {
            ToastUtil.showToast(mContext, "您的支付宝版本不支持分享!");
            return;
        }

        APWebPageObject webPageObject = new APWebPageObject();
        webPageObject.webpageUrl = shareContentModel.shareUrl;

        APMediaMessage mediaMessage = new APMediaMessage();
        mediaMessage.mediaObject = webPageObject;
        mediaMessage.title = shareContentModel.shareTitle;
        mediaMessage.description = shareContentModel.shareDes;
        // With no image URL, the bundled share logo is set as a bitmap thumbnail; otherwise the
        // URL itself is handed to the SDK as thumbUrl.
        if (StringUtils.isEmpty(shareContentModel.shareImage)) {
            mediaMessage.setThumbImage(ImageUtils.getShareLogo());
        } else {
            mediaMessage.thumbUrl = shareContentModel.shareImage;
        }

        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = mediaMessage;
        // The transaction tag is built from the "webpage" type string.
        req.transaction = StringUtils.buildTransaction("webpage");
        api.sendReq(req);
    }
}
