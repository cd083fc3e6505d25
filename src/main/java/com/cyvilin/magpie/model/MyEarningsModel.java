/*
 * Holds profit figures at three nested levels: overall totals, per-house totals with the last
 * successful payment, and per-contract totals under each house. Every amount and date is a String,
 * so arithmetic or ordering needs parsing first.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class MyEarningsModel {

    public String totalProfit;
    public String expectProfit;
    public List<HouseProfitEntrysBean> houseProfitEntrys;

    public static class HouseProfitEntrysBean {

        public String houseId;
        public String propertyAddress;
        public String totalProfit;
        public String expectProfit;
        public String lastSuccessDate;
        public String lastSuccessMoney;
        public String uollectedProfit;
        public String currentShowHouse;
        public List<ContractProfitEntriesBean> contractProfitEntries;

        /**
         * Per-contract breakdown under one house, keyed by contractCode and contractId, with its
         * own effective and end dates.
         */
        public static class ContractProfitEntriesBean {

            public String contractCode;
            public String effectDate;
            public String endDate;
            public String totalProfit;
            public String expectProfit;
            public String uollectedProfit;
            public String contractId;
        }
    }
}
