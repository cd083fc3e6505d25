/*
 * Holds an appraisal of a worker and a supplier as public strings, with four level ratings and a
 * remark.
 */
package com.cyvilin.magpie.model;

public class AppraiseMasterModel {
    public String workerId;
    public String workerName;
    public String supplierId;
    public String supplierName;

    /** 1-非常好 2满意 3一般 4不满意 5极差 6无*/
    public String skillLv;
    public String speedLv;
    public String userSatisfactionLv;
    public String attitudeLv;
    public String remark;
}
