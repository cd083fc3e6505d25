package com.alipay.share.sdk.openapi;

/**
 * Stand-in for the Alipay share SDK's BaseReq: the share service can't be had here; it only lets
 * the project's code run.
 */
public abstract class BaseReq {
}
