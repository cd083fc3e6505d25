package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu search SDK's PoiInfo: the search service can't be had here; it only lets
 * the project's code run. One place of a POI result.
 */
public class PoiInfo {
    public String name;
    public LatLng location;
}
