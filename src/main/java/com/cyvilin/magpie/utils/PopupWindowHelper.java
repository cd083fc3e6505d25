/*
 * Builds touchable PopupWindows with a transparent background around a given content view.
 * getPopupWindow does the work, and three shortcut methods pass it fixed sizes: full width with
 * wrapped height, full width with a given height, or full width and full height.
 */
package com.cyvilin.magpie.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.cyvilin.magpie.application.MyApplication;

/**
 * 一些常用的popwindow 封装
 */
public class PopupWindowHelper {
    /**
     * width and height accept pixel sizes or the ViewGroup.LayoutParams MATCH_PARENT and
     * WRAP_CONTENT constants, as the shortcut methods below pass.
     */
    public static PopupWindow getPopupWindow(View view,int width,int height){
        PopupWindow window=new PopupWindow(view,width,height);
        // The transparent colour is resolved through the application context, so only the content
        // view's own drawing is visible.
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(MyApplication.getContext(), android.R.color.transparent)));
        window.setTouchable(true);
        return window;
    }

    public static PopupWindow getMatchWrapPopupWindow(View view){
        return getPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static PopupWindow getMatchHeightPopupWindow(View view,int height){
        return getPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,height);
    }

    public static PopupWindow getMatchPopupWindow(View view){
        return getPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
