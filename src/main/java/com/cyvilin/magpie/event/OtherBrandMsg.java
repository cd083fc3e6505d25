/*
 * Pairs a brand name with a brand code. Both are public strings that the constructor assigns
 * directly.
 */
package com.cyvilin.magpie.event;

/**
 * 选择其他品牌弹出对话框选中后回调得到选中的品牌名称和ID
 * 搜索时选中得到品牌名称和ID
 */
public class OtherBrandMsg {
    public String brandName;
    public String brandCode;


    public OtherBrandMsg(String brandName, String brandCode) {
        this.brandName = brandName;
        this.brandCode = brandCode;
    }

}
