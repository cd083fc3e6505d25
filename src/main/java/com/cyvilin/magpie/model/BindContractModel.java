/*
 * Carries tailNumber, isNeedVcode, tenantName and tenantPhone as strings and moves them through an
 * Android Parcel.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BindContractModel implements Parcelable {
    public String tailNumber;
    public String isNeedVcode;
    public String tenantName;
    public String tenantPhone;

    /**
     * This protected constructor is the only one, so code outside the package that is not a
     * subclass gets instances through CREATOR. It reads the four strings in the order
     * writeToParcel writes them.
     */
    protected BindContractModel(Parcel in) {
        tailNumber = in.readString();
        isNeedVcode = in.readString();
        tenantName = in.readString();
        tenantPhone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tailNumber);
        dest.writeString(isNeedVcode);
        dest.writeString(tenantName);
        dest.writeString(tenantPhone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor.
     */
    public static final Creator<BindContractModel> CREATOR = new Creator<BindContractModel>() {
        @Override
        public BindContractModel createFromParcel(Parcel in) {
            return new BindContractModel(in);
        }

        @Override
        public BindContractModel[] newArray(int size) {
            return new BindContractModel[size];
        }
    };
}
