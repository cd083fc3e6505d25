package com.cyvilin.magpie.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;

/**
 * 图片加载 (Glide). The int {@code type} the callers pass names the kind of picture (house cover,
 * banner, avatar, icon ...); no kind has its own placeholder here, so it does not change the load.
 */
public class ImageLoader {

    public static void displayImage(Context context, String url, ImageView imageView, int type) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayImage(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }

    public static void displayImage(Context context, File file, ImageView imageView, int type) {
        displayImage(context, file, imageView);
    }

    /**
     * 圆形图片 (avatars).
     */
    public static void displayCircle(Context context, ImageView imageView, String url, int type) {
        Glide.with(context).load(url).circleCrop().into(imageView);
    }

    /**
     * 圆角图片, cropped to fill the view.
     *
     * @param radius corner radius in dp
     */
    public static void displayRoundedCorner(Context context, ImageView imageView, int radius, String url, int type) {
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dpToPx(context, radius)))
                .into(imageView);
    }

    public static void displayRoundedCorner(Context context, ImageView imageView, int radius, File file) {
        Glide.with(context).load(file)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dpToPx(context, radius)))
                .into(imageView);
    }

    /**
     * Shows a downloaded captcha (GIF plays). Each new captcha overwrites the same file, so
     * nothing is taken from or put in Glide's caches.
     */
    public static void displayGifLoadingImage(Context context, ImageView imageView, File file) {
        Glide.with(context).load(file)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }
}
