/*
 * Parcelable share target pairing a label, an icon resource, a type code and the ShareContentModel
 * to share. The public constructor resolves strId to text through the application Context. It
 * therefore needs MyApplication.getContext() to return a usable context and strId to name a string
 * resource. The Parcel path skips that lookup and restores the stored text directly, and the
 * nested content is parceled with ShareContentModel's own field layout.
 */
package com.cyvilin.magpie.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyvilin.magpie.application.MyApplication;

public class ShareModel implements Parcelable {
    public String type;
    public int typeCode;
    public int strId;
    public int drawableId;
    public ShareContentModel shareContentModel;

    public ShareModel(int strId, int drawableId, int typeCode, ShareContentModel shareContentModel) {
        Context context = MyApplication.getContext();
        Resources res = context.getResources();
        // Resources.getString throws Resources.NotFoundException when strId is not a string
        // resource.
        this.type = res.getString(strId);
        this.typeCode = typeCode;
        this.drawableId = drawableId;
        this.strId = strId;
        this.shareContentModel = shareContentModel;
    }

    protected ShareModel(Parcel in) {
        type = in.readString();
        typeCode = in.readInt();
        strId = in.readInt();
        drawableId = in.readInt();
        // Passing ShareContentModel's class loader lets the nested Parcelable's CREATOR be found;
        // a null written by writeParcelable reads back as null.
        shareContentModel = in.readParcelable(ShareContentModel.class.getClassLoader());
    }

    public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel in) {
            return new ShareModel(in);
        }

        @Override
        public ShareModel[] newArray(int size) {
            return new ShareModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(typeCode);
        dest.writeInt(strId);
        dest.writeInt(drawableId);
        dest.writeParcelable(shareContentModel, flags);
    }

    @Override
    public String toString() {
        return "ShareModel{" +
                "type='" + type + '\'' +
                ", strId=" + strId +
                ", drawableId=" + drawableId +
                ", shareContentModel=" + shareContentModel +
                '}';
    }
}
