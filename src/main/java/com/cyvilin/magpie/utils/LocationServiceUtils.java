/*
 * Wraps one Baidu LocationClient so a screen can set options, attach listeners and start or stop
 * locating through a single object. The usual order is to set an option and register listeners,
 * then call start(), and stop() when done; each fix goes to every registered listener.
 */
package com.cyvilin.magpie.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务: one location client per screen; its listeners get each fix after start().
 */
public class LocationServiceUtils {

    private final LocationClient mClient;

    public LocationServiceUtils(Context context) {
        mClient = new LocationClient(context);
    }

    public LocationClientOption getDefaultLocationClientOption() {
        // Returns a fresh option with the SDK's defaults; the client is unchanged until
        // setLocationOption is called.
        return new LocationClientOption();
    }

    public void setLocationOption(LocationClientOption option) {
        mClient.setLocOption(option);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        mClient.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        mClient.unRegisterLocationListener(listener);
    }

    public void start() {
        mClient.start();
    }

    public void stop() {
        mClient.stop();
    }
}
