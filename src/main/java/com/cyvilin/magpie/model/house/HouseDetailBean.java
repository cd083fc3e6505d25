/*
 * Holds the full record of one house: price, payment and layout fields, floors, coordinates,
 * decoration, a nested community object and a list of floor-plan images. Unlike the HomeData list
 * rows, rentPrice is a String here and latitude and longitude are primitive doubles, so code
 * moving values between the two types must convert them. imgInfos may be null or empty and is
 * checked before it is read.
 */
package com.cyvilin.magpie.model.house;

import java.util.List;

public class HouseDetailBean {


    public String resId;
    public String rentType;
    /**
     * 经纪人信息
     */
    public String publisherName;
    public String createTime;

    /**
     * 委托价格
     */
    public String rentPrice;
    /**
     * 价格类型
     */
    public String payType;

    /**
     * 是否有电梯
     */
    public String haveElevator;
    /**
     * totalFloor, floor and floorNumEnd are all Strings, so they should only be compared after
     * parsing.
     */
    public String totalFloor;


    public String floor;
    public String floorNumEnd;
    /**
     * 出租委托类型
     */
    public String houseTypeLabel;
    public String houseType;

    /**
     * 楼层类型
     */

    public String houCode;

    public String uptId;
    public String fewRoom;
    public String fewHall;
    public String fewToilet;
    public Object fewKitchen;
    public String orientation;
    public Object livablePeopleNum;
    public String space;
    public Object fmpic;
    public String lookDate;
    public String status;
    public String allocation;
    public String createBy;

    public Object statusName;

    public String updateTime;

    public Object delFlag;
    public Object remark;
    public Object cityCode;
    public Object countyCode;
    public String resiDescription;
    public String allocationNames;
    public Object rentalDemand;
    public Object provinceCode;
    public Object checkInTime;
    public String sfssrPhone;

    public String decorationType;
    /**
     * 装修情况
     */
    public String decorationName;

    public Object updateBy;


    public Object cause;
    public Object allocations;
    public Object floorNo;


    public Object bedroomType;
    /**
     * As primitive doubles these read 0.0 when no value was set, which cannot be told apart from a
     * real zero coordinate.
     */
    public double latitude;
    public double longitude;


    /**
     * 所属片区
     */
    public Object inDistrict;
    /**
     * 报备码
     */
    public String resource;

    public String payTypeLabel;

    /**
     * 优点
     */

    public Object merit;
    /**
     * 包含
     */
    public Object rentInclude;


    public Object auditTime;

    public Object searchValue;

    public Object showType;
    public String agency;

    /**
     * 小区信息，没有为null
     */
    public HouseUpTownBean houseUpTown;

    /**
     * 户型图列表
     */
    public List<ImgInfosBean> imgInfos;

    /**
     * Community details nested in the house record; lat and lon are primitive doubles like the
     * outer coordinates, so an unset value reads 0.0.
     */
    public static class HouseUpTownBean {

        public String uptId;
        public String uptName;
        public Object greeningRate;
        public Object buildedTime;
        public Object plotRatio;

        public Object developers;
        public Object propertyManagementCompany;
        public double lat;
        public double lon;
        public Object province;
        public String city;
        public String county;
        public String detailedAddress;
        public Object road;
        public Object street;
        public Object streetNumber;
        public Object ownershipProperty;
        public String remark;
        public Object createBy;
        public Object updateBy;
        public Object searchValue;
        public Object createTime;
        public Object updateTime;

    }

    /**
     * One floor-plan image; url is the String field to load, while newFileName and
     * originalFileName are untyped.
     */
    public static class ImgInfosBean {

        public String rowId;
        public String fileId;
        public String fileName;
        public String createTime;
        public String url;
        public Object newFileName;
        public Object originalFileName;
        public Object searchValue;
        public Object createBy;
        public Object updateBy;
        public Object updateTime;
        public Object remark;

    }
}
