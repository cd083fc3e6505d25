package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's InfoWindow: a map renderer can't be had here; it only lets the
 * project's code run. Holds its content, position, offset and click listener.
 */
public class InfoWindow {
    private final BitmapDescriptor content;
    private final LatLng position;
    private final int yOffset;
    private final OnInfoWindowClickListener listener;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    public InfoWindow(BitmapDescriptor content, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.content = content;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }
}
