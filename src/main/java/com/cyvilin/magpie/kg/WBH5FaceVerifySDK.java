package com.cyvilin.magpie.kg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * H5 人脸核身 support for the verification page: web view settings it needs, and the video the
 * page asks for (a file input) recorded with the camera app and handed back to the page.
 */
public class WBH5FaceVerifySDK {

    static final int VIDEO_REQUEST = 0x11;

    private static WBH5FaceVerifySDK sInstance;

    private ValueCallback<Uri[]> mFilePathCallback;

    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (sInstance == null) {
            sInstance = new WBH5FaceVerifySDK();
        }
        return sInstance;
    }

    /**
     * The page runs script, keeps state in DOM storage and plays its camera preview without a
     * tap.
     */
    public void setWebViewSettings(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Opens the camera app (front camera) to record the video; the result comes back through
     * receiveH5FaceVerifyResult.
     */
    boolean recordVideo(Activity activity, ValueCallback<Uri[]> filePathCallback) {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        try {
            activity.startActivityForResult(intent, VIDEO_REQUEST);
        } catch (ActivityNotFoundException e) {
            deliver(null);
        }
        return true;
    }

    /**
     * 接收H5人脸核身的结果: hands the recorded video (or nothing, if cancelled) to the page.
     *
     * @return true when the result was the video request's and has been handled
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        deliver(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        return true;
    }

    private void deliver(Uri[] result) {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(result);
            mFilePathCallback = null;
        }
    }
}
