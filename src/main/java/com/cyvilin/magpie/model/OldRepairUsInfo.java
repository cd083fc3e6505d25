/*
 * Holds a tenant's name and phone with a list of code and address entries, each with a rent type.
 * The nested type is Serializable too, so the whole graph can go through Java serialization.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;
import java.util.List;

/**
 * 工单信息
 */
public class OldRepairUsInfo implements Serializable {
    public String tenantName;
    public String tenantPhone;
    public List<CodeAndAddressModel> codeAndAddressMap;

    public static class CodeAndAddressModel implements Serializable {
        public String code;
        public String adminAddress;
        public String rentType;
    }
}
