/*
 * Holds one page of listings: a count next to a list of entries with price, layout, location,
 * image and tags. Everything in an entry is a string apart from the double coordinates.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;
import java.util.List;

public class OtherCityHouseListModel {

    public int count;
    public List<HouseListBean> list;

    /**
     * Only the entry type is Serializable, so single entries can go through Java serialization
     * without the outer model.
     */
    public static class HouseListBean implements Serializable {

        public String id;
        public String price;
        public String pay;
        public String area;
        public String bedroom;
        public String livingroom;
        public String toilet;
        public String heading;
        public String communityname;
        public String sqname;
        public double x;
        public double y;
        public String imgurl;
        public String rentmodename;
        public String housesid;
        public String housetitle;
        public List<String> tagwall;
    }
}
