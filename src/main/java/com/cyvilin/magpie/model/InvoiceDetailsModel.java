/*
 * A Serializable record of one invoice's full details: title and tax data, contact and email
 * fields, the linked contract and project, the amount, and several state strings. Every value, the
 * amount included, is a string, so callers must parse any number they need.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

public class InvoiceDetailsModel implements Serializable {

    public String invoiceId;
    public String invoiceNo;
    public String title;
    public String contractId;
    public String titleType;
    public String address;
    public String phoneNum;
    public String bankAccount;
    public String openBank;
    public String taxNo;
    public String mobile;
    public String emailAddress;
    public String emailAddressAll;
    public String projectName;
    public String serviceType;
    public String contractNo;
    public String contentName;
    public String amount;
    public String invoiceBtnState;
    public String applyDate;
    public String appInvoiceState;
    public String applyState;
}
