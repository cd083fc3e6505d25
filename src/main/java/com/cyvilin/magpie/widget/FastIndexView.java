package com.cyvilin.magpie.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * City index bar: "#" (the list's "*" group) then A to Z. It works as SideBar and
 * reports the touched letter through OnLetterUpdateListener.
 */
public class FastIndexView extends SideBar {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public FastIndexView(Context context) {
        this(context, null);
    }

    public FastIndexView(Context context, AttributeSet attrs) {
        super(context, attrs, LETTERS);
    }

    public void setListener(OnLetterUpdateListener listener) {
        setOnTouchingLetterChangedListener(listener == null ? null : listener::onLetterUpdate);
    }

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }
}
