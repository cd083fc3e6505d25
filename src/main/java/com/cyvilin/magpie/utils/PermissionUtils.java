package com.cyvilin.magpie.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvilin.magpie.application.MyApplication;

/**
 * 运行时权限. The result of a request comes back to the activity's onRequestPermissionsResult.
 */
public class PermissionUtils {

    /**
     * @return true when every given permission is held. From Android 13 the system no longer
     * grants WRITE_EXTERNAL_STORAGE and an app writes its own files without it, so it counts as
     * held there.
     */
    public static boolean isHasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(MyApplication.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
