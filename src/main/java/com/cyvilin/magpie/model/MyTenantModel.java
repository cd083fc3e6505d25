/*
 * Groups houses, each a BaseHouseBannerModel subtype, with their current and past tenants, plus
 * string flags for each house's state.
 */
package com.cyvilin.magpie.model;

import com.cyvilin.magpie.base.BaseHouseBannerModel;

import java.util.List;

public class MyTenantModel {

    public List<HouseInfoViewVoListBean> houseInfoViewVoList;

    public static class HouseInfoViewVoListBean extends BaseHouseBannerModel{

        public String currentShowHouse;
        public String isForRent;
        public List<CurrentTenantListBean> currentTenantList;
        public List<HistoryTenantListBean> historyTenantList;

        public static class CurrentTenantListBean {

            public String roomName;
            public String tenantSex;
            public String liveTimeStart;
            public String liveTimeEnd;
            public String tenantNumber;
        }

        /**
         * Has the same five fields as CurrentTenantListBean but is a separate type, so code
         * written for one cannot accept the other.
         */
        public static class HistoryTenantListBean {

            public String roomName;
            public String tenantSex;
            public String liveTimeStart;
            public String liveTimeEnd;
            public String tenantNumber;
        }
    }
}
