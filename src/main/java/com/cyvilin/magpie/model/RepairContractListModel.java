/*
 * Holds a tenant's name and phone, two string fields, and a list of contract entries, each with a
 * code, rent type, address, tenant details and two space lists. Every nested type implements
 * Serializable, so the whole tree serializes together.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;
import java.util.List;

public class RepairContractListModel implements Serializable {

    public String codeAndAddressMap;
    public String spaceList;
    public String tenantName;
    public String tenantPhone;
    public List<ContractInfoListBean> contractInfoList;

    public static class ContractInfoListBean implements Serializable {

        public String code;
        public String rentType;
        public String adminAddress;
        public String tenantName;
        public String tenantPhone;
        public List<SpaceListBean> spaceList;
        public List<PrivateSpaceListBean> privateSpaceList;

        public static class SpaceListBean implements Serializable {

            public String spaceCode;
            public String spaceName;
            public String spaceRoomId;
        }

        /**
         * Has the same three fields as SpaceListBean but is a separate type, so the two lists
         * cannot be swapped for each other.
         */
        public static class PrivateSpaceListBean implements Serializable {

            public String spaceCode;
            public String spaceName;
            public String spaceRoomId;
        }
    }
}
