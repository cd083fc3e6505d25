package com.cyvilin.magpie.wxapi;

import android.content.Context;
import android.net.Uri;

import com.cyvilin.magpie.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信小程序支付: opens the pay page of the mini program in WeChat with the order. BasePayActivity
 * then waits for an EWeChatPayResult event; the app has no WeChat callback screen that posts it.
 */
public class WxChatUtils {

    // The app id SplashActivity registers with WeChat, and the mini program of WeChatShare.
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    private static final String PAY_PAGE = "YOUR_MINI_PROGRAM_PAY_PAGE";

    public static void payMiniProgress(Context context, String orderInfo) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(context, "您还没有没有安装微信!");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = MINI_PROGRAM_ID;
        req.path = PAY_PAGE + "?orderInfo=" + Uri.encode(orderInfo);
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
