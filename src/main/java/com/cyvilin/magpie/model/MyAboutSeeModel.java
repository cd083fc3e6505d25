/*
 * Holds one house record with descriptive text, price, room counts, floor, codes, audit and
 * viewing fields, and carries it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel move every String field plus the two ints rentType and status, 29
 * values in one fixed order that differs from the declaration order. Object-typed fields are never
 * parceled, so in a copy rebuilt through CREATOR they are null.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyAboutSeeModel implements Parcelable {

    public String createBy;
    public String createTime;
    public String updateTime;
    public String remark;
    public String statusName;
    public String houCode;
    public String uptName;
    public String resiDescription;
    public String fmpic;
    public String rentPrice;
    public String recommen;
    public int rentType;
    public String fewRoom;
    public String fewHall;
    public String fewToilet;
    public String orientation;
    public String cityCode;
    public String lookDate;
    public int status;
    public String houseType;
    /**
     * Object-typed fields such as this one are left out of both writeToParcel and the Parcel
     * constructor, so a copy recreated through CREATOR always has them as null.
     */
    public Object haveElevator;
    public String space;
    public String resId;
    public String uptId;
    public Object latitude;
    public Object longitude;
    public Object decorationType;
    public Object fewKitchen;
    public String floor;
    public String totalFloor;
    public Object rentalDemand;
    public Object floorNo;
    public Object allocation;
    public String showType;
    public Object livablePeopleNum;
    public Object checkInTime;
    public Object bedroomType;
    public Object houseUpTown;
    public Object inDistrict;
    public Object countyCode;
    public Object provinceCode;
    public String payType;
    public Object delFlag;
    public Object sfssrPhone;
    public String cause;
    public String auditTime;
    public Object rentInclude;
    public Object merit;
    public Object searchValue;
    public Object updateBy;
    public Object imgInfos;

    /**
     * The only declared constructor, and it reads values by position, so this sequence must match
     * writeToParcel exactly rather than the field declarations. Swapping two readString calls
     * would silently move, for example, the resId value into uptName. The readInt calls for
     * rentType and status must stay at positions 22 and 24, or every later value lands in the
     * wrong field.
     */
    protected MyAboutSeeModel(Parcel in) {
        createBy = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        remark = in.readString();
        statusName = in.readString();
        uptName = in.readString();
        resId = in.readString();
        houCode = in.readString();
        uptId = in.readString();
        space = in.readString();
        fewHall = in.readString();
        fewRoom = in.readString();
        fewToilet = in.readString();
        orientation = in.readString();
        floor = in.readString();
        totalFloor = in.readString();
        rentPrice = in.readString();
        fmpic = in.readString();
        houseType = in.readString();
        resiDescription = in.readString();
        payType = in.readString();
        rentType = in.readInt();
        showType = in.readString();
        status = in.readInt();
        lookDate = in.readString();
        cause = in.readString();
        auditTime = in.readString();
        cityCode = in.readString();
        recommen = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel by handing it to the protected constructor;
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<MyAboutSeeModel> CREATOR = new Creator<MyAboutSeeModel>() {
        @Override
        public MyAboutSeeModel createFromParcel(Parcel in) {
            return new MyAboutSeeModel(in);
        }

        @Override
        public MyAboutSeeModel[] newArray(int size) {
            return new MyAboutSeeModel[size];
        }
    };

    /**
     * Returns 0 because only strings and ints are written, never a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads, and flags is ignored. A field added
     * here must be read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createBy);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(remark);
        dest.writeString(statusName);
        dest.writeString(uptName);
        dest.writeString(resId);
        dest.writeString(houCode);
        dest.writeString(uptId);
        dest.writeString(space);
        dest.writeString(fewHall);
        dest.writeString(fewRoom);
        dest.writeString(fewToilet);
        dest.writeString(orientation);
        dest.writeString(floor);
        dest.writeString(totalFloor);
        dest.writeString(rentPrice);
        dest.writeString(fmpic);
        dest.writeString(houseType);
        dest.writeString(resiDescription);
        dest.writeString(payType);
        dest.writeInt(rentType);
        dest.writeString(showType);
        dest.writeInt(status);
        dest.writeString(lookDate);
        dest.writeString(cause);
        dest.writeString(auditTime);
        dest.writeString(cityCode);
        dest.writeString(recommen);
    }
}
