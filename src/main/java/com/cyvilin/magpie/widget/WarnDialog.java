package com.cyvilin.magpie.widget;

import android.content.Context;

/**
 * The centred confirm dialog under the name DialogHelper.showCustomWarnDialog uses; it is
 * NewWarnDialog, whose title setter it also offers as setDialogTitle. Like every setter there,
 * it may only be called after show().
 */
public class WarnDialog extends NewWarnDialog {

    public WarnDialog(Context context) {
        super(context);
    }

    public void setDialogTitle(String title) {
        setWarnTitle(title);
    }
}
