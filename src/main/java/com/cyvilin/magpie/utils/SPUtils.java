package com.cyvilin.magpie.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvilin.magpie.application.MyApplication;

/**
 * SharedPreferences 存取。The two-key forms use the default file, which clear(null) empties on
 * logout; the forms that name a file (e.g. "base_config") keep what must outlive a logout.
 */
public class SPUtils {

    private static final String DEFAULT_NAME = "user_config";

    private static SharedPreferences sp(String name) {
        return MyApplication.getContext()
                .getSharedPreferences(name == null ? DEFAULT_NAME : name, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        putString(null, key, value);
    }

    public static void putString(String name, String key, String value) {
        sp(name).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getString(null, key, defValue);
    }

    public static String getString(String name, String key, String defValue) {
        return sp(name).getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(null, key, value);
    }

    public static void putBoolean(String name, String key, boolean value) {
        sp(name).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(null, key, defValue);
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return sp(name).getBoolean(key, defValue);
    }

    /**
     * Empties the named file, or the default file when name is null.
     */
    public static void clear(String name) {
        sp(name).edit().clear().apply();
    }
}
