package com.cyvilin.magpie.model.request;

import java.util.List;

/**
 * 商铺录入
 */
public class AddShopHouseRequest {
    public String publishername;//发布人
    public String resource;//房源渠道
    public int standbyFiled1;//注使用类型 1普通店面 2底商
    public int operationType;//房型 1临街商铺 2沿街商业 3商业街商铺 4社区商业街 5独立商铺 6商业开发楼 7写字楼 8工业开发楼 9住宅楼   10底商
    public String cityCode;//报备城市 Province
    public String county;//报备区县
    public String detailAddress;//详细地址
    public String contactnumber;//客源联系方式
    public String area;//商铺面积
    public String rentUnit;//年租金
    public String bidPrice;//年流转
    public String floorCount;//总层高
    public String floorNum;//楼层 从几层-到几层
    public String floorNumEnd;//所在楼层的结束

    public String agency;//经纪人
    public String description;//房源描述
    public List<ImageInfo> shopImgs;

    /**
     * Same shape as the house request's image entry, but a separate type, so the two cannot be
     * passed for each other.
     */
    public static class ImageInfo {
        public String url;
        public String fileName;
        public String fileTag;

        public ImageInfo(String url, String fileName, String fileTag) {
            this.url = url;
            this.fileName = fileName;
            this.fileTag = fileTag;
        }
    }


}
