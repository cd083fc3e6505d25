/*
 * Holds one map area with id, name, price, coordinates and a count, and is Serializable as a
 * whole.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

/**
 * 地图区域数据
 */
public class OtherCityHouseOnMapAreaModel implements Serializable {

    public int id;
    public String name;
    public String price;
    public double x;
    public double y;
    public int count;

}
