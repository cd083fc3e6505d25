/*
 * Parcelable bundle of share title, description, link, image and web URL. Its two public
 * constructors differ only in whether webUrl is set. writeToParcel and the Parcel constructor must
 * list all five fields in the same order.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareContentModel implements Parcelable {
    public String shareTitle;
    public String shareDes;
    public String shareUrl;
    public String shareImage;
    public String webUrl;

    public ShareContentModel(String shareTitle, String shareDes, String shareUrl, String shareImage, String webUrl) {
        this.shareTitle = shareTitle;
        this.shareDes = shareDes;
        this.shareUrl = shareUrl;
        this.shareImage = shareImage;
        this.webUrl = webUrl;
    }

    /**
     * webUrl stays null here, but it is still written and read by the Parcel methods, which carry
     * the null through.
     */
    public ShareContentModel(String shareTitle, String shareDes, String shareUrl, String shareImage) {
        this.shareTitle = shareTitle;
        this.shareDes = shareDes;
        this.shareUrl = shareUrl;
        this.shareImage = shareImage;
    }
    /**
     * Order mirrors writeToParcel: title, description, url, image, webUrl.
     */
    protected ShareContentModel(Parcel in) {
        shareTitle = in.readString();
        shareDes = in.readString();
        shareUrl = in.readString();
        shareImage = in.readString();
        webUrl = in.readString();
    }

    public static final Creator<ShareContentModel> CREATOR = new Creator<ShareContentModel>() {
        @Override
        public ShareContentModel createFromParcel(Parcel in) {
            return new ShareContentModel(in);
        }

        @Override
        public ShareContentModel[] newArray(int size) {
            return new ShareContentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareTitle);
        dest.writeString(shareDes);
        dest.writeString(shareUrl);
        dest.writeString(shareImage);
        dest.writeString(webUrl);
    }

    @Override
    public String toString() {
        // Prints four of the five fields; webUrl is left out of this text.
        return "ShareContentModel{" +
                "shareTitle='" + shareTitle + '\'' +
                ", shareDes='" + shareDes + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareImage='" + shareImage + '\'' +
                '}';
    }
}
