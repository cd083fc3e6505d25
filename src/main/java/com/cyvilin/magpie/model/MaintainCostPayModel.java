/*
 * Payment data for one maintenance order: the tenant's amount, a list of named money items, and a
 * list of tid and amount pairs, all as strings.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class MaintainCostPayModel {

    public String maintainOrderId;
    public String tenantPayMoney;
    public List<PayInfoMapBean> payInfoMap;
    public List<PayInfoDtoListBean> payInfoDtoList;

    public static class PayInfoMapBean {

        public String money;
        public String name;
    }

    public static class PayInfoDtoListBean {

        public String tid;
        public String payAmount;
    }


}
