package com.alipay.share.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the Alipay share SDK's APAPIFactory: the share service can't be had here; it only
 * lets the project's code run. Gives an IAPApi that says the Alipay app is not installed.
 */
public class APAPIFactory {
    public static IAPApi createZFBApi(Context context, String appId, boolean checkSignature) {
        return new IAPApi() {
            @Override
            public boolean isZFBAppInstalled() {
                return false;
            }

            @Override
            public boolean isZFBSupportAPI() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(android.content.Intent intent, IAPAPIEventHandler handler) {
                BaseResp resp = new BaseResp();
                resp.errCode = BaseResp.ERR_USER_CANCEL;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
