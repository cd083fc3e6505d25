package com.cyvilin.magpie.service;

import static com.cyvilin.magpie.service.Steps.next;
import static com.cyvilin.magpie.service.Steps.open;
import static com.cyvilin.magpie.service.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.activity.FeedBackActivity;
import com.cyvilin.magpie.activity.MoreActivity;
import com.cyvilin.magpie.activity.OwnerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Feedback, reached from the owner's "more" page. Its cities and its sending live on an outside
 * host, so here the form ends in the code's own network-error path.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public Steps.Screens screens = new Steps.Screens();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void feedbackFormWithoutItsOutsideCityListCannotBeSent() {
        Steps.login();
        Steps.city("bj");
        OwnerActivity owner = open(new Intent(RuntimeEnvironment.getApplication(), OwnerActivity.class));
        owner.findViewById(R.id.tv_more).performClick();
        MoreActivity more = open(next(owner));
        more.findViewById(R.id.tv_more_feedback).performClick();
        FeedBackActivity activity = open(next(more));
        assertEquals(activity.getString(R.string.net_connect_error), Steps.toast());
        assertTrue(backend.requests().stream().noneMatch(r -> r.getPath().contains("feedbackAction")));
        assertEquals("13800138000", text(activity, R.id.et_phone));

        RecyclerView images = activity.findViewById(R.id.rv_feed_image);
        Steps.clickRow(images, 0);
        Steps.pickPhoto(activity, folder.getRoot(), "f.png");
        assertEquals(2, images.getAdapter().getItemCount());

        activity.findViewById(R.id.tv_city).performClick();
        assertEquals("城市获取失败,请稍后再试", Steps.toast());
        activity.findViewById(R.id.tv_feed_commit).performClick();
        assertEquals(activity.getString(R.string.please_select_city), Steps.toast());
    }
}
