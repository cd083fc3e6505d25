/*
 * Plain holder of five public string fields for an entrust request, with no behavior.
 */
package com.cyvilin.magpie.model.request;

/**
 * 添加委托租房的实体
 */

public class AddEntrustRequest {

    public String entrMatter;//户型房间
    public String entrType;//2
    public String houseType;//雅致苑小区/1房间/1室1厅/200元
    public String telephone;
    public String area;//西城区

}
