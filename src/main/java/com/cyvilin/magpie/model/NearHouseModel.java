/*
 * Holds a nearby project summary (name, lowest price, house count, distance and coordinates) and
 * passes it between Android components as a Parcelable. All seven fields are strings, written and
 * read back in declaration order.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NearHouseModel implements Parcelable {

    public String projectId;
    public String projectName;
    public String minPrice;
    public String houseCount;
    public String distance;
    public String projectX;
    public String projectY;

    /**
     * Reads the seven strings in the order writeToParcel writes them; changing either side alone
     * would shift values into the wrong fields.
     */
    protected NearHouseModel(Parcel in) {
        projectId = in.readString();
        projectName = in.readString();
        minPrice = in.readString();
        houseCount = in.readString();
        distance = in.readString();
        projectX = in.readString();
        projectY = in.readString();
    }

    /**
     * Used by Android to recreate instances from a Parcel through the protected constructor;
     * newArray returns an array of nulls.
     */
    public static final Creator<NearHouseModel> CREATOR = new Creator<NearHouseModel>() {
        @Override
        public NearHouseModel createFromParcel(Parcel in) {
            return new NearHouseModel(in);
        }

        @Override
        public NearHouseModel[] newArray(int size) {
            return new NearHouseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectId);
        dest.writeString(projectName);
        dest.writeString(minPrice);
        dest.writeString(houseCount);
        dest.writeString(distance);
        dest.writeString(projectX);
        dest.writeString(projectY);
    }

    /**
     * Builds a debug string that lists every field in single quotes; a null field prints as the
     * word null inside the quotes, for example minPrice='null'.
     */
    @Override
    public String toString() {
        return "NearHouseModel{" +
                "projectId='" + projectId + '\'' +
                ", projectName='" + projectName + '\'' +
                ", minPrice='" + minPrice + '\'' +
                ", houseCount='" + houseCount + '\'' +
                ", distance='" + distance + '\'' +
                ", projectX='" + projectX + '\'' +
                ", projectY='" + projectY + '\'' +
                '}';
    }
}
