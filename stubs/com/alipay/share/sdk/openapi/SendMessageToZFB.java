package com.alipay.share.sdk.openapi;

/**
 * Stand-in for the Alipay share SDK's SendMessageToZFB: the share service can't be had here; it
 * only lets the project's code run.
 */
public class SendMessageToZFB {
    public static class Req extends BaseReq {
        public APMediaMessage message;
        public String transaction;
    }
}
