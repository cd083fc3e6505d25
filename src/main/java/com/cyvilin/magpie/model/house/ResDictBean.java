/*
 * Groups dictionary entries into one list per field, and the field names follow dictType values
 * such as entrust_type. Each DictBean pairs a dictLabel with a dictValue, and all its fields are
 * Strings.
 */
package com.cyvilin.magpie.model.house;

import java.util.List;

public class ResDictBean {




    public List<DictBean> sale_house_class;
    public List<DictBean> orientation;
    public List<DictBean> spruce_situ;
    public List<DictBean> pay_rent_type;
    public List<DictBean> house_alloca;
    public List<DictBean> entrust_type;
    public List<DictBean> rent_type;
    public List<DictBean> recommen_term;
    /**
     * 楼层类型
     */
    public List<DictBean> house_property;

    public static class DictBean {
        /**
         * dictCode : 6
         * dictSort : 1
         * dictLabel : 整租
         * dictValue : 1
         * dictType : entrust_type
         * isDefault : Y
         * status : 0
         * createTime : 2020-06-10 12:01:09
         * updateTime : 2020-06-10 12:01:09
         * remark : 委托方式
         */

        public String dictCode;
        /**
         * dictSort is a String, so sorting by it compares text: "10" comes before "2".
         */
        public String dictSort;
        public String dictLabel;
        public String dictValue;
        public String dictType;

    }
}
