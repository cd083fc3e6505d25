/*
 * Shows one of two map child fragments in a single container and rebuilds it after a city switch.
 * The fragment registers on the event bus in initTitleBar and unregisters in onDestroy. A
 * city-switch event only sets a flag. The child is replaced the next time this fragment becomes
 * visible, and CommonUtils.isAms() decides which child to use.
 */
package com.cyvilin.magpie.fragment;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseFragment;
import com.cyvilin.magpie.event.ECitySwitch;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseOnMapMainFragment extends BaseFragment {

    private FragmentManager mChildFragmentManager;
    /**
     * Set by a city-switch event and cleared on rebuild, so a switch made while hidden waits until
     * the fragment is shown.
     */
    private boolean isSelectCity;

    @Override
    protected int getContentView() {
        return R.layout.fragment_house_on_map_main;
    }
    @Override
    protected void initTitleBar(View view) {
        // The guard stops a repeated initTitleBar call from registering twice.
        if(!EventManager.isRegistered(this)){
            EventManager.register(this);
        }
    }

    @Override
    public void initView(View view) {
        // switchHouseOnMap relies on this manager already being set.
        mChildFragmentManager = getChildFragmentManager();
    }
    @Override
    public void initData() {
        super.initData();
        setView();
    }


    private void setView() {
        // A true result picks position 0 and a false result picks position 1.
        if (CommonUtils.isAms()) {
            switchHouseOnMap(0);
        }else {
            switchHouseOnMap(1);
        }
    }

    private void switchHouseOnMap(int position) {
        LogUtil.e("cq","position= "+position);
        FragmentTransaction transaction = mChildFragmentManager.beginTransaction();
        switch (position) {
            case 0:
                HouseOnMapFragment houseOnMapFragment = new HouseOnMapFragment();
                // replace removes whatever child is already in the container, so repeated switches
                // leave a single child, tagged by its class name.
                transaction.replace(R.id.fl_house_map_main,houseOnMapFragment,houseOnMapFragment.getClass().getName());

                break;
            case 1:
                OtherCityHouseOnMapFragment otherCityHouseOnMapFragment = new OtherCityHouseOnMapFragment();
                transaction.replace(R.id.fl_house_map_main,otherCityHouseOnMapFragment,otherCityHouseOnMapFragment.getClass().getName());

                break;
        }
        // commitNow applies the swap at once instead of queuing it.
        transaction.commitNow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ECitySwitch message) {
        // This only records the switch, and no view work happens here.
        isSelectCity = true;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is cleared before setView, so one event causes one rebuild.
        if (isSelectCity && !hidden) {
            isSelectCity = false;
            setView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventManager.isRegistered(this)){
            EventManager.unregister(this);
        }
    }
}
