/*
 * Parcelable wrapper around a list of co-tenant records, each parceled with the nested class's own
 * CREATOR. The outer object writes only the list. The nested class writes and reads eight strings
 * in one fixed order. The outer class has only the protected Parcel constructor, while the nested
 * class also has a public no-argument constructor for building records directly.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Its nested RoommateModel is a different class from com.cyvilin.magpie.model.RoommateModel; imports
 * decide which one a caller gets.
 */
public class SuZhouRoommateModel implements Parcelable {
    /**
     * A null list survives a parcel round trip, because createTypedArrayList reads back null for a
     * list that writeTypedList wrote as null.
     */
    public List<RoommateModel> list;



    protected SuZhouRoommateModel(Parcel in) {
        list = in.createTypedArrayList(RoommateModel.CREATOR);
    }

    public static final Creator<SuZhouRoommateModel> CREATOR = new Creator<SuZhouRoommateModel>() {
        @Override
        public SuZhouRoommateModel createFromParcel(Parcel in) {
            return new SuZhouRoommateModel(in);
        }

        @Override
        public SuZhouRoommateModel[] newArray(int size) {
            return new SuZhouRoommateModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the list is written, so any new field needs a matching write here and read in the
        // Parcel constructor.
        dest.writeTypedList(list);
    }

    public static class RoommateModel implements  Parcelable{

        /**
         * address : 212223
         * idType : 1
         * idTypeName : 身份证
         * fmFileUrls :
         * id : 211
         * zmFileUrls :
         */

        public String address;
        public String idType;
        public String idTypeName;
        public String fmFileUrls;
        public String phone;
        public String id;
        public String shareName;
        public String zmFileUrls;

        /**
         * Read order shareName, idType, id, phone, idTypeName, address, zmFileUrls, fmFileUrls
         * must match writeToParcel, and it differs from declaration order.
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

        /**
         * Leaves every field null, to be filled by direct assignment.
         */
        public RoommateModel() {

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

        @Override
        public int describeContents() {
            return 0;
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
    }
}
