/*
 * Shares web pages and mini program cards to WeChat through the WeChat open SDK. shareWeChat
 * checks that WeChat is installed and wraps the share URL in a web page message. It then either
 * sends the message at once with the bundled logo, or first loads the image with Glide and sends
 * from the load callback. shareMiniProgress always goes through Glide. Whenever Glide is used, a
 * failed load falls back to the logo, so a message is still sent.
 */
package com.cyvilin.magpie.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyvilin.magpie.application.MyApplication;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.utils.ImageUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;

public class WeChatShare implements BaseShare {


    private IWXAPI api;


    public WeChatShare(Context context) {
        // The API handle is built once per instance from the context and app id.
        api = WXAPIFactory.createWXAPI(context, getAppId());
    }

    @Override
    public String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    public void shareWeChat(ShareContentModel shareContentModel, boolean isWXSceneSession) {

        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(MyApplication.getContext(), "您还没有没有安装微信!");
            return;
        }
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = shareContentModel.shareUrl;

        // Final so the Glide callback below can set the thumbnail and send this same message
        // later.
        final WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.title = shareContentModel.shareTitle;
        msg.description = shareContentModel.shareDes;

        // An empty image sends synchronously. A non-empty one defers the send until Glide delivers
        // the bitmap, so the request leaves after this method has returned.
        if (StringUtils.isEmpty(shareContentModel.shareImage)) {
            msg.setThumbImage(ImageUtils.getShareLogo());
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = StringUtils.buildTransaction("webpage");
            req.message = msg;
            // true targets a chat session (friend), false the timeline (moments).
            req.scene = isWXSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } else {
            Glide.with(MyApplication.getContext())
                    .asBitmap()
                    .load(shareContentModel.shareImage)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            msg.setThumbImage(resource);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = StringUtils.buildTransaction("webpage");
                            req.message = msg;
                            req.scene = isWXSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A failed load reuses onResourceReady with the share logo and a null
                            // transition, which that method never reads.
                            onResourceReady(ImageUtils.getShareLogo(), null);
                        }
                    });
        }

    }

    //分享小程序
    public void shareMiniProgress(ShareContentModel shareContentModel) {
        WXMiniProgramObject mWXMiniProgramObject = new WXMiniProgramObject();
        //兼容低版本的网页链接
        mWXMiniProgramObject.webpageUrl = shareContentModel.webUrl;
        //0正式版 1开发版 2体验版
        mWXMiniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        //小程序原始id
        mWXMiniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
        //小程序页面路径
        mWXMiniProgramObject.path = shareContentModel.shareUrl;
        final WXMediaMessage msg = new WXMediaMessage(mWXMiniProgramObject);
        msg.title = shareContentModel.shareTitle;
        msg.description = shareContentModel.shareDes;

        // There is no empty check here, so an empty shareImage is passed to Glide as is; if the
        // load fails, the logo is used.
        Glide.with(MyApplication.getContext())
                .asBitmap()
                .load(shareContentModel.shareImage)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        //小程序消息封面图片
                        msg.setThumbImage(resource);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction tag uses "miniProgram" instead of "webpage", and the
                        // scene is fixed rather than chosen by a flag.
                        req.transaction = StringUtils.buildTransaction("miniProgram");
                        req.message = msg;
                        req.scene = 0;
                        api.sendReq(req);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        onResourceReady(ImageUtils.getShareLogo(), null);
                    }
                });
    }
}
