package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the search service can't be had here;
 * it only lets the project's code run. Always "not found", with no address.
 */
public class ReverseGeoCodeResult extends SearchResult {
    public String getAddress() {
        return null;
    }

    @Override
    public String toString() {
        return "ReverseGeoCodeResult{" + error + "}";
    }
}
