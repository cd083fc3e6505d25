/*
 * Data holder for a contract signing confirmation: tenant, fees, dates and cycle, with nested
 * lists of first charges and co-tenants. Money amounts are strings except minPaymentAoumt and
 * maxPaymentAoumt, which are doubles. signingCycle and signingCycleDay are ints that stay 0 when
 * not set.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class SignConFirmInfoModel {

    public String cfContractId;
    public String customerName;
    public String mobile;
    public String serviceFee;
    public String payDeposit;
    public String firstTimeRentPrice;
    public String totalFee;
    public int signingCycle;
    public int signingCycleDay;
    public String payType;
    public String paymentType;
    public String credentialsNo;
    public String adminAddress;
    public String rentPrice;
    public String promptText;
    public String contractStartDate;
    public String contractEndDate;
    public String rentType;
    public String roomName;
    public String fmpic;
    public String totalServiceFee;
    public List<FirstChargeBean> firstCharge;
    public List<SharePerson> listSharePerson;
    public String thisPaymentAoumt;
    public double minPaymentAoumt;
    public double maxPaymentAoumt;

    /**
     * One line of the first charge, pairing a type name with its amount as text.
     */
    public static class FirstChargeBean {
        /**
         * capitalTypeName : 押金
         * amount : 2952
         */

        public String capitalTypeName;
        public String amount;
    }

    /**
     * One co-tenant's name, phone and person number.
     */
    public static class SharePerson {

        public String username;
        public String phone;
        public String personNo;
    }
}
