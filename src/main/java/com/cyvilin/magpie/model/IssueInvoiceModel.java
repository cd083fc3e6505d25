/*
 * Input for issuing an invoice, carried between Android components as a Parcelable; every value is
 * a string except the title list.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class IssueInvoiceModel implements Parcelable {
    public String amount;//发票金额
    public String titleType;//抬头类型
    public String companyType;//公司类型
    public String contractId;//支出合同id
    public String lesseeContractCode;//租赁合同编号
    public String serviceType;//服务类型
    public ArrayList<String> title;//发票内容


    /**
     * This is the only constructor. It reads the six strings and then the list, in the order
     * writeToParcel writes them. title is rebuilt with createStringArrayList, which returns an
     * ArrayList matching the field type, or null when null was written.
     */
    protected IssueInvoiceModel(Parcel in) {
        amount = in.readString();
        titleType = in.readString();
        companyType = in.readString();
        contractId = in.readString();
        lesseeContractCode = in.readString();
        serviceType = in.readString();
        title = in.createStringArrayList();
    }

    /**
     * The order matters because the reader has no field names. Swapping any two writes here
     * without the same swap in the constructor mixes up their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(titleType);
        dest.writeString(companyType);
        dest.writeString(contractId);
        dest.writeString(lesseeContractCode);
        dest.writeString(serviceType);
        dest.writeStringList(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform needs this to rebuild instances and arrays from a parcel.
     */
    public static final Creator<IssueInvoiceModel> CREATOR = new Creator<IssueInvoiceModel>() {
        @Override
        public IssueInvoiceModel createFromParcel(Parcel in) {
            return new IssueInvoiceModel(in);
        }

        @Override
        public IssueInvoiceModel[] newArray(int size) {
            return new IssueInvoiceModel[size];
        }
    };
}
