/*
 * Holds sixteen string fields for a recommended house, including ids, price, rent type and room
 * counts, and passes it between Android components as a Parcelable. Fields are read and written in
 * declaration order, so every field survives a Parcel round trip.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendHouseModel implements Parcelable {

    public String projectName;
    public String circle;
    public String rentPrice;
    public String fmpic;
    public String houseId;
    public String roomsID;
    public String rentType;
    public String sfContractId;
    public String fewRoom;
    public String fewHall;
    public String fewKitchen;
    public String fewToilet;
    public String space;
    public String rientationName;
    public String roomName;
    public String isVRHouse;

    /**
     * Reads strings by position, matching writeToParcel. A write added before houseId but not read
     * here would put its value into houseId and push houseId's value into roomsID.
     */
    protected RecommendHouseModel(Parcel in) {
        projectName = in.readString();
        circle = in.readString();
        rentPrice = in.readString();
        fmpic = in.readString();
        houseId = in.readString();
        roomsID = in.readString();
        rentType = in.readString();
        sfContractId = in.readString();
        fewRoom = in.readString();
        fewHall = in.readString();
        fewKitchen = in.readString();
        fewToilet = in.readString();
        space = in.readString();
        rientationName = in.readString();
        roomName = in.readString();
        isVRHouse = in.readString();
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<RecommendHouseModel> CREATOR = new Creator<RecommendHouseModel>() {
        @Override
        public RecommendHouseModel createFromParcel(Parcel in) {
            return new RecommendHouseModel(in);
        }

        @Override
        public RecommendHouseModel[] newArray(int size) {
            return new RecommendHouseModel[size];
        }
    };

    /**
     * Returns 0 since only strings are written, never a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Null fields are allowed, because writeString accepts null and readString
     * returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectName);
        dest.writeString(circle);
        dest.writeString(rentPrice);
        dest.writeString(fmpic);
        dest.writeString(houseId);
        dest.writeString(roomsID);
        dest.writeString(rentType);
        dest.writeString(sfContractId);
        dest.writeString(fewRoom);
        dest.writeString(fewHall);
        dest.writeString(fewKitchen);
        dest.writeString(fewToilet);
        dest.writeString(space);
        dest.writeString(rientationName);
        dest.writeString(roomName);
        dest.writeString(isVRHouse);
    }
}
