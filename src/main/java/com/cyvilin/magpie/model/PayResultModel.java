/*
 * Copies two entries out of the payment result map once, at construction; a key absent from the
 * map leaves its getter returning null.
 */
package com.cyvilin.magpie.model;

import java.util.Map;

/**
 * 支付宝支付结果（payV2 返回的 resultStatus、memo）
 */
public class PayResultModel {

    private final String resultStatus;
    private final String memo;

    public PayResultModel(Map<String, String> result) {
        resultStatus = result.get("resultStatus");
        memo = result.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
