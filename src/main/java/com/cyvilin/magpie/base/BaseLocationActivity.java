/*
 * Gets the device location for activities through LocationServiceUtils once both coarse and fine
 * location permissions are held, and asks for them first if either is missing. Each fix the inner
 * listener receives is saved as JSON through AccountUtils, cached in mBdLocation and passed to the
 * overridable setLocation hook. Updates stop in onPause, which unregisters the listener and stops
 * the client.
 */
package com.cyvilin.magpie.base;

import android.Manifest;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.cyvilin.magpie.model.LocationModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LocationServiceUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.PermissionUtils;

public abstract class BaseLocationActivity extends BaseActivity {
    protected LocationServiceUtils mLocationServiceUtils;
    protected MyLocationListener myListener;
    protected BDLocation mBdLocation;

    @Override
    public void initView() {
        // checkMyPermission is true when a permission is missing, so this branch asks for both and
        // leaves setup to onRequestPermissionsResult.
        if (checkMyPermission()) {
            requestPermissions();
        } else {
            initLocation();
            startLocation();
        }
    }

    protected void initLocation() {
        mLocationServiceUtils = new LocationServiceUtils(getApplicationContext());
        mLocationServiceUtils.setLocationOption(mLocationServiceUtils.getDefaultLocationClientOption());
    }

    protected void startLocation() {
        myListener = new MyLocationListener();
        mLocationServiceUtils.registerListener(myListener);
        mLocationServiceUtils.start();
    }

    /**
     * 检查没有授予的权限
     */
    private boolean checkMyPermission() {
        return !PermissionUtils.isHasPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
    }

    private void requestPermissions() {
        PermissionUtils.requestPermissions(this, 37, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for every permission result this activity receives, whatever the request code or
        // grant results.
        initLocation();
        startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocation();
    }

    protected void stopLocation() {
        // Null when initLocation never ran, for example when the activity pauses while the
        // permission request is still pending.
        if (mLocationServiceUtils != null) {
            mLocationServiceUtils.unregisterListener(myListener);
            mLocationServiceUtils.stop();
        }
    }

    /**
     * Empty hook called after each non-null fix is stored; subclasses override it to use the
     * location.
     */
    protected void setLocation(BDLocation bdLocation) {
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            LogUtil.e("cq", location.toString());
            // Saves longitude, latitude, city and street address as one JSON string; unlike the
            // fragment version, no location type is checked here.
            AccountUtils.setLocation(GsonUtils.toJsonString(new LocationModel(location.getLongitude(), location.getLatitude(), location.getCity(), location.getAddrStr())));
            mBdLocation = location;
            setLocation(location);
        }
    }
}
