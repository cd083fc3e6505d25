package com.cyvilin.magpie.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.activity.LoginActivity;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.fragment.MyFragment;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The steps the account tests share: the main screen on the My tab, the screen a tap started,
 * typing and tapping, dialogs and toasts, and logging in through the login screen.
 */
final class Flow {
    static final String PHONE = "13812345678";
    static final String PASSWORD = "abc12345";
    /** md5("abc12345") */
    static final String PASSWORD_MD5 = "d6b0ab7f1c8ab8f514db9a6d85de160a";

    /** /getInfo's answer: the My tab reads userName, personal data the other fields. */
    static final String USER = "{\"code\":200,\"user\":{\"userName\":\"张三\",\"nickname\":\"小张\","
            + "\"userAccount\":\"zhang01\",\"isUpdateAccount\":\"0\"}}";

    private static final List<ActivityController<?>> SHOWN = new ArrayList<>();

    private Flow() {
    }

    /**
     * The main screen, switched to the My tab; the start's requests answered from stubs/data.
     */
    static MainActivity main(Backend backend) {
        backend.copy(new File("stubs/data"));
        backend.reply("/system/dict/data/type/xq_company_phone", "{\"code\":200,\"data\":[{\"dictLabel\":\"4000001234\"}]}");
        MainActivity main = show(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.nb_my).performClick();
        Backend.settle();
        return main;
    }

    static View my(MainActivity main) {
        return ((MyFragment) main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName())).requireView();
    }

    /**
     * The activity that from started last, built from that Intent and shown, its first requests answered.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return show(Robolectric.buildActivity(type, intent));
    }

    static <T extends Activity> T start(Class<T> type) {
        return show(Robolectric.buildActivity(type));
    }

    static <T extends Activity> T show(ActivityController<T> controller) {
        SHOWN.add(controller);
        T activity = controller.setup().get();
        Backend.settle();
        return activity;
    }

    /**
     * Destroys the screens the test showed, so none still hears the app's events in the next test.
     */
    static void close() {
        for (ActivityController<?> controller : SHOWN) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        SHOWN.clear();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        Backend.settle();
    }

    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /**
     * Taps the right button of the TitleBar with this id (its third child).
     */
    static void titleRight(Activity activity, int titleBarId) {
        ((ViewGroup) activity.findViewById(titleBarId)).getChildAt(2).performClick();
        Backend.settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Asserts the JSON the app last sent to path, compared as JSON; ' stands for ".
     */
    static void assertBody(Backend backend, String path, String expected) {
        assertEquals(JsonParser.parseString(expected.replace('\'', '"')),
                JsonParser.parseString(backend.lastBody(path)));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Taps a button (DialogInterface.BUTTON_...) of the latest dialog.
     */
    static void dialogButton(int which) {
        dialog().getButton(which).performClick();
        Backend.settle();
    }

    static View latestDialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * The text field of the latest dialog.
     */
    static EditText dialogInput() {
        return find(latestDialogView(), EditText.class);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The row at position of a list, laid out as on a phone screen.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Taps a row of the latest list dialog.
     */
    static void dialogItem(int position) {
        dialog().getListView().performItemClick(null, position, position);
        Backend.settle();
    }

    /**
     * Logs in through the login screen with PHONE and PASSWORD; the server gives token "tk", and
     * USER for /getInfo.
     */
    static void login(Backend backend) {
        backend.reply("/login", "{\"code\":200,\"msg\":\"操作成功\",\"token\":\"tk\"}");
        backend.reply("/getInfo", USER);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_username, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.cb_protocol);
        click(login, R.id.bt_login);
    }
}
