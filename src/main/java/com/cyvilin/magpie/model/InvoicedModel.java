/*
 * A summary row for one invoice: project, content, related contract numbers, amount, dates and two
 * state strings.
 */
package com.cyvilin.magpie.model;

public class InvoicedModel {

    public String invoiceId;
    public String paperType;
    public String projectName;
    public String contentName;
    public String relatedContractsNo;
    public String amount;
    public String bookDate;
    public String applyDate;
    public String applyState;
    public String appInvoiceState;//开票状态
    public String isFromApp;//开票是否来自app，是=1

}
