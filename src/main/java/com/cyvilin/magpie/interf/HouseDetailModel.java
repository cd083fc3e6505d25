package com.cyvilin.magpie.interf;

/**
 * detail 公共方法
 *
 */
public interface HouseDetailModel {
    //生成需要的信息
    void createView();
    //设置信息
    void setData();
}
