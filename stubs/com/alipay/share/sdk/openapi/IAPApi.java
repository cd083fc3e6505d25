package com.alipay.share.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in for the Alipay share SDK's IAPApi: the share service can't be had here; it only lets
 * the project's code run. The app is never installed, nothing is sent, and any intent handled
 * answers the handler with "user cancelled".
 */
public interface IAPApi {
    boolean isZFBAppInstalled();

    boolean isZFBSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IAPAPIEventHandler handler);
}
