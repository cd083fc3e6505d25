/*
 * A shop record that can be passed between Android components as a Parcelable. Only the String,
 * int and double fields are written to and read from the Parcel, so every Object-typed field, such
 * as publisherName or shopImgs, comes back null after a round trip. writeToParcel and the Parcel
 * constructor must make the same calls in the same order with the same types, because a Parcel
 * stores values by position, not by name.
 */
package com.cyvilin.magpie.model.house;

import android.os.Parcel;
import android.os.Parcelable;

public class MyHouseBean implements Parcelable {


    public String createBy;
    public String createTime;
    public Object updateBy;
    public Object updateTime;
    public Object remark;
    public Object searchValue;
    public Object standbyFiled2;
    public int standbyFiled1;
    public Object publisherName;
    public Object shopImgs;
    public Object waterRate;
    public Object electricCharge;
    public Object leaseInception;
    public Object streetFrontage;
    public Object floorCount;
    public Object shopType;
    public Object shopProperty;
    public Object oshitsukeType;
    public Object disposeClass;
    public Object faceWidth;
    public Object depth;
    public Object floorHeight;
    public Object floorNum;
    public Object manageStatus;
    public Object manageTrade;
    public Object contactNumber;
    public Object operationTypeName;
    public Object rentFree;
    public Object floorType;
    public Object district;
    public Object passengerGroup;
    public String shopId;
    public String cityCode;
    public String county;
    public String area;
    public double bidPrice;
    public String rentUnit;
    public String description;
    public String operationType;
    public String detailAddress;
    public int status;
    public String statusName;
    public String fmPic;

    public String cause;
    public String recommen;



    /**
     * Reads values in the order writeToParcel wrote them, from createBy through recommen; adding a
     * field to one method without the other shifts every later read.
     */
    protected MyHouseBean(Parcel in) {
        createBy = in.readString();
        createTime = in.readString();
        shopId = in.readString();
        cityCode = in.readString();
        county = in.readString();
        area = in.readString();
        // bidPrice sits between two strings in the stream, so it must be read with readDouble or
        // the rest of the parcel misaligns.
        bidPrice = in.readDouble();
        rentUnit = in.readString();
        description = in.readString();
        operationType = in.readString();
        detailAddress = in.readString();
        standbyFiled1 = in.readInt();
        status = in.readInt();
        statusName = in.readString();
        fmPic = in.readString();

        cause = in.readString();
        recommen = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances. createFromParcel
     * delegates to the protected constructor, and newArray allocates a sized array of nulls.
     */
    public static final Creator<MyHouseBean> CREATOR = new Creator<MyHouseBean>() {
        @Override
        public MyHouseBean createFromParcel(Parcel in) {
            return new MyHouseBean(in);
        }

        @Override
        public MyHouseBean[] newArray(int size) {
            return new MyHouseBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createBy);
        dest.writeString(createTime);
        dest.writeString(shopId);
        dest.writeString(cityCode);
        dest.writeString(county);
        dest.writeString(area);
        dest.writeDouble(bidPrice);
        dest.writeString(rentUnit);
        dest.writeString(description);
        dest.writeString(operationType);
        dest.writeString(detailAddress);
        // standbyFiled1 and status are ints, written with writeInt to match the readInt calls in
        // the constructor.
        dest.writeInt(standbyFiled1);
        dest.writeInt(status);
        dest.writeString(statusName);
        dest.writeString(fmPic);

        dest.writeString(cause);
        dest.writeString(recommen);
    }
}
