/*
 * Gathers everything one home screen shows into a single object: advert and banner lists, two
 * house lists and a shop list. houseRents and houseSecond share the HouseBean type, so one row
 * shape serves both. AdvertsBean and BannerBean declare identical fields but are separate types,
 * so a change to one must be repeated in the other to keep them in step. Any list may be null when
 * it is absent from the input, so readers check before iterating.
 */
package com.cyvilin.magpie.model.house;

import java.util.List;

public class HomeData {

    public List<AdvertsBean> adverts;
    public List<BannerBean> banners;
    public List<HouseBean> houseRents;
    /**
     * Reuses HouseBean, so any field added for rental entries also appears on these entries.
     */
    public List<HouseBean> houseSecond;
    public List<ShopBean> shops;

    /**
     * One advert entry; its fields mirror BannerBean exactly.
     */
    public static class AdvertsBean {


        public String banId;
        /**
         * bannerUrl is typed Object while fullPath is a String, so only fullPath can be read as
         * text without a cast.
         */
        public Object bannerUrl;
        public String title;
        public String fullPath;
        public String area;
        /**
         * Both times are kept as strings, so any time comparison needs parsing first.
         */
        public String showBegTime;
        public String showEndTime;
        public String bannerType;
        public String status;
        /**
         * sort is a boxed Integer, so it stays null when no value is set, and unboxing it directly
         * then throws NullPointerException.
         */
        public Integer sort;
        public String createTime;
        public Object sendTime;
        public String jumpUrl;
        public Object createBy;
        public Object updateBy;
        public Object updateTime;
        public Object remark;
        public Object searchValue;
    }

    /**
     * Same field set as AdvertsBean; keep the two in step when changing either.
     */
    public static class BannerBean {


        public String banId;
        public Object bannerUrl;
        public String title;
        public String fullPath;
        public String area;
        public String showBegTime;
        public String showEndTime;
        public String bannerType;
        public String status;
        /**
         * Boxed like AdvertsBean.sort, so it needs a null check before unboxing.
         */
        public Integer sort;
        public String createTime;
        public Object sendTime;
        public String jumpUrl;
        public Object createBy;
        public Object updateBy;
        public Object updateTime;
        public Object remark;
        public Object searchValue;
    }

    /**
     * One shop entry in the home lists. Only a few fields are typed, and most are Object, so any
     * value shape is accepted for them.
     */
    public static class ShopBean {


        public String shopId;
        public String shopType;
        public String shopProperty;
        public String fmPic;
        public String area;
        public String operationType;
        public Object faceWidth;
        public Object leaseInception;
        /**
         * bidPrice is a boxed Double that can be null, whereas HouseBean.rentPrice is a primitive
         * double that reads 0.0 when never set.
         */
        public Double bidPrice;
        public String status;
        public String standbyFiled1;
        public Object standbyFiled2;
        public Object statusName;
        public String createBy;
        public String createTime;
        public Object updateBy;
        public Object updateTime;
        public Object remark;
        public Object searchValue;
        public String cityCode;
        public String county;
        public Object district;
        public String detailAddress;
        public Object waterRate;
        public Object electricCharge;
        public Object contactNumber;
        public Object floorHeight;
        public String floorCount;
        public String floorNum;
        public Object streetFrontage;
        public Object depth;
        public Object manageStatus;
        public Object publisherName;
        public String description;
        public String rentUnit;
        public String shopImgs;
        public String floorType;
        public Object oshitsukeType;
        public Object rentFree;
        public Object manageTrade;
        public Object passengerGroup;
        public Object disposeClass;
        public Object operationTypeName;
        public Object orderByType;
    }

    /**
     * One house listing shared by houseRents and houseSecond. Room counts, space and floors are
     * Strings that need parsing for numeric use, and many descriptive fields are Object.
     */
    public static class HouseBean {


        public String resId;
        /**
         * 出租委托类型
         */

        public String rentType;
        /**
         * 小区编号
         */

        public String uptId;
        /**
         * 小区名称
         */

        public String uptName;
        /**
         * 室
         */

        public String fewRoom;
        /**
         * 厅
         */

        public String fewHall;
        /**
         * 卫
         */

        public String fewToilet;
        /**
         * 厨
         */

        public Object fewKitchen;
        /**
         * 朝向
         */

        public String orientation;
        /**
         * 面积
         */

        public String space;
        /**
         * 房源推荐图片
         */

        public String fmpic;
        /**
         * 最晚看房时间（备忘）
         */

        public String lookDate;
        /**
         * 所属片区
         */

        public Object inDistrict;
        /**
         * 状态
         */

        public String status;
        /**
         * 配货状态
         */

        public String allocation;
        /**
         * 状态名称
         */

        public String statusName;
        /**
         * 创建人
         */

        public String createBy;
        /**
         * 创建时间
         */

        public String createTime;
        /**
         * 更新人
         */

        public Object updateBy;
        /**
         * 审核时间
         */

        public Object auditTime;
        /**
         * 修改时间
         */

        public Object updateTime;
        /**
         * 删除标志
         */

        public Object delFlag;
        /**
         * 备注
         */

        public Object remark;
        /**
         * 城市代码
         */

        public String cityCode;
        /**
         * 县区代码
         */

        public String countyCode;
        /**
         * 房源信息
         */

        public String resiDescription;
        /**
         * 配货范围
         */

        public Object allocationNames;
        /**
         * 需求信息
         */

        public Object rentalDemand;
        /**
         * 省份代码
         */

        public String provinceCode;
        /**
         * 契合时间
         */

        public Object checkInTime;
        /**
         * 房源负责人，姓名+手机号
         */

        public String sfssrPhone;
        /**
         * 委托价格
         */

        public double rentPrice;
        /**
         * 价格类型
         */

        public Object payType;
        /**
         * 委托方式
         */

        public Object rentTypeFz;
        /**
         * 租直租
         */

        public Object rentTypeZz;
        /**
         * 预留字段
         */

        public Object livablePeopleNum;
        /**
         * 出租原因
         */

        public Object cause;
        /**
         * 家具家电
         */

        public Object allocations;
        /**
         * 楼层号
         */

        public Object floorNo;
        /**
         * 楼层
         */

        public String floor;
        /**
         * 楼层类型
         */

        public String houCode;
        /**
         * 委托类型码
         */

        public String decorationType;
        /**
         * 户型
         */

        public Object houseType;
        /**
         * 装修情况
         */

        public String decorationName;

        /**
         * bedroomType, latitude and longitude are Object here, whereas HouseDetailBean declares
         * latitude and longitude as double, so coordinates must be converted before numeric use.
         */
        public Object bedroomType;

        public Object latitude;

        public Object longitude;

        /**
         * totalFloor is a String while floorNo is Object; both need parsing before the floors can
         * be compared.
         */
        public String totalFloor;
        /**
         * 是否有电梯
         */

        public Object haveElevator;
        /**
         * 朝向
         */

        public Object orientations;

        /**
         * houseUpTown and houseUpTowns are both untyped here, while HouseDetailBean gives
         * houseUpTown a nested type instead.
         */
        public Object houseUpTown;

        public Object houseUpTowns;
        /**
         * 优点
         */

        public Object merit;
        /**
         * 包含
         */

        public Object rentInclude;

        /**
         * 排序字段
         */

        public Object orderByType;

        /**
         * 户型图列表
         */
        public Object imgInfos;

        public Object searchValue;

        public Object showType;
    }
}
