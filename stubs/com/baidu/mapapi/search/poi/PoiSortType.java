package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu search SDK's PoiSortType: the search service can't be had here; it only
 * lets the project's code run.
 */
public enum PoiSortType {
    distance_from_near_to_far
}
