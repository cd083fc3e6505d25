/*
 * Shows a modal dialog holding one banner image and a close icon, and forwards a tap on either to
 * a callback supplied by the caller. The image URL is read only once, while the dialog is created,
 * so setImageUrl has to be called before the dialog is first shown. Both listeners are read at tap
 * time and need to be set by then. Touches outside the dialog do not dismiss it.
 */
package com.cyvilin.magpie.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.utils.ImageLoader;

public class BannerDialog extends Dialog {

    private onCloseOnClickListener mCloseClickListener;
    private onBannerOnClickListener mBannerClickListener;

    private ImageView mIvClose;
    private ImageView mBanner;
    private String imageUrl;
    /**
     * Passed to the image loader; only the two public constructors assign it.
     */
    private Context mContext;

    public BannerDialog(Context context) {
        super(context, R.style.dialogTheme);
        this.mContext = context;
    }

    public BannerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected BannerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface onCloseOnClickListener {
        void onCloseClick();
    }

    public void setCloseOnclickListener(onCloseOnClickListener mCloseOnclickListener) {
        this.mCloseClickListener = mCloseOnclickListener;
    }

    public interface onBannerOnClickListener {
        void onBannerClick();
    }

    public void setBannerOnclickListener(onBannerOnClickListener mBannerOnclickListener) {
        this.mBannerClickListener = mBannerOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_banner);
        // With outside taps ignored, the dialog is left through the close callback or the back
        // key.
        setCanceledOnTouchOutside(false);
        initView();
        initListener();
    }

    private void initListener() {
        mBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called with no null check, so a banner listener must be set
                // before the user can tap the image.
                mBannerClickListener.onBannerClick();
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon does not dismiss the dialog by itself; whatever closing happens
                // is up to the close callback.
                mCloseClickListener.onCloseClick();
            }
        });
    }

    private void initView() {
        mIvClose = (ImageView) findViewById(R.id.iv_close_update);
        mBanner = (ImageView) findViewById(R.id.iv_banner);
        // Uses whatever URL setImageUrl stored at this moment; a later call to setImageUrl does
        // not reload the image.
        ImageLoader.displayImage(mContext,imageUrl,mBanner,12);
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }
}
