/*
 * Holds a paged result: total and code as ints, a msg, and rows with status, phone, area, house
 * type and type labels. Many row fields are typed Object, so their runtime type depends on how the
 * instance was filled.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;
import java.util.List;

public class RedPacketInfoModel implements Serializable {

    public int total;
    public int code;
    public String msg;
    public List<RowsBean> rows;

    /**
     * Must be Serializable because serializing the outer model also writes this list's elements.
     * Any non-null Object field must hold a Serializable value too, or serialization fails with
     * NotSerializableException.
     */
    public static class RowsBean implements Serializable {

        public String createTime;
        public Object updateTime;
        public Object searchValue;
        public String createBy;
        public Object updateBy;
        public Object remark;
        public String entrId;
        public String entrMatter;
        public String telephone;
        public Object entrTitle;
        public Object price;
        public String area;
        public String houseType;
        public Object detailAddress;
        public String status;
        public String statusName;
        public Object cause;
        public Object accpectTime;
        public Object entrTypeLabel;
        public String homeTypeLabel;
        public Object city;
        public Object county;
        public Object entrNickName;
        public String entrType;

    }
}
