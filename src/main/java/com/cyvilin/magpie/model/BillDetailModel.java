/*
 * One name/value string pair, set by a constructor; the class has no no-argument constructor.
 */
package com.cyvilin.magpie.model;

/**
 * 账单list对象 一个对应页面list子项的一条数据
 */

public class BillDetailModel {
    public String name;
    public String value;

    public BillDetailModel(String n, String v) {
        name = n;
        value = v;
    }
}
