/*
 * Holds one cleaning record's worker, times, remark data and images; itemId and remarkProject are
 * ints, and the rest are strings.
 */
package com.cyvilin.magpie.model;

public class ClearDetailsModel {
    public String itemCode;
    public int itemId;//子项目id
    public String cleaningWorker;
    public String cleaningFinishTime;
    public String isRemark;
    public int remarkProject;//0否，1是
    public String remarkTime;
    public String remarkMsg;
    public String remarkImg;
    public String afterImg;
    public String onDoorTime;
}
