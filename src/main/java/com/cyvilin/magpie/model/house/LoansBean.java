/*
 * Holds one paged list response: a total count, a boxed Integer code, a message, and rows. Each
 * row carries a name, an image URL and full path, a jump URL and a description.
 */
package com.cyvilin.magpie.model.house;

import java.util.List;

public class LoansBean {

    /**
     * total : 1
     * code : 200
     * msg : 查询成功
     */

    public int total;
    /**
     * code is a boxed Integer, so == against another Integer compares identity; compare with
     * equals, or unbox after a null check.
     */
    public Integer code;
    public String msg;
    public List<RowsBean> rows;

    public static class RowsBean {

        public String loaId;
        public String financialName;
        public String imgUrl;
        public String imgFullPath;
        public String jumpUrl;
        public String description;
        public String createTime;
        public Object attribute1;
        public Object attribute2;
        public Object attribute3;
        public Object attribute4;

        public Object pageNum;
        public Object pageSize;
        public Object searchValue;
        public String createBy;
        public Object updateBy;
        public Object updateTime;
        public Object remark;

    }
}
