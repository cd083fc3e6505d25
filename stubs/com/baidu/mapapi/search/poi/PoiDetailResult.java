package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's PoiDetailResult: the search service can't be had here; it only lets
 * the project's code run. Named as a listener parameter only.
 */
public class PoiDetailResult extends SearchResult {
}
