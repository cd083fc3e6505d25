/*
 * Holds a cost summary in four parts named fyhj, tzxx, ys and yt, each made of name and value
 * strings or nested name/value lists. The class does no arithmetic: totals such as the ys value
 * arrive as strings beside their item lists and are not derived from them.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class CostDateilModel {


    /**
     * ys : [{"name":"总应收","list":[{"name":"首期月租（含本次抵用）","value":"4400.0"},{"name":"保洁费（含本次抵用）","value":"99.0"},{"name":"中介服务费","value":"4400.0"},{"name":"居住保障","value":"4400.0"},{"name":"押金","value":"2200.0"},{"name":"合约特约","value":"0.0"}],"value":"15698.0"},{"name":"已收款","list":[{"name":"月租","value":"0.0"},{"name":"押金","value":"0.0"},{"name":"中介服务费","value":"0.0"},{"name":"居住保障","value":"0.0"},{"name":"保洁费","value":"0.0"},{"name":"合约特约","value":"0.0"}],"value":"0.0"},{"name":"待退金额","list":[],"value":"0.0"}]
     * yt : [{"name":"总应退","list":[],"value":"0.0"},{"name":"实退","list":[],"value":"0.0"},{"name":"待退余额","list":[],"value":"0.0"}]
     * tzxx : {"jyType":"2","jyTypeName":"包租","preRentDate":"20180630"}
     * fyhj : {"name":"b","value":"33.0","totalPayAmountState":"2","type":"2"}
     */

    public FyhjBean fyhj;
    public TzxxBean tzxx;
    public List<YsBean> ys;
    public List<YtBean> yt;

    /**
     * A single name/value total with two extra status strings, all kept as text.
     */
    public static class FyhjBean {
        /**
         * name : b
         * value : 33.0
         * totalPayAmountState : 2
         * type : 2
         */
        public String name;
        public String value;
        public String totalPayAmountState;
        public String type;
    }

    public static class TzxxBean {
        /**
         * jyType : 2
         * jyTypeName : 包租
         * preRentDate : 20180630
         */
        public String jyType;
        public String jyTypeName;
        public String preRentDate;
    }

    /**
     * Each entry pairs a group name and total with its own item list, so ys nests two levels deep.
     */
    public static class YsBean {
        /**
         * name : 总应收
         * list : [{"name":"首期月租（含本次抵用）","value":"4400.0"},{"name":"保洁费（含本次抵用）","value":"99.0"},{"name":"中介服务费","value":"4400.0"},{"name":"居住保障","value":"4400.0"},{"name":"押金","value":"2200.0"},{"name":"合约特约","value":"0.0"}]
         * value : 15698.0
         */

        public String name;
        public String value;
        public List<ListBeanX> list;

        public static class ListBeanX {
            /**
             * name : 首期月租（含本次抵用）
             * value : 4400.0
             */

            public String name;
            public String value;
        }
    }

    /**
     * Same shape as YsBean, but its items use ListBean rather than ListBeanX; the two item types
     * are distinct despite identical fields.
     */
    public static class YtBean {
        /**
         * name : 总应退
         * list : []
         * value : 0.0
         */

        public String name;
        public String value;
        /**
         * Empty in every yt group of the sample, as list : [] shows.
         */
        public List<ListBean> list;

        public static class ListBean {
            public String name;
            public String value;
        }
    }
}
