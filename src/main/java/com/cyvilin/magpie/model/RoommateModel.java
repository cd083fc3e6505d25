/*
 * Parcelable record of one room's occupant and rental details, with every field held as a string.
 * writeToParcel writes the fields in a fixed order and the Parcel constructor reads them back in
 * that same order. Adding, removing or reordering a field therefore means changing both lists
 * together, or values land in the wrong fields. The constructor is protected, so CREATOR is the
 * shown way to build an instance from a Parcel.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RoommateModel implements Parcelable {
    public String alreadyStay;
    public String checkinTime;
    public String constellation;
    public String houseId;
    public String rentPrice;
    public String rentType;
    public String roomArea;
    public String roomId;
    public String roomName;
    public String roomOrientation;
    public String picUrl;
    public String sex;
    public String sfContractId;

    /**
     * Read order must match writeToParcel exactly, and it differs from the field declaration
     * order: sex and sfContractId come before constellation and checkinTime.
     */
    protected RoommateModel(Parcel in) {
        alreadyStay = in.readString();
        houseId = in.readString();
        rentPrice = in.readString();
        rentType = in.readString();
        roomArea = in.readString();
        roomId = in.readString();
        roomName = in.readString();
        sex = in.readString();
        sfContractId = in.readString();
        constellation = in.readString();
        checkinTime = in.readString();
        roomOrientation = in.readString();
        picUrl = in.readString();
    }

    /**
     * Android calls this to rebuild instances; newArray only allocates, so its entries stay null.
     */
    public static final Creator<RoommateModel> CREATOR = new Creator<RoommateModel>() {
        @Override
        public RoommateModel createFromParcel(Parcel in) {
            return new RoommateModel(in);
        }

        @Override
        public RoommateModel[] newArray(int size) {
            return new RoommateModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field may be null, since writeString accepts null and readString returns it as null.
        dest.writeString(alreadyStay);
        dest.writeString(houseId);
        dest.writeString(rentPrice);
        dest.writeString(rentType);
        dest.writeString(roomArea);
        dest.writeString(roomId);
        dest.writeString(roomName);
        dest.writeString(sex);
        dest.writeString(sfContractId);
        dest.writeString(constellation);
        dest.writeString(checkinTime);
        dest.writeString(roomOrientation);
        dest.writeString(picUrl);
    }
}
