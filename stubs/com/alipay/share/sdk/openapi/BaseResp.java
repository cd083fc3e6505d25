package com.alipay.share.sdk.openapi;

/**
 * Stand-in for the Alipay share SDK's BaseResp: the share service can't be had here; it only lets
 * the project's code run. errCode: 0 success, -2 user cancelled, -3 failed, -4 denied.
 */
public class BaseResp {
    static final int ERR_USER_CANCEL = -2;

    public int errCode;
}
