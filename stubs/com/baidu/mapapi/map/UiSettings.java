package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's UiSettings: a map renderer can't be had here; it only lets the
 * project's code run. Keeps the gesture and compass switches.
 */
public class UiSettings {
    private boolean overlookingGesturesEnabled = true;
    private boolean compassEnabled = true;
    private boolean rotateGesturesEnabled = true;

    UiSettings() {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
