package com.cyvilin.magpie.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.utils.AccountUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Steps the publish tests share: log in, follow the screen an activity started, answer dialogs.
 */
final class Ui {
    private Ui() {
    }

    static void login() {
        AccountUtils.storeUserInfo("13800000000", "tok");
    }

    /** The main screen, as the launcher leaves it (no update offered, an empty home page). */
    static MainActivity main(Backend backend) {
        backend.reply("/system/versionManage/selectLastAppVersion", "{\"code\":200,\"data\":{\"versionCode\":0}}");
        backend.reply("/appHomePage/basic/homePageData", "{\"code\":200,\"data\":{\"banners\":[],\"adverts\":[],"
                + "\"houseRents\":[],\"houseSecond\":[],\"shops\":[]}}");
        // the My tab: hotline and user
        backend.reply("/system/dict/data/type/xq_company_phone", "{\"code\":200,\"data\":[{\"dictLabel\":\"4000000000\"}]}");
        backend.reply("/getInfo", "{\"code\":200,\"user\":{\"userName\":\"13800000000\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        return main;
    }

    /** The Intent the activity started last, checked to open the given screen. */
    static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the activity opened, as the system would, and lets its requests answer. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, started(from, screen)).setup().get();
        Backend.settle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Backend.settle();
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Backend.settle();
    }

    /** The view under root showing exactly this text (title bar actions have no id). */
    static View withText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks an item of the latest list dialog. */
    static void pick(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        Backend.settle();
    }

    /** Presses the latest dialog's positive button. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.settle();
    }

    /** The row at position, laid out first. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the add tile of a photo selector and picks the album (0) or the camera (1). */
    static void addPhoto(Activity activity, int selector, int source) {
        RecyclerView tiles = activity.findViewById(selector).findViewById(R.id.rv_selector_images);
        row(tiles, tiles.getAdapter().getItemCount() - 1).findViewById(R.id.iv_selector).performClick();
        pick(source);
    }

    /** Answers the album pick the screen started with an image file the test wrote. */
    static void answerAlbum(Activity activity) throws IOException {
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(activity.getCacheDir(), "album.png");
        writeImage(new FileOutputStream(image));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Backend.settle();
    }

    /** Acts as the camera: writes an image where the capture intent asks and answers OK. */
    static void answerCamera(Activity activity) throws IOException {
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // through the descriptor: closing the provider's own stream needs reflection the JVM refuses
        writeImage(new FileOutputStream(activity.getContentResolver().openFileDescriptor(output, "w").getFileDescriptor()));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        Backend.settle();
    }

    private static void writeImage(OutputStream out) throws IOException {
        try (OutputStream o = out) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
