/*
 * Dialog that shows a single banner image with a close control that dismisses it.
 */
package com.cyvilin.magpie.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyvilin.magpie.R;

public class ShowCardDemoDialog extends Dialog {
    private ImageView mBanner;

    public ShowCardDemoDialog(Context context) {
        super(context);
    }

    public ShowCardDemoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShowCardDemoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_card_demo);

        initView();
        initListener();
    }

    private void initView() {
        View mClose = findViewById(R.id.tv_close);
        // mBanner is assigned only here, during onCreate, which runs when the dialog is first
        // shown.
        mBanner = findViewById(R.id.iv_banner);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    /**
     * Call only after the dialog has been shown; before onCreate, mBanner is still null.
     */
    public void setImage(int resId) {
        mBanner.setImageResource(resId);
    }

    /**
     * Called after initView in onCreate. Its body is empty, so the close click set in initView is
     * the only handler.
     */
    private void initListener() {

    }

}
