/*
 * Holds a list of BannerModel entries plus six strings for name, description, title, link, code
 * and button label. It implements Parcelable: the Parcel constructor and writeToParcel must handle
 * the same seven values in the same order. Android uses CREATOR to rebuild instances from that
 * stream.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ResponseBannersModel implements Parcelable {

    public ArrayList<BannerModel> bannerDetailsList;
    public String bannerName;
    public String description;
    public String title;
    public String moreUrl;
    public String bannerCode;
    public String btnName;

    public ResponseBannersModel(){
        super();
    }
    /**
     * Sets only the list, description and title, leaving bannerName, moreUrl, bannerCode and
     * btnName null.
     */
    public ResponseBannersModel(ArrayList<BannerModel> bannerDetailsList, String description, String title) {
        this.bannerDetailsList = bannerDetailsList;
        this.description = description;
        this.title = title;
    }

    /**
     * Reads the list first, then six strings in the order writeToParcel writes them.
     */
    protected ResponseBannersModel(Parcel in) {
        bannerDetailsList = in.createTypedArrayList(BannerModel.CREATOR);
        bannerName = in.readString();
        description = in.readString();
        title = in.readString();
        moreUrl = in.readString();
        bannerCode = in.readString();
        btnName = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR and uses it to rebuild instances
     * from a parcel and to allocate typed arrays.
     */
    public static final Creator<ResponseBannersModel> CREATOR = new Creator<ResponseBannersModel>() {
        @Override
        public ResponseBannersModel createFromParcel(Parcel in) {
            return new ResponseBannersModel(in);
        }

        @Override
        public ResponseBannersModel[] newArray(int size) {
            return new ResponseBannersModel[size];
        }
    };

    @Override
    public String toString() {
        return "ResponseBannersModel{" +
                "bannerDetailsList=" + bannerDetailsList +
                ", bannerName='" + bannerName + '\'' +
                ", description='" + description + '\'' +
                ", title='" + title + '\'' +
                ", moreUrl='" + moreUrl + '\'' +
                ", btnName='" + btnName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each BannerModel through its own writeToParcel. A null list is
        // written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(bannerDetailsList);
        dest.writeString(bannerName);
        dest.writeString(description);
        dest.writeString(title);
        dest.writeString(moreUrl);
        dest.writeString(bannerCode);
        dest.writeString(btnName);
    }
}
