package com.cyvilin.magpie.bill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Assert;
import org.robolectric.Robolectric;

/**
 * Starts the screens of these tests the way the app hands them on: from the Intent a screen
 * started.
 */
final class Screens {
    private Screens() {
    }

    /**
     * Builds the activity the Intent names, up to resumed, and lets its first requests finish.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            Backend.settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The next screen the given one started, built the same way.
     */
    static <T extends Activity> T next(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * The row at this position, after laying the list out.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The JSON body, compared without regard to key order (the app's ArrayMap orders by hash).
     */
    static void assertJson(String expected, String actual) {
        JsonObject body = JsonParser.parseString(actual).getAsJsonObject();
        // the device fields every order carries (PostBaseModel) vary by run
        body.remove("deviceType");
        body.remove("deviceID");
        body.remove("version");
        Assert.assertEquals(JsonParser.parseString(expected), body);
    }
}
