package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Polyline: a map renderer can't be had here; it only lets the
 * project's code run. Named as a listener parameter only.
 */
public final class Polyline extends Overlay {
    Polyline(BaiduMap map) {
        super(map);
    }
}
