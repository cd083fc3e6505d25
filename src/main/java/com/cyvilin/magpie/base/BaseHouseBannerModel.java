/*
 * Plain holder for a house banner's name and picture address.
 */
package com.cyvilin.magpie.base;

/**
 * 房屋基本banner信息
 */
public class BaseHouseBannerModel {

    public String houseName;            //房屋名称

    public String pictureUrl;          //房屋图片地址
}
