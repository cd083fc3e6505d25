/*
 * Holds one subway line with its stations; each station repeats lineid and adds double x and y
 * coordinates.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class OtherCitySubwayModel {

    public String id;
    public String name;
    public String lineid;
    public List<SubwayStationBean> stationlist;

    public static class SubwayStationBean {

        public String id;
        public String name;
        public String lineid;
        public double x;
        public double y;
    }
}
