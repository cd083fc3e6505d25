/*
 * Holds rent and sale counts, price, address and id. x and y are boxed Double and may be null, so
 * check them before unboxing.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

/**
 * 地图小区视图数据
 */
public class OtherCityHouseOnMapCommunityModel implements Serializable {

    public int rentcount;
    public int salecount;
    public String price;
    public Double x;
    public Double y;
    public String address;
    public String communityid;
}
