/*
 * Holds one paged list response: a code, a message, a total count and rows. Each row gives a
 * home's community, room type, floor, area, price, rent type and a description.
 */
package com.cyvilin.magpie.model.house;

import java.util.List;

public class CollectBean {

    /**
     * total : 0
     * rows : []
     * code : 200
     * msg : 查询成功
     */

    public int total;
    public int code;
    public String msg;
    public List<RowsBean> rows;

    /**
     * Every row field is a String, numbers included, so values must be parsed before they are
     * compared or used in arithmetic.
     */
    public static class RowsBean {


        public String uptId;
        public String uptName;
        public String homeId;
        /**
         * 居室类型
         */

        public String homeType;
        /**
         * 楼层号
         */

        public String floorNum;
        /**
         * 面积
         */

        public String space;
        /**
         * 租金
         */

        public String bidPrice;
        /**
         * 出租委托类型
         */

        public String rentType;
        /**
         * 被取消收藏的原因
         */

        public String description;


    }


}
