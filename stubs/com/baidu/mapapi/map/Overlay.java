package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Overlay: a map renderer can't be had here; it only lets the
 * project's code run. Something added to a BaiduMap.
 */
public class Overlay {
    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }
}
