/*
 * Holds a name and credential number plus a Serializable snapshot of one house listing. The
 * snapshot can start empty or be copied from a ResponseHouseDetailModel, which keeps only the
 * listing fields this model carries.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;
import java.util.List;

public class RenterInfoModel implements Serializable {

    public HouseInfo houseInfo;
    public String userName;
    public String credentialsNo;

    public static class HouseInfo implements Serializable {

        public String fewHall;
        public String fewRoom;
        public String fmpic;
        public String houseId;
        public String houseOrientation;
        public String projectName;
        public String rentPrice;
        public String rentType;
        public String roomId;
        public String space;
        public String roomName;
        public String circle;
        public String nearlySubWayDesc;
        public List<String> tabList;

        public HouseInfo() {
        }

        /**
         * Copies twelve fields one by one, so nearlySubWayDesc and tabList stay null. A null bean
         * throws NullPointerException at the first read.
         */
        public HouseInfo(ResponseHouseDetailModel bean) {
            this.fewHall = bean.fewHall;
            this.fewRoom = bean.fewRoom;
            this.fmpic = bean.fmpic;
            this.houseId = bean.houseId;
            this.houseOrientation = bean.houseOrientation;
            this.projectName = bean.projectName;
            this.rentPrice = bean.rentPrice;
            this.rentType = bean.rentType;
            this.roomId = bean.roomId;
            this.space = bean.space;
            this.roomName = bean.roomName;
            this.circle = bean.circle;
        }
    }
}
