/*
 * Wraps a list of roommate records and moves the whole list through an Android Parcel. The outer
 * writeToParcel writes the list with writeTypedList. The outer constructor reads it back with
 * createTypedArrayList using RoommateModel.CREATOR, which calls RoommateModel's Parcel constructor
 * once per element. Changing RoommateModel's field order affects only its own pair of methods, but
 * replacing the element type means changing the CREATOR passed here.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CoTenantRoommateModel implements Parcelable {


    public List<RoommateModel> list;

    protected CoTenantRoommateModel(Parcel in) {
        // A null list is written as a length of -1 and comes back as null, not as an empty list.
        list = in.createTypedArrayList(RoommateModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoTenantRoommateModel> CREATOR = new Creator<CoTenantRoommateModel>() {
        @Override
        public CoTenantRoommateModel createFromParcel(Parcel in) {
            return new CoTenantRoommateModel(in);
        }

        @Override
        public CoTenantRoommateModel[] newArray(int size) {
            return new CoTenantRoommateModel[size];
        }
    };

    public static class RoommateModel implements Parcelable {

        public String shareName;
        public String idType;
        public String id;
        public String phone;
        public String idTypeName;
        public String address;
        public String zmFileUrls;
        public String fmFileUrls;

        /**
         * Leaves all eight strings null.
         */
        public RoommateModel(){}

        /**
         * Reads the eight strings in writeToParcel's order; this constructor is public, unlike the
         * outer class's protected one.
         */
        public RoommateModel(Parcel in) {
            shareName = in.readString();
            idType = in.readString();
            id = in.readString();
            phone = in.readString();
            idTypeName = in.readString();
            address = in.readString();
            zmFileUrls = in.readString();
            fmFileUrls = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(shareName);
            dest.writeString(idType);
            dest.writeString(id);
            dest.writeString(phone);
            dest.writeString(idTypeName);
            dest.writeString(address);
            dest.writeString(zmFileUrls);
            dest.writeString(fmFileUrls);
        }

        @Override
        public int describeContents() {
            return 0;
        }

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
    }
}
