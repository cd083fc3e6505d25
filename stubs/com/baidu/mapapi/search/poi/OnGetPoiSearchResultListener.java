package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu search SDK's POI listener: the search service can't be had here; it only
 * lets the project's code run.
 */
public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiDetailResult(PoiDetailSearchResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
