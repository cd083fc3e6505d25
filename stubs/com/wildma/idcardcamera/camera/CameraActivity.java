package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the ID card camera library's CameraActivity: a camera device can't be had here; it
 * only lets the project's code run. Started for result with request code 17, it finishes at once:
 * when the System property "magpie.idcard.image" names an existing image file, with result code
 * equal to the type (1 portrait side, 2 emblem side) and that path as the image path; otherwise
 * with RESULT_CANCELED and no path. Nothing is copied.
 */
public class CameraActivity extends Activity {
    private static final String PROPERTY = "magpie.idcard.image";
    private static final int REQUEST_CODE = 17;
    private static final String KEY_TYPE = "take_type";
    private static final String KEY_IMAGE_PATH = "image_path";

    public static void toCameraActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(KEY_IMAGE_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty(PROPERTY);
        if (path != null && new java.io.File(path).isFile()) {
            setResult(getIntent().getIntExtra(KEY_TYPE, 0), new Intent().putExtra(KEY_IMAGE_PATH, path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
