/*
 * Holds one paged list response of entries with a name, address, phone, URL and priority. total
 * and code are boxed Integers, so either can be null and must be checked before unboxing.
 */
package com.cyvilin.magpie.model.house;

import java.util.List;

public class NewHouseBean {

    /**
     * total : 12
     * code : 200
     * msg : 查询成功
     */

    public Integer total;
    public Integer code;
    public String msg;
    public List<RowsBean> rows;

    public static class RowsBean {

        public String compId;
        public String name;
        public String detailAddress;
        public String phone;
        public String url;
        public Object salePrice;
        public Object companyImg;
        /**
         * priority is a String, so sorting by it orders text, not numbers: "10" sorts before "9".
         */
        public String priority;
        public String createTime;
        public Object createBy;
        public Object updateTime;
        public Object updateBy;
        public Object remark;
        public String createId;
        public Object updateId;
        public String attribute1;
        public String attribute2;
        public String attribute3;
        public Object attribute4;
        public Object attribute5;
        public Object attribute6;
        public Object attribute7;
        public Object tag;
        public Object searchValue;

    }
}
