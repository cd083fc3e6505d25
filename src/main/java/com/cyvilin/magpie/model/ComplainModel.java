/*
 * Holds one page of the property complaint list: counts as ints and a list of complaint summaries
 * whose fields are all strings.
 */
package com.cyvilin.magpie.model;

import java.util.List;

/**
 * 我的连接，物业投诉list页数据类
 */

public class ComplainModel {

    /**
     * totalCount : 30
     * totalPageCount : 5
     * onlineDisputeData : [{"onlineType":"O11","onlineImg":"","status":"处理中","disputeNo":"TS-20180807-00001","inputDate":"2018-08-07","propertyAddress":"4333","onlineTypeName":"装修扰民"}]
     */

    public int totalCount;
    public int totalPageCount;
    public List<OnlineDisputeDataBean> onlineDisputeData;

    /**
     * status and inputDate are plain strings, so values such as the sample date arrive unparsed,
     * and no ordering or date checks happen here.
     */
    public static class OnlineDisputeDataBean {
        /**
         * onlineType : O11
         * onlineImg :
         * status : 处理中
         * disputeNo : TS-20180807-00001
         * inputDate : 2018-08-07
         * propertyAddress : 4333
         * onlineTypeName : 装修扰民
         */

        public String onlineType;
        public String onlineImg;
        public String status;
        public String disputeNo;
        public String inputDate;
        public String propertyAddress;
        public String onlineTypeName;
    }
}
