package com.cyvilin.magpie.module;

/**
 * Repair order as returned by the server. Every field, including times and status, is kept as a
 * string.
 */
public class NewRepairModel {
    /**
     * repairOrderId : 10
     * breakDownInfo : 垃圾
     * time : 1587085800000
     * createTime : 1587008596000
     * status : 0
     * imageUrl :
     * alertMsg : 3小时内
     * onBookDoorTime :
     * repairOrderGood :
     * repairVersion : 1
     */

    public String repairOrderId;
    public String breakDownInfo;
    public String time;
    public String createTime;
    public String status;
    public String imageUrl;
    public String alertMsg;
    public String onBookDoorTime;
    public String repairOrderGood;
    public String repairVersion;
}
