/*
 * A list of lock entries, each linking an address, room, contract code and device id to a nested
 * status holding a success flag and an electric value.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class LockInfoModel {

    public List<LockContractModel> data;

    public static class LockContractModel {

        public String address;
        public String lockDeviceId;
        public String contractCode;
        public String room;
        public String name;
        public LockModel item;

        public static class LockModel {

            public boolean success;
            public int electric;
        }
    }
}
