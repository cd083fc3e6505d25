/*
 * Holds the detail of one repair order: status and progress text, worker and on-site contact,
 * fees, times, and several string flags that decide which parts to show. Nested lists attach the
 * order's ratings and the accessories used. Every scalar value is a String, including money,
 * counts and scores.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class NewRepairsDetailsModel {

    public String alertMsg;
    public String createOrderTime;
    public String adminAddress;
    public String repairWorkerPhone;
    public String faultLabel;
    public String descriptionInfo;
    public String isRemark;
    public String isShowFeeInfo;
    public String images;
    public String progress;
    public String isContactWorker;
    public String isShowMoney;
    public String repairOrderId;
    public String punchCard;
    public String statusTitle;
    public String ownerFee;
    public String repairMoney;
    public String status;
    public String gmtRepairFinish;
    public String tenantIsPay;
    public String maintainNo;
    public String isShowCancel;
    public String companyFee;
    public String tenantPayMoney;
    public String linkPerformacceDataPicUrl;
    public String repairWorker;
    public String bookonDoorTime;

    public List<InfoListBean> infoList;

    /**
     * Rating entry with the same score fields as NewRepairDataModel.InfoListBean, here as strings,
     * plus maintainOrderId and the supplier and worker names.
     */
    public static class InfoListBean {
        public String  maintainOrderId;
        public String  supplierId;
        public String  supplierName;
        public String  workerId;
        public String  workerName;
        public String  speedLv;
        public String  skillLv;
        public String  attitudeLv;
        public String  userSatisfactionLv;
        public String  remark;
        public String  remarkImg;
    }

    public List<MaintainOrdersAccessoriesDto> accessoriesList;

    /**
     * Accessory line item. count and price are strings, so a line total needs both parsed first;
     * for example "2" and "15.5" give 31.0.
     */
    public static class MaintainOrdersAccessoriesDto {
        public String mountName;
        public String count;
        public String price;
    }

    public String repairOrderGoodName;

    public String gotoDoorName;

    public String gotoDoorPhone;

    public String accessories;

    public String realonDoorDate;

    public String showButton;

}
