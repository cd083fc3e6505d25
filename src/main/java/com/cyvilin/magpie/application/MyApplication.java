package com.cyvilin.magpie.application;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

/**
 * The application the manifest names. It keeps itself as the app-wide context and opens the
 * LitePal store once at start.
 */
public class MyApplication extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        LitePal.initialize(this);
    }
}
