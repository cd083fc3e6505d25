package com.cyvilin.magpie.model.request;

import java.util.List;

/**
 * 添加房子的实体
 */

public class AddHouseRequest {

    public String agency;
    public String allocation;
    public String bedroomType;
    public String checkInTime;
    public String floor;//1（所在楼层）
    public String floorNo;//所在楼层,rent,judicial,subHouse,shop
    public String floorNumEnd;//所在楼层的结束
    public String houseType;//从哪里进来，签约还是预定传递的,rent,judicial,定值 1
    public String inDistrict;//1 排序内(1是,0否) 只有rent传递
    public String latitude;//纬度
    public String longitude;//经度
    public String publisherName;//发布人
    public String remark;//备注
    public String rentPrice;//年租金/流转,年租金,或者用于流转公式计算出来的租金（仅限租房）rent(judicial,有计算公式)
    public String rentType;//0 updateRentType 针对含门锁房间的合租类型（0 托牛，1 整租，2 4+1零钱,5 4+1合租） ，正常情况传0
    public String resource;//房源渠道(01哈啰,02贝壳,03 安居客,04 赶集 05 线上WEB)
    public String rentalDemand;//出租人需求(只有rent,预留字段，暂时不用传)
    public String space;//225.0 judicial,subHouse,shop 面积(房子面积)
    public String haveElevator;//1 是否有电梯(0.有;1.无) rent,shop预留字段（暂时不用传递）
    public String lookDate;//看房时间日期(yyyy-MM-dd),rent,shop 预留字段（暂时不用传递）
    public String resiDescription;//rent,judicial：房源介绍,shop:描述
    public String merit;//3,shop预留字段（暂时不用传递）
    public String rentInclude;//  5，shop预留字段（暂时不用传递）
    public String totalFloor;//总楼层根据API获取
    public String livablePeopleNum;
    public String decorationType;
    public String fewRoom;//室
    public String fewHall;//厅
    public String fewKitchen;//厨
    public String fewToilet;//卫
    public String sfssrPhone;
    public String payType;//签租(0:半年;1:一年;2:一年半;3:两年;4:2年半;5:三年)，resourceFrom=subHouse rent 扫楼的扫楼板块，未知的默认传1 一年

    public String orientation;//rent

    public List<ImageInfo> imgInfos;//imgInfos,如果没有传null,这个地方rent,judicial 不传递 在合同中，subHouse 扫楼板块  必传

    public HouseUpTownBean houseUpTown;

    //图片的实体
    public static class ImageInfo {
        public String url;
        public String fileName;
        public String fileTag;//8


        public ImageInfo(String url, String fileName, String fileTag) {
            this.url = url;
            this.fileName = fileName;
            this.fileTag = fileTag;
        }
    }

    /**
     * Residential compound the house belongs to. Its coordinates are strings named lon and lat,
     * kept apart from the house-level longitude and latitude.
     */
    public static class HouseUpTownBean {

        public String province;
        public String city;
        public String county;
        public String street;
        public String streetNumber;
        public String uptName;
        public String lon;
        public String lat;
        public String developers;//开发商，任传
        public String propertyManagementCompany;//物业，任传
        public String buildedTime;//居住年限，任传
        public String greeningRate;//绿化率，任传
        public String ownershipProperty;//所有权（不上传）
        public String remark;//备注（不上传）
        public String detailedAddress;//具体地址
        public String plotRatio;//容积率
        public String road;//路，根据地图, 必传
    }
}
