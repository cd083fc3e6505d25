package com.cyvilin.magpie.service;

import android.view.MotionEvent;
import android.view.View;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.model.CityModel;

/**
 * What the service tests share: the backend with the user logged in (and in a city), the main
 * screen with the user's info, and the star ratings.
 */
final class Steps {
    private static final String USER = "{\"code\":200,\"user\":{\"userName\":\"user\"}}";

    private Steps() {
    }

    /**
     * The test's backend, with the user logged in before each test.
     */
    static Backend loggedIn() {
        return loggedIn(null);
    }

    /**
     * The test's backend, with the user logged in and switched to this city (if not null) before
     * each test.
     */
    static Backend loggedIn(String cityCode) {
        return new Backend() {
            @Override
            protected void before() throws Throwable {
                super.before();
                Screens.loginWithInfo("tk", "13800138000");
                if (cityCode != null) {
                    city(cityCode);
                }
            }
        };
    }

    /**
     * Switches to an AMS city with this code ("bj" is Beijing).
     */
    static void city(String code) {
        CityModel city = new CityModel();
        city.setCityId("1" + code);
        city.setCityName(code);
        city.setIsAms("1");
        city.setCityCode(code);
        city.setServerAddress("http://api-server.example/api");
        city.setOtherAddress("http://web-server.example");
        DbCityInfoUtils.switchCity(city);
    }

    /**
     * The app's main screen on its home tab, after the launcher, with the start's data.
     */
    static MainActivity main(Backend backend) {
        backend.reply("/getInfo", USER);
        return Screens.main(backend);
    }

    /**
     * The main screen on its "my" tab.
     */
    static MainActivity myTab(Backend backend) {
        backend.reply("/getInfo", USER);
        return Screens.myTab(backend);
    }

    /**
     * A tap on the last star: five stars.
     */
    static void fiveStars(View stars) {
        stars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10000, 1, 0));
    }
}
