/*
 * Keeps in memory whatever the map is given and draws nothing. Status changes take effect at once
 * and are reported to the status listener in a posted main-thread callback.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: a map renderer can't be had here; it only lets the
 * project's code run. It keeps the overlays, status, location data, info window and listeners it
 * is given. A status update replaces the status and then reports start, change and finish to the
 * status listener on the main thread; onMapLoaded comes once the MapView is attached.
 */
public class BaiduMap {
    MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 12f;
    private Point targetScreen;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private InfoWindow infoWindow;
    private boolean loaded;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapLoadedCallback loadedCallback;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // The listener is only stored: this stub never reports marker taps, while the SDK calls it
        // when a marker is tapped.
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded) {
            postLoaded();
        }
    }

    public void setMapStatus(MapStatusUpdate update) {
        applyStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // The SDK animates over time; here the update applies at once, as with setMapStatus.
        applyStatus(update);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, targetScreen, this);
    }

    public Projection getProjection() {
        return new Projection(getMapStatus());
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay(this);
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    /** Puts the overlay last, drawn above the others. */
    void toTop(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlays.add(overlay);
        }
    }

    void loaded() {
        if (!loaded) {
            loaded = true;
            postLoaded();
        }
    }

    private void postLoaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadedCallback != null) {
                    loadedCallback.onMapLoaded();
                }
            }
        });
    }

    private void applyStatus(MapStatusUpdate update) {
        MapStatus given = update.status;
        if (given == null) {
            given = fit(update.bounds);
        }
        if (given.target != null) {
            target = given.target;
        }
        if (!Float.isNaN(given.zoom)) {
            zoom = given.zoom;
        }
        if (given.targetScreen != null) {
            targetScreen = given.targetScreen;
        }
        final MapStatus next = getMapStatus();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = statusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(next);
                    listener.onMapStatusChange(next);
                    listener.onMapStatusChangeFinish(next);
                }
            }
        });
    }

    /** The status centred on the bounds, zoomed so they fit the view (zoom kept for a point). */
    private MapStatus fit(LatLngBounds bounds) {
        LatLng ne = bounds.northeast;
        LatLng sw = bounds.southwest;
        double spanLat = Math.abs(ne.latitude - sw.latitude);
        double spanLng = Math.abs(ne.longitude - sw.longitude);
        float fitZoom = Float.NaN;
        if (spanLat > 0 || spanLng > 0) {
            double pixels = Math.min(spanLng > 0 ? viewWidth() / spanLng : Double.MAX_VALUE,
                    spanLat > 0 ? viewHeight() / spanLat : Double.MAX_VALUE);
            // Flat 256-pixel scale, not the SDK's Mercator projection: 0.1° of longitude across
            // 1080 px gives log2(360·10800/256) ≈ 13.9.
            fitZoom = (float) (Math.log(360d * pixels / 256d) / Math.log(2));
        }
        return new MapStatus.Builder()
                .target(new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2))
                .zoom(fitZoom)
                .build();
    }

    int viewWidth() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : 1080;
    }

    int viewHeight() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : 1920;
    }
}
