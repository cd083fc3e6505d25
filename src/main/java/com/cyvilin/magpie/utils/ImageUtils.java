package com.cyvilin.magpie.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.cyvilin.magpie.application.MyApplication;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    private static final int SHARE_LOGO_SIZE = 120;

    /**
     * PNG 编码后转 Base64 (no line breaks), as sent inline in JSON bodies.
     */
    public static String bitmapToBase64Png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Scales down, keeping the aspect ratio, so that the longer side is at most maxSize pixels;
     * a smaller bitmap comes back unchanged.
     */
    public static Bitmap getScaleBitmap(Bitmap bitmap, float maxSize) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        float scale = maxSize / longer;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Decodes the image file at a reduced sample size and scales it as getScaleBitmap does.
     *
     * @return null when the file cannot be decoded
     */
    public static Bitmap getScaleBitmapFromFile(String path, float maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longer / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : getScaleBitmap(bitmap, maxSize);
    }

    /**
     * The app's launcher icon as a small bitmap, the thumbnail of a share without its own image.
     */
    public static Bitmap getShareLogo() {
        Context context = MyApplication.getContext();
        Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        Bitmap bitmap = Bitmap.createBitmap(SHARE_LOGO_SIZE, SHARE_LOGO_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, SHARE_LOGO_SIZE, SHARE_LOGO_SIZE);
        icon.draw(canvas);
        return bitmap;
    }
}
