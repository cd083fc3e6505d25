package com.cyvilin.magpie.base;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for a group of overlays on one map. Subclasses build the options in getOverlayOptions;
 * addToMap puts them on the map and keeps the overlays in mOverlayList, so click handlers can
 * tell their own markers from others.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    protected BaiduMap mBaiduMap;

    /**
     * Overlays added by addToMap, in the order of their options.
     */
    protected List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * @return the options to draw, or null when there is nothing to draw
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * 将所有Overlay添加到地图上
     */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        List<OverlayOptions> options = getOverlayOptions();
        if (options == null) {
            return;
        }
        for (OverlayOptions option : options) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    /**
     * 缩放地图，使所有Marker都在合适的视野内
     */
    public void zoomToSpan() {
        if (mBaiduMap == null) {
            return;
        }
        double north = -90, south = 90, east = -180, west = 180;
        boolean hasMarker = false;
        for (Overlay overlay : mOverlayList) {
            // Only markers have a position; other overlays do not count.
            if (overlay instanceof Marker) {
                LatLng position = ((Marker) overlay).getPosition();
                north = Math.max(north, position.latitude);
                south = Math.min(south, position.latitude);
                east = Math.max(east, position.longitude);
                west = Math.min(west, position.longitude);
                hasMarker = true;
            }
        }
        if (hasMarker) {
            LatLngBounds bounds = new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }
}
