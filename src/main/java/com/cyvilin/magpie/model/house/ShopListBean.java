/*
 * Holds one page of shop search results: a total count, a code, a message and rows. code and total
 * are primitive ints, so a missing value reads 0 rather than null. Each row is a summary in which
 * fmPic carries one cover image and shopImgs is untyped, whereas ShopDetailBean holds the full
 * typed image list.
 */
package com.cyvilin.magpie.model.house;

import java.util.List;

public class ShopListBean {

    /**
     * total : 640
     * code : 200
     * msg : 查询成功
     */

    public int total;
    public int code;
    public String msg;
    public List<RowsBean> rows;

    public static class RowsBean {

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
         * operationType is an int, matching ShopDetailBean but not HomeData.ShopBean, where it is
         * a String.
         */
        public int operationType;
        public String detailAddress;
        public int standbyFiled1;
        public String status;
        /**
         * bidPrice is a boxed Double here, so it can be null, and unboxing it for arithmetic
         * without a check throws NullPointerException.
         */
        public Double bidPrice;
        public String shopId;
        public String shopType;
        public String shopProperty;
        public String fmPic;
        public String floorCount;
        public Object shopImgs;
        public Object standbyFiled2;
        public String floorType;
        public String floorNum;
        public String description;
        public String rentUnit;


        public Object leaseInception;
        public Object statusName;
        public Object rentFree;
        public Object waterRate;
        public Object electricCharge;
        public Object contactNumber;
        public Object floorHeight;
        public Object streetFrontage;
        public Object depth;
        public Object manageStatus;
        public Object manageTrade;
        public Object publisherName;
        public Object passengerGroup;
        public Object oshitsukeType;
        public Object disposeClass;
        public Object operationTypeName;
        public Object orderByType;
        public Object faceWidth;
        public Object district;

    }
}
