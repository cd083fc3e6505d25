/*
 * Serializable tenant details for a contract: industry and its parent, employer and address,
 * household size and emergency contact. Every value is a string, so numeric-looking values such as
 * peopleNum must be parsed by callers.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

public class TenantInfoModel implements Serializable {
    /**
     * contractId : 979192116573302784
     * industry : 1
     * industryName : 政府/企业/事业单位文秘
     * employerAddress : 809
     * parentIndustry : 1
     * emergencyContactName : persion
     * employer : 5
     * peopleNum : 11
     * emergencyContactPhone : 8
     */


    public String contractId;
    public String industry;
    public String industryName;
    public String employerAddress;
    public String parentIndustry;
    public String emergencyContactName;
    public String employer;
    public String peopleNum;
    public String emergencyContactPhone;
}
