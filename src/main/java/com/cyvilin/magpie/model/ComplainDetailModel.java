/*
 * Holds one complaint's details as strings, plus picUrlIdlist, a list of picture entries, with no
 * logic.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class ComplainDetailModel {

    public String disputeTel;
    public String disputeNo;
    public String inputDate;
    public String cityName;
    public String disputeText;
    public String propertyAddress;
    public String onlineTypeName;
    public String status;
    public String disputeUserName;
    public List<String> picUrlIdlist;
}
