/*
 * Carries device type, device ID and version alongside a list of repair ratings. Each rating ties
 * one repair order to its worker and supplier and holds int scores.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class NewRepairDataModel  {

    public String deviceType;
    public String deviceID;
    public String version;
    public List<InfoListBean> infoList;

    /**
     * Scores here are ints, while NewRepairsDetailsModel.InfoListBean holds the same scores as
     * strings.
     */
    public static class InfoListBean {
        // 维修技能
        public int skillLv;
        // 维修速度
        public int speedLv;
        // 服务态度
        public int attitudeLv;
        // 对于改进建议
        public String remark;
        // 维修工
        public String workerId;
        // 业主满意度评价
        public int userSatisfactionLv;
        // 供应商ID
        public String supplierId;
        // 图片url集合
        public String remarkImg;
        // 工单ID
        public String repairOrderId;
    }
}
