package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK's MapStatus: a map renderer can't be had here; it only lets the
 * project's code run. The centre, zoom and shown area of a BaiduMap. The area is worked out from
 * the zoom (256 px world at zoom 0, no projection) and the MapView's size, with the target at its
 * target screen point (the view centre unless set).
 */
public final class MapStatus {
    public final float zoom;
    public final LatLng target;
    public final LatLngBounds bound;
    final Point targetScreen;
    final double degreesPerPixel;
    final int screenX;
    final int screenY;

    MapStatus(LatLng target, float zoom, Point targetScreen, BaiduMap map) {
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
        if (map == null || target == null) {
            bound = null;
            degreesPerPixel = 0;
            screenX = 0;
            screenY = 0;
            return;
        }
        int w = map.viewWidth();
        int h = map.viewHeight();
        screenX = targetScreen != null ? targetScreen.x : w / 2;
        screenY = targetScreen != null ? targetScreen.y : h / 2;
        degreesPerPixel = 360d / (256d * Math.pow(2, zoom));
        bound = new LatLngBounds(
                new LatLng(target.latitude + screenY * degreesPerPixel, target.longitude + (w - screenX) * degreesPerPixel),
                new LatLng(target.latitude - (h - screenY) * degreesPerPixel, target.longitude - screenX * degreesPerPixel));
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;
        private Point targetScreen;

        public Builder() {
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, targetScreen, null);
        }
    }
}
