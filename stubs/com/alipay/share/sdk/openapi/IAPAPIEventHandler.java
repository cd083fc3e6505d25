package com.alipay.share.sdk.openapi;

/**
 * Stand-in for the Alipay share SDK's event handler: the share service can't be had here; it only
 * lets the project's code run.
 */
public interface IAPAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
