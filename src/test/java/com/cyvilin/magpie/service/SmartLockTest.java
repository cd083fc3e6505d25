/*
 * Tests the smart-lock detail and lock-password screens under Robolectric against a Backend that
 * serves canned lock replies per path and records what was sent. The rule logs in and switches to
 * bj before each test. Screens are mostly opened through the app's own UIHelper starters, so the
 * extras they pass are the ones the app builds. The detail test pages through two locks and
 * follows each action. The password test walks the local checks in order before sending a reset,
 * first failing and then succeeding.
 */
package com.cyvilin.magpie.service;

import static com.cyvilin.magpie.Screens.start;
import static com.cyvilin.magpie.Screens.started;
import static com.cyvilin.magpie.Screens.startedBy;
import static com.cyvilin.magpie.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.SetSmartLockPasswordActivity;
import com.cyvilin.magpie.activity.SmartLockDetailActivity;
import com.cyvilin.magpie.utils.UIHelper;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The smart-lock screens, opened as their starters open them: the locks' state and a new lock
 * password.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartLockTest {
    /**
     * Prefix for the lock requests: info lists the locks and resetPwd sets a new password.
     */
    private static final String API = "/mobileAPI/v4_0/appSmartLockInfo/lock/";

    @Rule
    public Backend backend = Steps.loggedIn("bj");

    @Test
    public void locksArePagedWithTheirDoorAndOpenThePasswordScreen() throws Exception {
        // Two locks at the same address: R101 answers with its battery level, and room 0 is a
        // shared door whose item reports no success.
        backend.reply(API + "info", "{\"success\":true,\"data\":{\"data\":["
                + "{\"address\":\"一号楼101\",\"contractCode\":\"CF1\",\"room\":\"R101\",\"name\":\"大门\",\"item\":{\"success\":true,\"electric\":80}},"
                + "{\"address\":\"一号楼101\",\"contractCode\":\"CF1\",\"room\":\"0\",\"name\":\"公共门\",\"item\":{\"success\":false,\"electric\":0}}]}}");
        // startedBy runs the app's starter, so the detail screen gets exactly the intent the app
        // would build.
        SmartLockDetailActivity activity = start(startedBy(UIHelper::showSmartLockDetail));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_lock_state).getVisibility());
        assertEquals("大门", text(activity, R.id.tv_smart_lock_door));
        assertEquals("一号楼101", text(activity, R.id.tv_smart_lock_address));
        // One dot is added for each lock in the reply, so two locks give two dots.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.ll_add_dot)).getChildCount());
        Screens.tap(activity.findViewById(R.id.tv_set_smart_lock_password));
        Intent password = started(activity, SetSmartLockPasswordActivity.class);
        assertEquals("CF1", password.getStringExtra("contractCode"));
        // The password screen receives the contract code and room of the page being shown, here
        // the first lock.
        assertEquals("R101", password.getStringExtra("roomId"));

        // the shared door's lock has no password of its own
        ((ViewPager) activity.findViewById(R.id.vp_show_smart_lock)).setCurrentItem(1);
        assertEquals("公共门", text(activity, R.id.tv_smart_lock_door));
        Screens.tap(activity.findViewById(R.id.tv_set_smart_lock_password));
        // The toast takes the place of the password screen for room 0, the shared door.
        assertEquals(activity.getString(R.string.lock_not_set_pwd), Screens.toast());

        Screens.tap(activity.findViewById(R.id.tv_smart_lock_explain));
        // The link is the other address set by Steps.city plus a fixed explanation path, so it
        // changes with the city set up.
        assertEquals("http://web-server.example/fest/lock/explain", started(activity).getStringExtra("url"));
    }

    @Test
    public void noLockShowsTheEmptyState() {
        backend.reply(API + "info", "{\"success\":true,\"data\":{\"data\":[]}}");
        // Started straight from its class, since nothing in the empty case depends on the
        // starter's extras.
        SmartLockDetailActivity activity = start(SmartLockDetailActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_lock_empty).getVisibility());
        // With no locks the empty view replaces the whole state area.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_lock_state).getVisibility());
    }

    @Test
    public void newLockPasswordIsCheckedThenSent() throws Exception {
        // The starter passes CF1 and R101, which the reset request must send back unchanged.
        SetSmartLockPasswordActivity activity = start(startedBy(host -> UIHelper.showSetSmartLockPassword(host, "CF1", "R101")));
        EditText first = activity.findViewById(R.id.piv_input_smart_lock_password);
        EditText again = activity.findViewById(R.id.piv_confirm_smart_lock_password);
        View change = activity.findViewById(R.id.tv_conform_change);
        Screens.tap(change);
        // The checks run in order (empty, then length, then match), and each writes to the same
        // text view rather than a toast.
        assertEquals(activity.getString(R.string.input_smart_lock_password_str), text(activity, R.id.tv_password_not_equal));
        Screens.type(first, "12345");
        Screens.tap(change);
        // Five digits are rejected; six digits pass the length check.
        assertEquals(activity.getString(R.string.smart_lock_password_str_error), text(activity, R.id.tv_password_not_equal));
        Screens.type(first, "123456");
        Screens.type(again, "654321");
        Screens.tap(change);
        assertEquals(activity.getString(R.string.password_not_equal), text(activity, R.id.tv_password_not_equal));
        // A mismatch also clears the confirm field, so it has to be typed again.
        assertEquals("", again.getText().toString());

        backend.reply(API + "resetPwd", "{\"success\":false,\"code\":500,\"msg\":\"门锁离线\"}");
        Screens.type(again, "123456");
        Screens.tap(change);
        Backend.settle();
        JSONObject sent = backend.sent(API + "resetPwd");
        assertEquals("CF1", sent.getString("contractCode"));
        assertEquals("R101", sent.getString("roomId"));
        assertEquals("123456", sent.getString("password"));
        // On failure the server's msg is shown in the same error view, and the screen stays open.
        assertEquals("门锁离线", text(activity, R.id.tv_password_not_equal));

        backend.reply(API + "resetPwd", "{\"success\":true,\"data\":\"密码已重置\"}");
        // No retyping is needed: both fields still hold 123456, so the same request goes out
        // again.
        Screens.tap(change);
        Backend.settle();
        assertEquals("密码已重置", Screens.toast());
        // On success the reply's data text is shown as a toast and the screen finishes.
        assertTrue(activity.isFinishing());
    }
}
