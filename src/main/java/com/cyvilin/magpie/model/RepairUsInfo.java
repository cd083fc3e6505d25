/*
 * Holds a tenant's name and phone plus a list of contract code-and-address entries and a list of
 * spaces.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;
import java.util.List;

public class RepairUsInfo implements Serializable {

    public String tenantName;
    public String tenantPhone;
    public List<CodeAndAddressMapBean> codeAndAddressMap;
    public List<SpaceListBean> spaceList;

    public static class CodeAndAddressMapBean implements Serializable {

        public String rentType;
        public String code;
        public String adminAddress;
    }

    public static class SpaceListBean implements Serializable {

        public String spaceName;
        public String spaceCode;
        /**
         * This field is typed as Object, so serialization throws NotSerializableException if the
         * value it holds is not Serializable.
         */
        public Object spaceImg;
    }
}
