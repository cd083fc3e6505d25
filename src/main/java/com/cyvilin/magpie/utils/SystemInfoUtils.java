package com.cyvilin.magpie.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.cyvilin.magpie.application.MyApplication;

import java.io.File;
import java.lang.reflect.Method;
import java.util.UUID;

public class SystemInfoUtils {


    /**
     * versionName
     *
     * @return android version name
     */
    public static String getVersionName() {
        String verName = "";
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            verName = packageInfo.versionName;
        }
        return verName;
    }

    /**
     * @return version code
     */
    public static int getVersionCode() {
        // -1 means package info could not be read.
        int verCode = -1;
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            verCode = packageInfo.versionCode;
        }
        return verCode;
    }

    /**
     * packageManager
     *
     * @return packageInfo
     */
    private static PackageInfo getPackageInfo() {
        // 包管理操作管理类
        PackageManager pm = MyApplication.getContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // getPackageName()是当前应用的包名
            packageInfo = pm.getPackageInfo(MyApplication.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * GET Unique Identification
     * <p/>
     * 软件运行期间第一次请求，持久化
     *
     * @return UUID
     */
    public synchronized static String getDeviceId() {
        try {
            String deviceId = SPUtils.getString("deviceID", null);
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                SPUtils.putString("deviceID", deviceId);
            }
            return deviceId;
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        }
    }

    /**
     * GET Device Model Information
     *
     * <p/>
     * e.g. HUAWEI P7-L10
     *
     * @return Model
     */
    public static String getDeviceType() {

        return Build.MODEL;
    }

    /**
     * 屏幕宽度（像素）
     *
     * @return int
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = MyApplication.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = MyApplication.getContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }


    /**
     * connected networkInfo
     */
    public static boolean hasInternet() {
        // 判断网络连接是否存在
        ConnectivityManager cm = getConnectivityManager();
        NetworkInfo networkinfo = cm.getActiveNetworkInfo();
        return networkinfo != null && networkinfo.isAvailable() && networkinfo.isConnected();
    }

    /**
     * 获取网络应用服务
     *
     * @return getSystemService 服务
     */
    private static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Is connected to wifi network
     *
     * @return true is connected to wifi
     */
    public static boolean isWifiConnected() {
        NetworkInfo mWiFiNetworkInfo = getConnectivityManager().getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWiFiNetworkInfo.isConnected();
    }

    /**
     * is sd card mounted
     *
     * @return true is mounted
     */
    public static boolean isSDMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns the "xiangyu" folder under the public directory when it exists. Otherwise it creates
     * that folder with mkdirs and returns its path. It returns "" when storage is not mounted or nothing
     * could be created.
     */
    public static String getExternalPublicPath(String type) {
        if (isSDMounted()) {
            File externalPath = Environment.getExternalStoragePublicDirectory(type);
            externalPath = new File(externalPath.getAbsolutePath(), "xiangyu");
            if (externalPath.exists()) {
                return externalPath.getAbsolutePath();
            }
            if (externalPath.mkdirs()) {
                return externalPath.getAbsolutePath();
            }
        }
        return "";
    }

    /**
     * 检测是否有虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }

    /**
     * peekDecorView does not create the decor view. The result is true only while the window's
     * insets show the keyboard.
     */
    public static boolean isSysKeyboardVisiable(Activity activity) {
        View v = activity.getWindow().peekDecorView();
        WindowInsetsCompat insets = v != null ? ViewCompat.getRootWindowInsets(v) : null;
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    /**
     * For an activity the keyboard is hidden through its window token. Other contexts fall back to
     * toggleSoftInput, which flips the current state rather than only hiding the keyboard.
     */
    public static void getHideKeyBoard(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mContext instanceof Activity) {
            View v = ((Activity) mContext).getWindow().peekDecorView();
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return;
        }
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
