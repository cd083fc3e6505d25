/*
 * A total plus a list of map projects. Only the nested ProjectListBean is Parcelable, so a single
 * project can be passed between components but the outer wrapper cannot.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MapInfoModel {

    public String total;
    public List<ProjectListBean> projectList;

    public static class ProjectListBean implements Parcelable {

        public String projectName;
        public String x;
        public String y;
        public String projectId;
        public String minPrice;

        /**
         * Reads name, id and minimum price before the coordinates, which differs from the
         * declaration order. writeToParcel uses this same order, and that is what must stay
         * aligned.
         */
        protected ProjectListBean(Parcel in) {
            projectName = in.readString();
            projectId = in.readString();
            minPrice = in.readString();
            x = in.readString();
            y = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(projectName);
            dest.writeString(projectId);
            dest.writeString(minPrice);
            dest.writeString(x);
            dest.writeString(y);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The platform hook for recreating ProjectListBean instances and arrays from a parcel.
         */
        public static final Creator<ProjectListBean> CREATOR = new Creator<ProjectListBean>() {
            @Override
            public ProjectListBean createFromParcel(Parcel in) {
                return new ProjectListBean(in);
            }

            @Override
            public ProjectListBean[] newArray(int size) {
                return new ProjectListBean[size];
            }
        };

    }
}
