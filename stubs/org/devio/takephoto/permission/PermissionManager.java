package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * Replacement for the TakePhoto library's PermissionManager. The camera capture needs CAMERA (and,
 * below Android 10, WRITE_EXTERNAL_STORAGE for the caller's public file); the album pick needs
 * READ_EXTERNAL_STORAGE below Android 10 only. Other calls need nothing. Missing permissions are
 * requested from the activity or fragment, and the call waits for the answer.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 0x7103;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        List<String> needed = new ArrayList<>();
        boolean oldStorage = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
        if ("onPickFromCapture".equals(method.getName())) {
            needed.add(Manifest.permission.CAMERA);
            if (oldStorage) {
                needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else if ("onPickMultiple".equals(method.getName()) && oldStorage) {
            needed.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (needed.isEmpty()) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        String[] request = missing.toArray(new String[0]);
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().requestPermissions(request, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, request, REQUEST_CODE);
        }
        return TPermissionType.WAIT;
    }

    /** GRANTED or DENIED for this class's request; NOT_NEED for any other request code. */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        if (grantResults == null || grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /** On GRANTED makes the waiting call again; on DENIED reports takeFail. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (Exception e) {
                listener.takeFail(TResult.of(new ArrayList<TImage>()), "无法打开相册或相机");
            }
        } else if (type == TPermissionType.DENIED) {
            listener.takeFail(TResult.of(new ArrayList<TImage>()), "没有获得相机或存储权限");
        }
    }
}
