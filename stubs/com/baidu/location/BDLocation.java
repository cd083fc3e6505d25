package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: the device location service can't be had here;
 * it only lets the project's code run. It holds a fix made by LocationClient from the
 * "magpie.location" setting. The setting names only a city, which also serves as province and
 * address.
 */
public class BDLocation {
    /** 161: the type the callers accept as a network fix. */
    private static final int TYPE_NET_WORK_LOCATION = 161;

    private final double latitude;
    private final double longitude;
    private final String city;

    BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return city;
    }

    public String getAddrStr() {
        return city;
    }

    public int getLocType() {
        return TYPE_NET_WORK_LOCATION;
    }

    public float getRadius() {
        return 0f;
    }

    @Override
    public String toString() {
        return "BDLocation{" + latitude + "," + longitude + "," + city + ", type " + getLocType() + "}";
    }
}
