/*
 * Holds a payment order's totals, flags and two lists of plan entries, all as public strings, with
 * no logic.
 */
package com.cyvilin.magpie.model;

import java.util.List;

/**
 * 支付订单
 */
public class CancellationPayModel {

    public String totalAccount;
    public String remainingTime;
    public String contractId;
    public String isCFJYOrder;
    public String isReserveOrder;
    public String protectedTime;
    public List<SkPlanListBean> skPlanList;
    /**
     * SkPlanPayListBean has the same seven fields as SkPlanListBean but is a separate type, so
     * entries cannot move between the two lists without copying.
     */
    public List<SkPlanPayListBean> skPlanPayList;

    public static class SkPlanListBean {
        public String capitalTypeName;
        public String amount;
        public String payAmount;
        public String isDiscount;
        public String skPlanOrderNo;
        public String id;
        public String numOfTimes;
    }

    public static class SkPlanPayListBean {
        public String capitalTypeName;
        public String amount;
        public String payAmount;
        public String isDiscount;
        public String skPlanOrderNo;
        public String id;
        public String numOfTimes;
    }
}
