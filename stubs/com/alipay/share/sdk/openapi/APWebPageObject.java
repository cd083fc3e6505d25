package com.alipay.share.sdk.openapi;

/**
 * Stand-in for the Alipay share SDK's web page object: the share service can't be had here; it
 * only lets the project's code run.
 */
public class APWebPageObject {
    public String webpageUrl;
}
