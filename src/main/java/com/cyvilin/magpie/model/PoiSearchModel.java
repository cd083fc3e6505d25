/*
 * Pairs a search key with a Baidu map LatLng position, both set in the constructor.
 */
package com.cyvilin.magpie.model;

import com.baidu.mapapi.model.LatLng;

public class PoiSearchModel {
    public PoiSearchModel(String key, LatLng latLng){
        this.key = key;
        this.latLng = latLng;
    }
    public String key;
    public LatLng latLng;
}
