/*
 * A Dialog built with the loading style that shows the loading layout. The content is set in
 * onCreate, so the layout is inflated when the dialog is first created.
 */
package com.cyvilin.magpie.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.cyvilin.magpie.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.loading);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
    }
}
