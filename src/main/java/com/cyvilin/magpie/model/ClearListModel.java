/*
 * Five string fields summarising one cleaning item in a list.
 */
package com.cyvilin.magpie.model;

public class ClearListModel {
    public String itemCode;
    public String cleaningWorker;
    public String cleaningType;
    public String cleanFinishTime;
    public String remarkStatus;
}
