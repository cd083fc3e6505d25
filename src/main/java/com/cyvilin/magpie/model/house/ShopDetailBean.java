/*
 * Holds the full record of one shop, with price, floors, address parts, contact and publisher
 * fields, and a typed list of images. Compared with ShopListBean.RowsBean, bidPrice is a primitive
 * double rather than a Double, and shopImgs is a typed list rather than an Object, so values
 * copied between the two need conversion.
 */
package com.cyvilin.magpie.model.house;

import java.util.List;

public class ShopDetailBean {


    public String agency;
    public String area;
    public String cityCode;
    public String county;
    public String createBy;
    public String createTime;
    public Object updateBy;
    public Object updateTime;
    public Object remark;
    public Object searchValue;
    /**
     * operationType is an int here, while HomeData.ShopBean keeps it as a String.
     */
    public int operationType;
    public String detailAddress;
    public int standbyFiled1;
    public String status;
    /**
     * As a primitive, bidPrice reads 0.0 when never set, so a missing price looks the same as a
     * price of zero.
     */
    public double bidPrice;
    public String shopId;
    public String shopType;
    public String shopProperty;
    public String floorCount;
    public Object electricCharge;
    public String floorNum;
    public Object streetFrontage;
    public Object depth;
    public Object manageStatus;
    public Object manageTrade;
    public Object leaseInception;
    public Object statusName;
    public Object rentFree;
    public Object passengerGroup;
    public Object orderByType;
    public Object operationTypeName;
    public Object disposeClass;
    public String description;
    public String rentUnit;
    public Object district;
    public Object faceWidth;
    public Object floorHeight;
    public String publisherName;
    public Object waterRate;
    public String contactNumber;
    public String floorNumEnd;
    public String resource;
    public String floorType;
    public Object standbyFiled2;
    public Object oshitsukeType;
    public List<ShopImgsBean> shopImgs;

    /**
     * One shop image; url is the String to load, and fileTag holds the file type, as jpg in
     * ImageBean's sample.
     */
    public static class ShopImgsBean {

        public String rowId;
        public String fileId;
        public String fileName;
        public String createTime;
        public String fileTag;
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
