package com.cyvilin.magpie.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.utils.AccountUtils;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Steps the contract tests share: a logged-in user, following the Intent a screen started, and
 * reading or tapping its views.
 */
final class Screens {
    private Screens() {
    }

    /**
     * A successful envelope around data, written with single quotes.
     */
    static String ok(String data) {
        return ("{'success':true,'code':200,'data':" + data + "}").replace('\'', '"');
    }

    /**
     * Compares JSON bodies field by field, whatever their key order; expected may use single quotes.
     */
    static void assertJson(String expected, String actual) {
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(actual));
    }

    /**
     * A logged-in tenant, on a device whose shared storage is mounted (where downloads go).
     */
    static void login() {
        AccountUtils.storeUserInfo("tenant", "tok");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * The next screen the given one started, checked for its class, built and run until its
     * requests have answered.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Backend.settle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Backend.settle();
    }

    static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    static void type(View view, int id, String value) {
        ((TextView) view.findViewById(id)).setText(value);
    }

    /**
     * The item view of a list row, after laying the list out.
     */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Signs on a signature pad. The surface comes up (as the system does) and goes away again
     * before the finger moves: the pad's drawing thread can't share the path with the touches
     * under the test's graphics, and what is drawn is not read here.
     */
    static void sign(Activity activity, int padId) {
        SurfaceView pad = activity.findViewById(padId);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(pad).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceDestroyed(holder);
        }
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 80, 0));
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String dialogMessage() {
        return text(dialog().getWindow().getDecorView(), android.R.id.message);
    }

    /**
     * Taps the latest dialog's positive button and lets its requests answer.
     */
    static void confirmDialog() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
    }

    /**
     * Picks the first item (the album) in the photo dialog and answers the picker with the image.
     */
    static void pickPhoto(Activity activity, File image) {
        ListView items = dialog().getListView();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Backend.settle();
    }

    /**
     * A small picture file, as a camera or the album would give.
     */
    static File picture() {
        try {
            File file = File.createTempFile("pic", ".png");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
