/*
 * Dialog that shows a single image from a URL with rounded corners and a close button. The
 * two-argument constructor stores the URL, onCreate inflates the layout and loads the image into
 * it, and tapping the close icon dismisses the dialog.
 */
package com.cyvilin.magpie.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.utils.ImageLoader;

/**
 * 经纪人 大图Dailog
 */
public class BrokerJopDialog extends Dialog {

    /**
     * Set only by the URL constructor; the other two constructors leave it null when onCreate
     * loads it.
     */
    private String mImageUrl;

    public BrokerJopDialog(Context context, String imgUrl) {
        super(context, R.style.dialogTheme);
        this.mImageUrl = imgUrl;
    }

    public BrokerJopDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BrokerJopDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_banner);

        ImageView ivClose = findViewById(R.id.iv_close_update);
        // The image loads once, when the dialog is first created.
        ImageView ivBanner = findViewById(R.id.iv_banner);
        // 图片加载
        ImageLoader.displayRoundedCorner(getContext(), ivBanner, 4, mImageUrl, 12);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
