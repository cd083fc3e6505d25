/*
 * Plain holder for a contract not yet invoiced: project name, contract id and code, service type,
 * amount and date range, all held as strings.
 */
package com.cyvilin.magpie.model;

public class UnInvoicedModel {

    /**
     * contractId : 668284678967619584
     * amount : 2518.50
     * lesseeContractCode : mp2017102634030250000001
     * serviceType : 1
     * contractEndDate : 2018-07-25
     * contractStartDate : 2018-01-25
     */

    public String projectName;
    public String contractId;
    public String amount;
    public String lesseeContractCode;
    public String serviceType;
    public String contractEndDate;
    public String contractStartDate;
}
