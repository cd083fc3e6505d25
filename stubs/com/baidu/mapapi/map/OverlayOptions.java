package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions: a map renderer can't be had here; it only lets
 * the project's code run. Says what BaiduMap.addOverlay makes.
 */
public abstract class OverlayOptions {
    abstract Overlay newOverlay(BaiduMap map);
}
