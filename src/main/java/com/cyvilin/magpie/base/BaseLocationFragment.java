/*
 * Starts location as soon as the fragment's view is set up, with no permission check, and accepts
 * only fixes whose type is 61 or 161. An accepted fix is saved as JSON through AccountUtils,
 * cached in mBdLocation and passed to setLocation. A null fix or any other type goes to
 * locationError instead.
 */
package com.cyvilin.magpie.base;

import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.cyvilin.magpie.model.LocationModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LocationServiceUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.ToastUtil;

public abstract class BaseLocationFragment extends BaseFragment {
    protected LocationServiceUtils mLocationServiceUtils;
    protected MyLocationListener myListener;
    protected BDLocation mBdLocation;

    @Override
    public void initView(View view) {
        initLocation();
        startLocation();
    }

    /**
     * Registers the listener before the client starts, so startLocation must only follow
     * initLocation.
     */
    protected void initLocation() {
        mLocationServiceUtils = new LocationServiceUtils(mContext);
        myListener = new MyLocationListener();
        mLocationServiceUtils.registerListener(myListener);
        mLocationServiceUtils.setLocationOption(mLocationServiceUtils.getDefaultLocationClientOption());
    }

    protected void startLocation() {
        mLocationServiceUtils.start();
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtil.d("cq", "onReceiveLocation");
            if (location == null) {
                // A null fix is reported as type 62, so it goes through the same error hook as
                // rejected types.
                locationError(62);
                return;
            }
            int locType = location.getLocType();
            LogUtil.e("cq", "定位code= " + locType);
            // 61: GPS定位结果, 161: 网络定位结果
            if (locType == 61 || 161 == locType) {
                LogUtil.e("cq", "onReceiveLocation" + "我的位置经纬度=" + location.getLatitude() + "," + location.getLongitude() + "-城市=" + location.getCity() + "--详细地址信息=" + location.getAddrStr());
                AccountUtils.setLocation(GsonUtils.toJsonString(new LocationModel(location.getLongitude(), location.getLatitude(), location.getCity(), location.getAddrStr())));
                mBdLocation = location;
                setLocation(location);
            } else {
                locationError(locType);
            }
        }
    }

    /**
     * By default this shows a failure toast and ignores locType; subclasses may override it to
     * react to the code.
     */
    protected void locationError(int locType) {
        ToastUtil.showToast(mContext, "定位失败");
    }

    /**
     * Stops the client without unregistering the listener that initLocation added.
     */
    protected void stopLocation() {
        mLocationServiceUtils.stop();
    }

    protected void setLocation(BDLocation bdLocation) {
    }
}
