/*
 * Carries one banner's data as public fields and flattens it to and from an Android Parcel. The
 * protected Parcel constructor and writeToParcel must visit the 31 fields in the same order and
 * with the same types, because a Parcel stores values by position, not by name. CREATOR rebuilds
 * single instances and arrays from a Parcel. Equality and hashing depend only on imageUrl, and
 * toString prints every field.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

/**banner实体类*/

public class BannerModel implements Parcelable {

    public String imageUrl;
    public String linkAddress;
    public String imageName;
    public String title;
    public String descStr;
    public String id;
    public String creatorId;
    public String creatorName;
    public String createtime;
    public String createIp;
    public String lastModifiorId;
    public String lastModifiorName;
    public String lastModifiorIp;
    public String lastModifiedDate;
    public String dateNum;
    public int isDel;
    public int bannerTypeId;
    public String bannerTypeName;
    public String sortBy;
    public String parameterData;
    public String city;
    public String option1;
    public String option2;
    public String option3;
    public String title1;
    public String title2;
    public String title3;
    public String isLoginApp;
    public String intervalDate;
    public String versionStart;
    public String versionEnd;

    /**
     * Leaves every String null and both ints at 0 until they are assigned.
     */
    public BannerModel() {}

    /**
     * Reads fifteen strings, then isDel and bannerTypeId as ints, then fourteen more strings;
     * reading an int where a string was written would shift every later field.
     */
    protected BannerModel(Parcel in) {
        imageUrl = in.readString();
        linkAddress = in.readString();
        imageName = in.readString();
        title = in.readString();
        descStr = in.readString();
        id = in.readString();
        creatorId = in.readString();
        creatorName = in.readString();
        createtime = in.readString();
        createIp = in.readString();
        lastModifiorId = in.readString();
        lastModifiorName = in.readString();
        lastModifiorIp = in.readString();
        lastModifiedDate = in.readString();
        dateNum = in.readString();
        isDel = in.readInt();
        bannerTypeId = in.readInt();
        bannerTypeName = in.readString();
        sortBy = in.readString();
        parameterData = in.readString();
        city = in.readString();
        option1 = in.readString();
        option2 = in.readString();
        option3 = in.readString();
        title1 = in.readString();
        title2 = in.readString();
        title3 = in.readString();
        isLoginApp = in.readString();
        intervalDate = in.readString();
        versionStart = in.readString();
        versionEnd = in.readString();
    }

    /**
     * Writes in exactly the order the Parcel constructor reads; a field added to one method must
     * be added to the other at the same position. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(linkAddress);
        dest.writeString(imageName);
        dest.writeString(title);
        dest.writeString(descStr);
        dest.writeString(id);
        dest.writeString(creatorId);
        dest.writeString(creatorName);
        dest.writeString(createtime);
        dest.writeString(createIp);
        dest.writeString(lastModifiorId);
        dest.writeString(lastModifiorName);
        dest.writeString(lastModifiorIp);
        dest.writeString(lastModifiedDate);
        dest.writeString(dateNum);
        dest.writeInt(isDel);
        dest.writeInt(bannerTypeId);
        dest.writeString(bannerTypeName);
        dest.writeString(sortBy);
        dest.writeString(parameterData);
        dest.writeString(city);
        dest.writeString(option1);
        dest.writeString(option2);
        dest.writeString(option3);
        dest.writeString(title1);
        dest.writeString(title2);
        dest.writeString(title3);
        dest.writeString(isLoginApp);
        dest.writeString(intervalDate);
        dest.writeString(versionStart);
        dest.writeString(versionEnd);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR field; Android calls createFromParcel to
     * rebuild a BannerModel and newArray to allocate typed arrays.
     */
    public static final Creator<BannerModel> CREATOR = new Creator<BannerModel>() {
        @Override
        public BannerModel createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the fields starting at the
            // Parcel's current read position.
            return new BannerModel(in);
        }

        @Override
        public BannerModel[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new BannerModel[size];
        }
    };

    /**
     * The getClass comparison means a subclass instance never equals a BannerModel. When both are
     * BannerModel, only imageUrl decides, so two banners with the same image but different titles
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BannerModel that = (BannerModel) o;

        return imageUrl.equals(that.imageUrl);

    }

    /**
     * Hashes imageUrl alone to stay consistent with equals; a null imageUrl hashes to 0.
     */
    @Override
    public int hashCode() {
        return imageUrl != null ? imageUrl.hashCode() : 0;
    }

    /**
     * String fields are wrapped in single quotes and the two ints are not; a null title prints as
     * title='null'.
     */
    @Override
    public String toString() {
        return "BannerModel{" +
                "imageUrl='" + imageUrl + '\'' +
                ", linkAddress='" + linkAddress + '\'' +
                ", imageName='" + imageName + '\'' +
                ", title='" + title + '\'' +
                ", descStr='" + descStr + '\'' +
                ", id='" + id + '\'' +
                ", creatorId='" + creatorId + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", createtime='" + createtime + '\'' +
                ", createIp='" + createIp + '\'' +
                ", lastModifiorId='" + lastModifiorId + '\'' +
                ", lastModifiorName='" + lastModifiorName + '\'' +
                ", lastModifiorIp='" + lastModifiorIp + '\'' +
                ", lastModifiedDate='" + lastModifiedDate + '\'' +
                ", dateNum='" + dateNum + '\'' +
                ", isDel=" + isDel +
                ", bannerTypeId=" + bannerTypeId +
                ", bannerTypeName='" + bannerTypeName + '\'' +
                ", sortBy='" + sortBy + '\'' +
                ", parameterData='" + parameterData + '\'' +
                ", city='" + city + '\'' +
                ", option1='" + option1 + '\'' +
                ", option2='" + option2 + '\'' +
                ", option3='" + option3 + '\'' +
                ", title1='" + title1 + '\'' +
                ", title2='" + title2 + '\'' +
                ", title3='" + title3 + '\'' +
                ", isLoginApp='" + isLoginApp + '\'' +
                ", intervalDate='" + intervalDate + '\'' +
                ", versionStart='" + versionStart + '\'' +
                ", versionEnd='" + versionEnd + '\'' +
                '}';
    }
}
