package org.devio.takephoto.app;

import android.net.Uri;
import android.os.Bundle;
import android.content.Intent;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;

/**
 * Replacement for the TakePhoto library's entry point: picks images from the album or the camera
 * through the system intents and hands them back as a TResult. See TakePhotoImpl.
 */
public interface TakePhoto {
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /** Album pick of up to limit images (one when limit is 1 or less). */
    void onPickMultiple(int limit);

    /** Camera capture into outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
