package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's CircleOptions: a map renderer can't be had here; it only lets
 * the project's code run. BaiduMap.addOverlay keeps a plain Overlay for it.
 */
public final class CircleOptions extends OverlayOptions {
    private int fillColor;
    private LatLng center;
    private int radius;

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    @Override
    Overlay newOverlay(BaiduMap map) {
        return new Overlay(map);
    }
}
