/*
 * Holds a search entry tied to a parent by id and name, with sale and rent counts as strings, a
 * price and double coordinates.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

/**
 * 地图商圈数据
 */
public class OtherCityHouseOnMapBusinessModel implements Serializable {

    public String parentId;
    public String parentName;
    public String searchName;
    public String searchId;
    public String searchType;
    public String salecount;
    public String rentcount;
    public String price;
    public double x;
    public double y;
}
