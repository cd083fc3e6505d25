package com.cyvilin.magpie.kg;

import android.Manifest;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyvilin.magpie.utils.PermissionUtils;

/**
 * Chrome client of the face verification page: the page's camera request is granted, and its
 * video file input is answered by recording with the camera app.
 */
public class H5FaceWebChromeClient extends WebChromeClient {

    private static final int CAMERA_REQUEST = 0x12;

    private final H5FaceVerifyActivity mActivity;

    public H5FaceWebChromeClient(H5FaceVerifyActivity activity) {
        mActivity = activity;
    }

    // Without the app's camera permission the page is refused and the permission is asked for;
    // the page can try again once it is given.
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (hasCamera()) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (!hasCamera()) {
            filePathCallback.onReceiveValue(null);
            return true;
        }
        return WBH5FaceVerifySDK.getInstance().recordVideo(mActivity, filePathCallback);
    }

    private boolean hasCamera() {
        if (PermissionUtils.isHasPermissions(Manifest.permission.CAMERA)) {
            return true;
        }
        PermissionUtils.requestPermissions(mActivity, CAMERA_REQUEST, Manifest.permission.CAMERA);
        return false;
    }
}
