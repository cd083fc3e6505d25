/*
 * Serializable holder of twelve string fields, including address, state, prices and dates; numeric
 * values such as cfPrice and serviceFee stay text.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

public class ContinueLiveHereModel implements Serializable {

    public String address;
    /**
     * 状态：0返回状态null，1签订中，2在租，
     * 3预定,4服务费支付待审核
     */
    public String state;
    public String projectName;
    public String payType;
    public String cfPrice;
    public String serviceFee;
    public String serviceType;
    public String picURL;
    public String cycle;
    public String msg;
    public String endDate;
    public String customerDiscount;

}
