package com.cyvilin.magpie.event;

/**
 * 微信支付回调处理
 */
public class EWeChatPayResult {
}
