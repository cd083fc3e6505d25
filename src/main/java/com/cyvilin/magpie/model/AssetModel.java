/*
 * Holds asset figures and two nested lists, tenants and contract history, on top of the fields
 * inherited from BaseHouseBannerModel. All values are public strings or lists, with no logic.
 */
package com.cyvilin.magpie.model;

import com.cyvilin.magpie.base.BaseHouseBannerModel;

import java.io.Serializable;
import java.util.List;

public class AssetModel extends BaseHouseBannerModel {

    /**true-出租中的房间;false-未出租*/
    public String isForRent;

    /**房间唯一标识 - isForRent为true时有用*/
    public String houseId;

    /**总资产*/
    public String totalAssets;
    /**预计到账*/
    public String predictAssets;

    /**租客列表*/
    public List<TenantListBean> tenantList;

    /**租客信息*/
    public static class TenantListBean {
        /**租客名字*/
        public String tenantNumber;
        /**租客性别*/
        public String tenantSex;
        /**租期开始*/
        public String liveTimeStart;
        /**显示房间信息*/
        public String roomName;
    }
    /**合约历史*/
    public List<ContractHistoryListBean> contractHistoryList;

    /**
     * Each history entry carries its own list of content items, so the data nests three levels
     * deep: asset, history entry, content item.
     */
    public static class ContractHistoryListBean {
        /**历史文案*/
        public String historyName;
        /**历史时间*/
        public String historyTime;
        /**合约文案*/
        public String historyTitle;
        /**合约内容*/
        public List<HistoryContentListBean> historyContentList;

        /**
         * Only this innermost bean implements Serializable; neither enclosing bean here does.
         */
        public static class HistoryContentListBean implements Serializable {
            /**名字*/
            public String historyContentName;
            /**图片*/
            public String historyContentPic;
            /**信息*/
            public String historyContentValue;

        }
    }
}
