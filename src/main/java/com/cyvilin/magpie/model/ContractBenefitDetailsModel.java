/*
 * Holds a bill breakdown nested three levels deep: a collection with an address, its payment
 * orders, and each order's item lines.
 */
package com.cyvilin.magpie.model;

import java.util.List;

/**
 * 双转单 费用包账单明细
 */

public class ContractBenefitDetailsModel {

    /**
     * collection : {"paymentOrderVos":[{"rentFreeDays":0,"startDate":"20181031","realPayableAmount":"3123","endDate":"20181131","paymentOrderItems":[],"payableDate":"20181031"}],"propertyAddress":"----"}
     */

    public CollectionBean collection;

    public static class CollectionBean {
        /**
         * paymentOrderVos : [{"rentFreeDays":0,"startDate":"20181031","realPayableAmount":"3123","endDate":"20181131","paymentOrderItems":[],"payableDate":"20181031"}]
         * propertyAddress : ----
         */

        public String propertyAddress;
        public List<PaymentOrderVosBean> paymentOrderVos;

        /**
         * Dates are strings, as in the sample "20181031", and realPayableAmount is a string too;
         * only rentFreeDays is an int, and it defaults to 0 when unset.
         */
        public static class PaymentOrderVosBean {
            /**
             * rentFreeDays : 0
             * startDate : 20181031
             * realPayableAmount : 3123
             * endDate : 20181131
             * paymentOrderItems : []
             * payableDate : 20181031
             */

            public int rentFreeDays;
            public String startDate;
            public String realPayableAmount;
            public String endDate;
            public String payableDate;
            /**
             * Can be empty, as in the sample, or null if never assigned, since there is no
             * initializer.
             */
            public List<PaymentOrderItemsBean> paymentOrderItems;

            public static class PaymentOrderItemsBean {
                public String itemName;
                public String itemType;
                public String itemValue;
                public String itemValueDesc;
            }
        }
    }
}
