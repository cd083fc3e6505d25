package com.alipay.share.sdk.openapi;

import android.graphics.Bitmap;

/**
 * Stand-in for the Alipay share SDK's APMediaMessage: the share service can't be had here; it only
 * lets the project's code run. Holds what would be shared.
 */
public class APMediaMessage {
    public Object mediaObject;
    public String title;
    public String description;
    public String thumbUrl;
    private Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
