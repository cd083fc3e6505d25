/*
 * Serializable signing details for a rental: a contract id, payment and fee settings held as
 * strings, and a list of vacant date ranges.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;
import java.util.List;

public class SignRentLiveInfoModel implements Serializable {


    /**
     * cfContractId : 974771705685700608
     * rentDay : [{"vacantEndDate":"2018-02-28","vacantStartDate":"2018-02-10"}]
     * payDeposit : null
     * payType : 3
     * paymentType : null
     * serviceFee : null
     * totalFee : 0
     * serviceType : 0
     * depositType : 0
     */

    public String cfContractId;
    public String payDeposit;
    public String payType;
    public String paymentType;
    public String serviceFee;
    public String totalFee;
    public String serviceType;
    public String depositType;
    public List<RentDay> rentDay;

    /**
     * This inner non-static class keeps a reference to its enclosing SignRentLiveInfoModel, so
     * Java serialization of a RentDay also writes that outer object.
     */
    public class RentDay implements Serializable {
        /**
         * vacantEndDate : 2018-02-28
         * vacantStartDate : 2018-02-10
         */

        public String vacantEndDate;
        public String vacantStartDate;
    }
}
