package com.cyvilin.magpie.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvilin.magpie.application.MyApplication;

/**
 * 运行时权限. The result of a request comes back to the activity's onRequestPermissionsResult.
 */
public class PermissionUtils {

    /**
     * @return true when every given permission is held
     */
    public static boolean isHasPermissions(String... permissions) {
        for (String permission : permissions) {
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
