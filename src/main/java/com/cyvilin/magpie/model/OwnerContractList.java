/*
 * Lists an owner's houses, each a BaseHouseBannerModel subtype with its own contract list. Each
 * contract keeps rent, payment type, state, cycle and vacant days as strings, and showService as a
 * boolean.
 */
package com.cyvilin.magpie.model;

import com.cyvilin.magpie.base.BaseHouseBannerModel;

import java.util.List;

public class OwnerContractList {

    public List<HouseInfoContract> houseInfoViewVoList;


    public static class HouseInfoContract extends BaseHouseBannerModel {
        public List<ContractBean> contractList;
    }

    public static class ContractBean {
        public String contractCode;
        public String baseRent;
        public boolean showService;
        public String paymentType;
        public String contractState;
        public String contractCycle;
        public String contractId;
        public String vacantSumDay;
    }
}
