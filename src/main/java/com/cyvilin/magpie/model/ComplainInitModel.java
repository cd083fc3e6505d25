/*
 * Carries the initial data for a complaint or repair form and moves it through an Android Parcel,
 * along with two lists of nested Parcelable beans. writeToParcel writes a string, an int and two
 * typed lists. The protected constructor reads them back in the same order, using each bean's
 * CREATOR to rebuild the list elements. Each bean in turn writes and reads its own two strings in
 * matching order.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 物业投诉 初始化数据
 */

public class ComplainInitModel implements Parcelable {


    /**
     * contractType : 1
     * onlinePpicSize : 5
     * onlineTypeAll : [{"onlineType":"O1","onlineTypeName":"垃圾问题"}]
     */

    /**1 投诉 , 2 报修*/
    public String contractType;
    public int onlinePpicSize;
    public List<OnlineTypeAllBean> onlineTypeAll;
    public List<PropertyaddressAllBean> propertyaddressAll;

    /**
     * Reads contractType, onlinePpicSize and the two lists in writeToParcel's order. Both bean
     * types hold two strings, so swapping the two list reads would not fail but would silently
     * cross the data over.
     */
    protected ComplainInitModel(Parcel in) {
        contractType = in.readString();
        onlinePpicSize = in.readInt();
        onlineTypeAll = in.createTypedArrayList(OnlineTypeAllBean.CREATOR);
        propertyaddressAll = in.createTypedArrayList(PropertyaddressAllBean.CREATOR);
    }




    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contractType);
        dest.writeInt(onlinePpicSize);
        // A null list is written as -1 and read back as null rather than empty.
        dest.writeTypedList(onlineTypeAll);
        dest.writeTypedList(propertyaddressAll);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Its only constructor reads from a Parcel, so instances come from CREATOR when the enclosing
     * list is unparcelled.
     */
    public static class OnlineTypeAllBean implements Parcelable{
        /**
         * onlineType : O1
         * onlineTypeName : 垃圾问题
         */

        public String onlineType;
        public String onlineTypeName;

        protected OnlineTypeAllBean(Parcel in) {
            onlineType = in.readString();
            onlineTypeName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(onlineType);
            dest.writeString(onlineTypeName);
        }

        @Override
        public int describeContents() {
            return 0;
        }


        public static final Creator<OnlineTypeAllBean> CREATOR = new Creator<OnlineTypeAllBean>() {
            @Override
            public OnlineTypeAllBean createFromParcel(Parcel in) {
                return new OnlineTypeAllBean(in);
            }

            @Override
            public OnlineTypeAllBean[] newArray(int size) {
                return new OnlineTypeAllBean[size];
            }
        };
    }

    /**
     * Same two-string layout as OnlineTypeAllBean: propertyAddress, then contractCode, read and
     * written in that order.
     */
    public static class PropertyaddressAllBean implements Parcelable{

        public String propertyAddress;
        public String contractCode;

        protected PropertyaddressAllBean(Parcel in) {
            propertyAddress = in.readString();
            contractCode = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(propertyAddress);
            dest.writeString(contractCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }


        public static final Creator<PropertyaddressAllBean> CREATOR = new Creator<PropertyaddressAllBean>() {
            @Override
            public PropertyaddressAllBean createFromParcel(Parcel in) {
                return new PropertyaddressAllBean(in);
            }

            @Override
            public PropertyaddressAllBean[] newArray(int size) {
                return new PropertyaddressAllBean[size];
            }
        };
    }

    /**
     * Rebuilds the outer model through the protected constructor, which in turn uses both bean
     * CREATORs.
     */
    public static final Creator<ComplainInitModel> CREATOR = new Creator<ComplainInitModel>() {
        @Override
        public ComplainInitModel createFromParcel(Parcel in) {
            return new ComplainInitModel(in);
        }

        @Override
        public ComplainInitModel[] newArray(int size) {
            return new ComplainInitModel[size];
        }
    };
}
