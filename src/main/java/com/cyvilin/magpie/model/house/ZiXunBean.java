package com.cyvilin.magpie.model.house;

import java.util.List;

public class ZiXunBean {

    /**
     * total : 1
     * code : 200
     * msg : 查询成功
     */

    public int total;
    public int code;
    public String msg;
    public List<RowsBean> rows;

    /**
     * The sample lists consultId, which has no field here, while consultPhone has a field but does
     * not appear in the sample.
     */
    public static class RowsBean {
        /**
         * conId : 3
         * consultId : null
         * consultContent : 内容1
         * consultName : 名称1
         * status : 1
         * evaluate : null
         * handleTime : 2020-05-29 21:07:42
         * createTime : 2020-05-29 21:07:42
         * updateTime : null
         * createBy : 临时账户
         * updateBy : null
         * handlerId : null
         * remark : null
         * pageNum : null
         * pageSize : null
         * searchValue : null
         * handleContent : 1
         */

        public String conId;
        public String consultContent;
        public String consultName;
        public String consultPhone;
        /**
         * status is int, so an absent value reads 0 and cannot be told apart from a real status of
         * 0.
         */
        public int status;
        public String handleTime;
        public String createTime;
        public String createBy;
        /**
         * handlerId is a String and the sample shows it as null, so expect null here.
         */
        public String handlerId;
        public Object evaluate;
        public Object remark;
        public Object pageNum;
        public Object pageSize;
        public Object searchValue;
        public Object updateBy;
        public Object updateTime;
        public String handleContent;
    }
}
