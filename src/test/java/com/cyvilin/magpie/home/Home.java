package com.cyvilin.magpie.home;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.Screens;

/**
 * The home page's data for the tests of this package, and what a user does on its lists: tap the
 * row showing a text, pull a refresh layout.
 */
final class Home {
    static final String DATA = "{\"success\":true,\"code\":200,\"data\":{"
            + "\"banners\":[{\"fullPath\":\"b.png\",\"jumpUrl\":\"https://web.example/banner\",\"title\":\"横幅\"}],"
            + "\"adverts\":[{\"fullPath\":\"a.png\",\"jumpUrl\":\"https://web.example/advert\",\"title\":\"运营位一\"}],"
            + "\"houseRents\":[{\"resId\":\"R1\",\"uptName\":\"阳光小区\",\"fewRoom\":\"3\",\"fewHall\":\"2\",\"space\":\"89\",\"rentPrice\":2800}],"
            + "\"houseSecond\":[{\"resId\":\"S1\",\"uptName\":\"河畔花园\",\"fewRoom\":\"2\",\"fewHall\":\"1\",\"space\":\"70\",\"rentPrice\":150}],"
            + "\"shops\":[{\"shopId\":\"P1\",\"detailAddress\":\"西城路8号\",\"area\":\"120\",\"bidPrice\":9000.0,\"operationType\":\"2\"}]}}";

    static final String RENT_LIST = "/appHomePage/basic/queryHomePageHouseList";

    private Home() {
    }

    /**
     * A rent list page (the whole body is read: no success flag) with these rows.
     */
    static String page(String rows) {
        return "{\"code\":200,\"total\":20,\"rows\":[" + rows + "]}";
    }

    /**
     * What the house lists ask for on opening: the first page, the filter dictionary, the areas.
     */
    static void lists(Backend backend) {
        backend.reply(RENT_LIST, page("{\"resId\":\"R1\",\"uptName\":\"阳光小区\",\"fewRoom\":\"3\",\"fewHall\":\"2\"}"));
        backend.reply("/appHomePage/basic/getDictDataByTypes", "{\"success\":true,\"data\":[]}");
        backend.reply("/system/sysAreaData/sysAreaTreeselect", "{\"success\":true,\"data\":[{\"id\":\"D1\","
                + "\"text\":\"东城区\",\"children\":[{\"id\":\"C1\",\"text\":\"王府井\"}]}]}");
    }

    /**
     * The home page's data, and no newer version for the update check the main screen makes.
     */
    static void reply(Backend backend) {
        backend.reply("/system/versionManage/selectLastAppVersion", "{\"code\":200,\"data\":{\"versionCode\":0}}");
        backend.reply("/appHomePage/basic/homePageData", DATA);
    }

    /**
     * Taps the list row that shows this text: the text's nearest view that takes clicks, else the
     * row's first one (an image).
     */
    static void tap(View root, String text) {
        View row = Screens.withText(root, text);
        while (!row.hasOnClickListeners() && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Screens.tap(clickable(row));
    }

    private static View clickable(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger drawn down (dy > 0) or up (dy < 0) over the layout and lifted.
     */
    static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 10 : 10 - dy;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, y + dy * i / 4, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    /**
     * Scrolls a refresh layout's list to its end and pulls up there: what asks for the next page.
     */
    static void loadMore(View refresh) {
        ((ViewGroup) refresh).getChildAt(0).scrollBy(0, 100000);
        pull(refresh, -400);
    }
}
