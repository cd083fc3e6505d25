package com.cyvilin.magpie.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.model.ResponseUserInfoModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What the service tests do again and again: log in, pick a city, open the screen an Intent
 * names, answer the photo picker with a picture and read what the screen shows.
 */
final class Steps {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Steps() {
    }

    /**
     * Closes every screen a test opened here, so none of them hears the next test's events.
     */
    static class Screens extends ExternalResource {
        @Override
        protected void after() {
            for (ActivityController<?> controller : OPENED) {
                try {
                    controller.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // already gone
                }
            }
            OPENED.clear();
        }
    }

    private static <T extends Activity> T show(ActivityController<T> controller) {
        OPENED.add(controller);
        T activity = controller.setup().get();
        Backend.settle();
        return activity;
    }

    static void login() {
        ResponseUserInfoModel user = new ResponseUserInfoModel();
        user.token = "tk";
        user.bdMobile = "13800138000";
        user.isValidityContract = "1";
        AccountUtils.storeAccountInfo(user, "pw", "user");
    }

    /**
     * Forgets the last tap, as a new app process would: the double-tap guard compares the clock,
     * which starts again with every test.
     */
    static void freshClicks() {
        try {
            Field last = ViewUtils.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
        backend.copy(new File("stubs/data"));
        backend.reply("/system/dict/data/type/xq_company_phone", "{\"code\":200,\"data\":[{\"dictLabel\":\"4000001234\"}]}");
        backend.reply("/getInfo", "{\"code\":200,\"user\":{\"userName\":\"user\"}}");
        return show(Robolectric.buildActivity(MainActivity.class));
    }

    /**
     * The main screen on its "my" tab.
     */
    static MainActivity myTab(Backend backend) {
        MainActivity main = main(backend);
        main.findViewById(R.id.nb_my).performClick();
        Backend.settle();
        return main;
    }

    /**
     * Builds the screen the Intent names, as the system would start it, and lets its requests end.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return show(Robolectric.buildActivity(type, intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The next screen the activity started.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A plain screen to start others from, for openers that need an Activity.
     */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The JSON body the app last sent to this path.
     */
    static JSONObject sent(Backend backend, String path) {
        try {
            return new JSONObject(backend.last(path).getBody().clone().readUtf8());
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Lays out the list and clicks its row at this position.
     */
    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /**
     * Lays out the list and gives its row at this position.
     */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A tap on the last star: five stars.
     */
    static void fiveStars(View stars) {
        stars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10000, 1, 0));
    }

    /**
     * Picks the item at this index in the latest list dialog.
     */
    static void chooseItem(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, index, index);
    }

    /**
     * Picks "从相册选择" in the photo dialog that is open and answers the album with one picture
     * written under dir.
     */
    static void pickPhoto(Activity activity, File dir, String name) {
        chooseItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File image = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }
}
