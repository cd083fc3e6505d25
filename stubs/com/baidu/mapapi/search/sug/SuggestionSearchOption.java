package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu search SDK's suggestion option: the search service can't be had here; it
 * only lets the project's code run. Holds the query.
 */
public class SuggestionSearchOption {
    private String city;
    private String keyword;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
