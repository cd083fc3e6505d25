package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Projection: a map renderer can't be had here; it only lets the
 * project's code run. Turns a screen point into a position with the same flat scale MapStatus uses.
 */
public class Projection {
    private final MapStatus status;

    Projection(MapStatus status) {
        this.status = status;
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(status.target.latitude - (point.y - status.screenY) * status.degreesPerPixel,
                status.target.longitude + (point.x - status.screenX) * status.degreesPerPixel);
    }
}
