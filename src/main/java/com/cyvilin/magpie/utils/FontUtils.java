/*
 * Loads two Typefaces from the app's assets/fonts folder, one per method, each call creating a new
 * Typeface from the given AssetManager.
 */
package com.cyvilin.magpie.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontUtils {

    public static Typeface getFontType(AssetManager mgr) {
        return Typeface.createFromAsset(mgr, "fonts/din_alternate_bold.ttf");
    }

    public static Typeface getHomeTitleFontType(AssetManager mgr) {
        return Typeface.createFromAsset(mgr, "fonts/Gotham-Medium.otf");
    }
}
