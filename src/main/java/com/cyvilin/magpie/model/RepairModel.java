/*
 * Holds nine plain strings about one repair order and has no behavior. It implements neither
 * Serializable nor Parcelable.
 */
package com.cyvilin.magpie.model;

public class RepairModel {

    public String adminAddress;
    public String repairOrderId;
    public String createTime;
    public String maintainStatus;
    public String status;
    public String repairOrderGood;
    public String isUserVisited;
    public String imageUrl;
    public String versionNo;

}
