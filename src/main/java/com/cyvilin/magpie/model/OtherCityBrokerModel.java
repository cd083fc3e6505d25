/*
 * Holds one broker's contact, shop, area and rating details; every field is a String, counts and
 * scores included.
 */
package com.cyvilin.magpie.model;

public class OtherCityBrokerModel {

    public String mobile;
    public String brokerurl;
    public String brokerid;
    public String count;
    public String shopname;
    public String chatid;
    public String name;
    public String nx;
    public String houseevaluate;
    public String pjcnt;
    public String dkscore;
    public String sqname;
    public String scope;
}
