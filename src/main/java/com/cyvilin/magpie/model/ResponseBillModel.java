/*
 * Holds two counts, two amounts kept as strings, a number, a pay flag and a BillModel list.
 */
package com.cyvilin.magpie.model;

import java.util.List;

/**
 * 财务相关  @item: 账单服务、账单状态、订单
 */
public class ResponseBillModel {

    public int total;
    public int totalw;
    public String totalAmount;
    public String totalAmountW;
    public String no;
    public boolean isAvailablePay;
    public List<BillModel> skPlanList;

}
