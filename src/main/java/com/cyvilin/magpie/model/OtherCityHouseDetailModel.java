/*
 * Holds the detail for one listing. houseinfo carries its price, layout, floor, memo texts,
 * coordinates and its image, equipment and tag lists. communityaround carries the surrounding
 * community's price, address, counts and two lists of nearby rentals. Nested types are plain
 * public fields with no logic, so a value that is never filled stays null or zero.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class OtherCityHouseDetailModel {

    public HouseInfoBean houseinfo;

    public CommunityAroundBean communityaround;

    /**
     * price, bedroom, livingroom and toilet are ints here, while
     * OtherCityHouseListModel.HouseListBean keeps the same fields as strings, so values moving
     * between the two need conversion.
     */
    public static class HouseInfoBean {

        public String id;
        public String heading;
        public String housesid;
        public String rentmodename;
        public int price;
        public String pay;
        public String area;
        public String housetype;
        public String floorStr;
        public int bedroom;
        public int livingroom;
        public int toilet;
        public String subway;
        public String memo1;
        public String memo2;
        public String memo3;
        public String memo4;
        public String memo5;
        public String presentStatus;
        public String sqname;
        public String communityname;
        public String request;
        public double x;
        public double y;
        public List<String> imgs;
        public List<String> equipments;
        public List<String> tagwall;
        public String pcount;
        public String housetitle;
        public String contacttime;
    }

    /**
     * rentHouse4List holds short entries with only price, payment, area and coordinates, while
     * sqrentlist holds fuller entries with title, image, layout and tags.
     */
    public static class CommunityAroundBean {

        public int sqid;
        public String sqname;
        public String sqprice;
        public String selladd;
        public String qyname;
        public String count;
        public double x;
        public double y;
        public List<RentHouse4ListBean> rentHouse4List;
        public List<SqRentListBean> sqrentlist;

        public static class RentHouse4ListBean {

            public String id;
            public String pay;
            public int price;
            public double x;
            public double y;
            public String area;
        }

        /**
         * price is a String here, whereas RentHouse4ListBean keeps price as an int.
         */
        public static class SqRentListBean {

            public String area;
            public int bedroom;
            public String id;
            public String housesid;
            public String housetitle;
            public String imgurl;
            public int livingroom;
            public String pay;
            public String price;
            public List<String> tagwall;
            public double x;
            public double y;
        }
    }

    /**
     * Groups a community price, address and coordinates; its two nested types share the id, pay,
     * int price, area and coordinate shape of RentHouse4ListBean.
     */
    public static class CommunityBean {

        public String price;
        public String address;
        public double x;
        public double y;

        public static class RentListBean {

            public String id;
            public String pay;
            public int price;
            public String area;
            public double x;
            public double y;
        }

        public static class TjListBean {

            public String id;
            public String pay;
            public int price;
            public String area;
            public double x;
            public double y;
        }
    }
}
