/*
 * A house listing record passed between Android components as a Parcelable. writeToParcel flattens
 * every field in a fixed order, and the protected constructor reads them back in exactly that
 * order. CREATOR is the entry point the platform calls to rebuild instances. Any new field has to
 * be written and read at the same position in both methods, or every later value is shifted.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HouseInfoModel implements Parcelable {

    public String houseId;//房源id
    public String roomsID;//room id
    public String roomName;//room name
    public String sfcontractId;//合同id
    public String projectName;//小区名称
    public String circle;//商圈
    public String fewRoom;//室
    public String fewHall;//厅
    public String fewToilet;//卫
    public String space;//面积
    public String rentType;//出租方式
    public int rentPrice;//租金
    public String rientationName;//朝向
    public String fmpic;//列表封面图
    public List<String> tabList;//标签

    public String nearlySubWayDesc;//附近地铁描述
    public String isVRHouse;

    public String inDistrictName;


    /**
     * This is the only constructor, and it reads values in the sequence writeToParcel writes them.
     * tabList comes back as an ArrayList, or as null if a null list was written.
     */
    protected HouseInfoModel(Parcel in) {
        houseId = in.readString();
        roomsID = in.readString();
        roomName = in.readString();
        sfcontractId = in.readString();
        projectName = in.readString();
        circle = in.readString();
        fewRoom = in.readString();
        fewHall = in.readString();
        fewToilet = in.readString();
        space = in.readString();
        rentType = in.readString();
        rentPrice = in.readInt();
        rientationName = in.readString();
        fmpic = in.readString();
        tabList = in.createStringArrayList();
        nearlySubWayDesc = in.readString();
        isVRHouse = in.readString();
        inDistrictName = in.readString();
    }

    /**
     * rentPrice is the only int; every other field goes through writeString or writeStringList,
     * and flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(houseId);
        dest.writeString(roomsID);
        dest.writeString(roomName);
        dest.writeString(sfcontractId);
        dest.writeString(projectName);
        dest.writeString(circle);
        dest.writeString(fewRoom);
        dest.writeString(fewHall);
        dest.writeString(fewToilet);
        dest.writeString(space);
        dest.writeString(rentType);
        dest.writeInt(rentPrice);
        dest.writeString(rientationName);
        dest.writeString(fmpic);
        dest.writeStringList(tabList);
        dest.writeString(nearlySubWayDesc);
        dest.writeString(isVRHouse);
        dest.writeString(inDistrictName);
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this static field by name and uses it to rebuild instances from a parcel
     * and to create typed arrays.
     */
    public static final Creator<HouseInfoModel> CREATOR = new Creator<HouseInfoModel>() {
        @Override
        public HouseInfoModel createFromParcel(Parcel in) {
            return new HouseInfoModel(in);
        }

        @Override
        public HouseInfoModel[] newArray(int size) {
            return new HouseInfoModel[size];
        }
    };
}
