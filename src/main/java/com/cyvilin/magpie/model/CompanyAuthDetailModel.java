package com.cyvilin.magpie.model;

import java.util.List;

/**
 * 公司认证详情
 */

public class CompanyAuthDetailModel {

    /**
     * status : 0
     * name : aa
     * pictures : ["01","it","run","je","hong"]
     * certificateCode : 01
     * certificateType : 租赁经营许可证
     * remark :
     * equityLevel : 普通权益
     * enjoyEquity :
     * applyCode : 5845746
     * companyName :
     */

    public String status;
    public String name;
    public String certificateCode;
    public String certificateType;
    public String remark;
    public String equityLevel;
    public String enjoyEquity;
    /**
     * applyDate is not in the sample above but is mapped the same way.
     */
    public String applyDate;
    public String applyCode;
    public String companyName;
    /**
     * Picture entries are plain strings and may be null when the response omits them.
     */
    public List<String> pictures;
}
