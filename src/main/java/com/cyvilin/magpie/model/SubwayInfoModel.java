/*
 * Groups nested types: a list of subway lines, where each line has its stations and each station
 * has an id and a name.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;
import java.util.List;

public class SubwayInfoModel implements Serializable {
    public static class SubwayLineList {

        public List<SubwayLine> lineList;
    }

    public static class SubwayLine {
        public String id;
        public String lineName;
        public List<SubwayStation> stationList;
    }

    public static class SubwayStation {
        public String id;
        public String stationName;
    }

}
