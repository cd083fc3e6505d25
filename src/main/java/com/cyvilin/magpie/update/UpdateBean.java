/*
 * Holds the parsed JSON reply of the version check: a status code, a message and the latest
 * version record.
 */
package com.cyvilin.magpie.update;

public class UpdateBean {


    /**
     * UpdateManager treats 200 as success; any other value shows msg.
     */
    public int code;
    public String msg;
    public AppBean data;

    public static class AppBean {

        public String id;
        /**
         * Compared with the installed version code to decide whether to update.
         */
        public int versionCode;
        public String versionName;
        public String versionMessage;
        public String filePath;
        public Object versionNum;
        public String downUrl;
        public String clientType;
        public Object forceUpdate;
        public String createTime;
        public String createBy;
        public Object updateTime;
        public Object updateBy;
        public Integer status;
        public Integer delFlag;
        public Object remark;
        public Object searchValue;
        public Object pageNum;
        public Object pageSize;
    }


}
