package org.devio.takephoto.model;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Replacement for the TakePhoto library's TContextWrap: the activity, or the fragment, that starts
 * the pickers and asks for permissions, so results come back to it.
 */
public class TContextWrap {
    private final Activity activity;
    private final Fragment fragment;

    private TContextWrap(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity, null);
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(null, fragment);
    }

    public Activity getActivity() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    /** The fragment, or null when an activity was given. */
    public Fragment getFragment() {
        return fragment;
    }
}
