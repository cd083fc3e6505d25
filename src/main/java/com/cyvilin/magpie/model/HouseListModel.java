/*
 * A paged house-list result: counts, a status code and message, and several alternative lists of
 * house records, including RowsBean rows. The outer class and RowsBean are both Parcelable, but
 * they behave differently. The outer class sends only total, code and msg through a parcel, while
 * RowsBean sends every one of its fields. In each class the constructor and writeToParcel must
 * keep the same field order.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HouseListModel implements Parcelable {

    public int total;//总记录数量
    public int code;
    public String msg;

    /**
     * personList, results and houseData share the HouseInfoModel shape, but none of them is
     * written to a parcel.
     */
    public List<HouseInfoModel> personList;
    /**
     * rows uses the nested RowsBean type and is not parcelled by this class either, so a rebuilt
     * copy has rows set to null.
     */
    public List<RowsBean> rows;
    public int totalCount;//总记录数量
    public int totalPageCount;//总页数
    public List<HouseInfoModel> results;


    public List<HouseInfoModel> houseData;


    /**
     * Reads only the three scalar fields. A copy made through CREATOR therefore has every list
     * null and totalCount and totalPageCount at 0.
     */
    protected HouseListModel(Parcel in) {
        total = in.readInt();
        code = in.readInt();
        msg = in.readString();
    }

    /**
     * Writes total and code as ints, then msg; this order must stay in step with the constructor
     * above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(code);
        dest.writeString(msg);
    }

    /**
     * Zero: nothing in the parcel needs file-descriptor handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform hook for rebuilding HouseListModel from a parcel and for creating arrays of it.
     */
    public static final Creator<HouseListModel> CREATOR = new Creator<HouseListModel>() {
        @Override
        public HouseListModel createFromParcel(Parcel in) {
            return new HouseListModel(in);
        }

        @Override
        public HouseListModel[] newArray(int size) {
            return new HouseListModel[size];
        }
    };

    /**
     * One house row holding listing details, map coordinates, and audit and region fields. Every
     * field crosses the parcel through writeString, except rentPrice, longitude and latitude,
     * which use writeDouble. Keeping those three types in step between reader and writer matters
     * as much as keeping the order, because a string read where a double was written misreads the
     * bytes.
     */
    public static class RowsBean implements Parcelable {

        /**
         * Unlike HouseInfoModel.rentPrice, which is an int, this price is a double and is written
         * with writeDouble.
         */
        public double rentPrice;//租金
        public String resId;//房源编码
        public String status;//状态(4：审核不通过，5：待审批，6：自动下架，0：已录入，1：待看房，2：看房中，3：已出租)
        public String allocationNames;//配置
        public String merit;//房源亮点
        public String houseUpTown;
        public String imgInfos;
        public String statusName;
        public String decorationName;//装修
        public String decorationType;
        public String houseUpTowns;
        public String houCode;
        public String uptId;

        public String space;//面积
        public String fewHall;//厅
        public String fewKitchen;//厨房
        public String fewRoom;//室
        public String fewToilet;//卫
        public String orientation;//朝向
        public String floor;//楼层
        public String totalFloor;//总楼层
        public String floorNo;
        public String fmpic;//封面图
        public String bedroomType;
        public String houseType;
        public String resiDescription;
        public String payType;//付款方式
        public String rentType;//出租方式
        public String haveElevator;
        public String sfssrPhone;
        public String showType;//是否显示电话号码
        public String inDistrict;//哪个区的房源
        /**
         * longitude and latitude are primitive doubles, so they default to 0.0 and can never be
         * null.
         */
        public double longitude;//经度
        public double latitude;//纬度

        public String searchValue;
        public String createBy;
        public String createTime;
        public String updateBy;
        public String updateTime;
        public String remark;
        public String uptName;
        public String agency;

        public String allocation;//配置
        public String rentalDemand;
        public String lookDate;
        public String livablePeopleNum;
        public String checkInTime;
        public String rentInclude;
        public String payTypeLabel;
        public String delFlag;
        public String cause;
        public String auditTime;
        public String provinceCode;
        public String cityCode;
        public String countyCode;

        /**
         * Reads in a different sequence from the field declarations. The audit fields come first,
         * then the listing fields. The three doubles sit at fixed points: rentPrice after floorNo,
         * and longitude and latitude after inDistrict. A parcel carries no field names, so any
         * change here has to mirror writeToParcel position by position.
         */
        protected RowsBean(Parcel in) {
            searchValue = in.readString();
            createBy = in.readString();
            createTime = in.readString();
            updateBy = in.readString();
            updateTime = in.readString();
            remark = in.readString();
            uptName = in.readString();
            allocationNames = in.readString();
            houseUpTown = in.readString();
            imgInfos = in.readString();
            statusName = in.readString();
            decorationName = in.readString();
            houseUpTowns = in.readString();
            resId = in.readString();
            houCode = in.readString();
            uptId = in.readString();
            space = in.readString();
            fewHall = in.readString();
            fewKitchen = in.readString();
            fewRoom = in.readString();
            fewToilet = in.readString();
            orientation = in.readString();
            floor = in.readString();
            totalFloor = in.readString();
            floorNo = in.readString();
            rentPrice = in.readDouble();
            fmpic = in.readString();
            bedroomType = in.readString();
            houseType = in.readString();
            resiDescription = in.readString();
            payType = in.readString();
            rentType = in.readString();
            haveElevator = in.readString();
            sfssrPhone = in.readString();
            showType = in.readString();
            inDistrict = in.readString();
            longitude = in.readDouble();
            latitude = in.readDouble();
            status = in.readString();
            decorationType = in.readString();
            merit = in.readString();
            allocation = in.readString();
            rentalDemand = in.readString();
            lookDate = in.readString();
            livablePeopleNum = in.readString();
            checkInTime = in.readString();
            rentInclude = in.readString();
            delFlag = in.readString();
            cause = in.readString();
            auditTime = in.readString();
            provinceCode = in.readString();
            cityCode = in.readString();
            countyCode = in.readString();
        }

        /**
         * Writes the exact sequence the constructor reads. For example, moving
         * writeDouble(rentPrice) ahead of floorNo without the same move in the constructor would
         * leave every read after that point misaligned.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(searchValue);
            dest.writeString(createBy);
            dest.writeString(createTime);
            dest.writeString(updateBy);
            dest.writeString(updateTime);
            dest.writeString(remark);
            dest.writeString(uptName);
            dest.writeString(allocationNames);
            dest.writeString(houseUpTown);
            dest.writeString(imgInfos);
            dest.writeString(statusName);
            dest.writeString(decorationName);
            dest.writeString(houseUpTowns);
            dest.writeString(resId);
            dest.writeString(houCode);
            dest.writeString(uptId);
            dest.writeString(space);
            dest.writeString(fewHall);
            dest.writeString(fewKitchen);
            dest.writeString(fewRoom);
            dest.writeString(fewToilet);
            dest.writeString(orientation);
            dest.writeString(floor);
            dest.writeString(totalFloor);
            dest.writeString(floorNo);
            dest.writeDouble(rentPrice);
            dest.writeString(fmpic);
            dest.writeString(bedroomType);
            dest.writeString(houseType);
            dest.writeString(resiDescription);
            dest.writeString(payType);
            dest.writeString(rentType);
            dest.writeString(haveElevator);
            dest.writeString(sfssrPhone);
            dest.writeString(showType);
            dest.writeString(inDistrict);
            dest.writeDouble(longitude);
            dest.writeDouble(latitude);
            dest.writeString(status);
            dest.writeString(decorationType);
            dest.writeString(merit);
            dest.writeString(allocation);
            dest.writeString(rentalDemand);
            dest.writeString(lookDate);
            dest.writeString(livablePeopleNum);
            dest.writeString(checkInTime);
            dest.writeString(rentInclude);
            dest.writeString(delFlag);
            dest.writeString(cause);
            dest.writeString(auditTime);
            dest.writeString(provinceCode);
            dest.writeString(cityCode);
            dest.writeString(countyCode);
        }

        /**
         * Zero: no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The static factory the platform needs to recreate RowsBean instances and arrays from a
         * parcel.
         */
        public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
            @Override
            public RowsBean createFromParcel(Parcel in) {
                return new RowsBean(in);
            }

            @Override
            public RowsBean[] newArray(int size) {
                return new RowsBean[size];
            }
        };
    }
}
