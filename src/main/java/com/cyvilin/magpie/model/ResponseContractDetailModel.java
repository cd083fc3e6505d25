/*
 * Holds one contract's detail as plain fields, mostly strings, plus an int roommate flag, a
 * boolean service flag and a nested bean of four strings. It has no behavior and is not
 * Serializable.
 */
package com.cyvilin.magpie.model;

public class ResponseContractDetailModel {

    public String cf_contract_id;
    public String paymentType;
    public String adminAddress;
    public String financeProperty;
    public String monthRent;
    public String contractRealEndDate;
    public String roomId;
    /**
     * This is an int, unlike the string flags around it, so it reads as 0 until set.
     */
    public int roommateFlag;
    public String contractState;
    public String contractEndDate;
    public String contractSignRoute;
    public String isReserveOrder;
    public String houseId;
    public String isHideBtn;
    public String contractStartDate;
    public String rentType;
    public boolean showService;

    public String cfjyType;
    public String reserveValidityDate;
    public String lesseeContractCode;
        public CfjyInfoBean cfjyInfo;

    public static class CfjyInfoBean {

        public String fyzt;
        public String jybh;
        public String jyfy;
        public String jyrq;
    }


}
