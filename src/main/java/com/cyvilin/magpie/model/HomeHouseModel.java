/*
 * Three separate lists of house records that all share the HouseInfoModel shape.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class HomeHouseModel {


    public List<HouseInfoModel> homeList;
    public List<HouseInfoModel> roomList;
    public List<HouseInfoModel> othersList;

}
