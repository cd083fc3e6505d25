/*
 * Reaches the feedback form through the owner page and its "more" page. The form's city list comes
 * from a host the backend does not serve, so opening it shows `net_connect_error`, and no
 * `feedbackAction` request reaches the backend. The rest of the form still works: the phone is
 * filled in, and a photo can be added. Tapping the city only toasts, and committing stops at the
 * missing city.
 */
package com.cyvilin.magpie.service;

import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.start;
import static com.cyvilin.magpie.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.FeedBackActivity;
import com.cyvilin.magpie.activity.MoreActivity;
import com.cyvilin.magpie.activity.OwnerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Feedback, reached from the owner's "more" page. Its cities and its sending live on an outside
 * host, so here the form ends in the code's own network-error path.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
    @Rule
    public Backend backend = Steps.loggedIn("bj");

    @Test
    public void feedbackFormWithoutItsOutsideCityListCannotBeSent() {
        OwnerActivity owner = start(OwnerActivity.class);
        Screens.tap(owner.findViewById(R.id.tv_more));
        MoreActivity more = follow(owner);
        Screens.tap(more.findViewById(R.id.tv_more_feedback));
        FeedBackActivity activity = follow(more);
        assertEquals(activity.getString(R.string.net_connect_error), Screens.toast());
        // Nothing under `feedbackAction` may reach the backend at any point up to here.
        assertTrue(backend.requests().stream().noneMatch(r -> r.getPath().contains("feedbackAction")));
        assertEquals("13800138000", text(activity, R.id.et_phone));

        RecyclerView images = activity.findViewById(R.id.rv_feed_image);
        // Tapping the first image cell opens the picker that `pickPhoto` answers.
        Screens.tap(Screens.itemView(images, 0));
        Screens.pickPhoto(activity);
        // After one photo is picked the grid holds two items.
        assertEquals(2, images.getAdapter().getItemCount());

        Screens.tap(activity.findViewById(R.id.tv_city));
        // With no city list loaded, choosing a city only toasts.
        assertEquals("城市获取失败,请稍后再试", Screens.toast());
        Screens.tap(activity.findViewById(R.id.tv_feed_commit));
        // Commit checks the city before sending, so the form stops here.
        assertEquals(activity.getString(R.string.please_select_city), Screens.toast());
    }
}
