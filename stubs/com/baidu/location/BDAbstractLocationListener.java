package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener: the device location service can't be had here;
 * it only lets the project's code run. LocationClient calls it with each fix.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
