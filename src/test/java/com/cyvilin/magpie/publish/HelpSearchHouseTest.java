/*
 * Drives the help-me-find-a-house form under Robolectric against a Backend rule that records
 * requests and serves canned replies. Each test starts the activity directly, taps tags in its
 * RecyclerViews and types into its fields. It then reads what the save endpoint received, joining
 * the chosen fields with "|" so one assertion compares them all. The captcha reply is primed
 * before the screen starts, because typing a full phone number while logged out makes the form
 * fetch a captcha. The logged-in test instead sets the login and the bound phone before the start.
 */
package com.cyvilin.magpie.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.HelpSearchHouseActivity;
import com.cyvilin.magpie.activity.HouseListActivity;
import com.cyvilin.magpie.utils.AccountUtils;
import com.jaygoo.widget.RangeSeekBar;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * 7.15: "help me find a house". Nothing in the app opens it (its home entry is never produced), so
 * it starts as UIHelper.showHelpSearchHouse starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpSearchHouseTest {
    /**
     * The captcha path both names the request whose body is asserted and gives the file name of
     * the reply served for it.
     */
    private static final String CAPTCHA = "/mobileAPI/v4_0/userAction/regist/gocimgstream";
    private static final String SAVE = "/mobileAPI/v4_0/appTenantAction/saveRenting";
    /**
     * These bytes are served as the captcha image in the first test; the second test serves text
     * at the same path, so the image fails to load.
     */
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, -1, -1, -1,
            '!', (byte) 0xf9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};

    /**
     * The rule gives each test a new Backend, so replies and recorded requests never carry over
     * from one test to the next.
     */
    @Rule
    public Backend backend = new Backend();

    /** Logged out: the phone fetches a captcha image (227), the dragged price snaps to hundreds. */
    @Test
    public void helpMeFindAHouse() throws Exception {
        // The served file name is the path without its leading slash and with each slash turned
        // into an underscore, for example "mobileAPI_v4_0_userAction_regist_gocimgstream.gif".
        backend.file(CAPTCHA.substring(1).replace('/', '_') + ".gif", GIF);
        HelpSearchHouseActivity screen = Screens.start(HelpSearchHouseActivity.class);
        // The captcha row starts hidden and appears only after the phone typed below causes the
        // captcha fetch.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_code).getVisibility());
        tag(screen, R.id.rv_house_type_require, 1);
        // Room positions 0 and 3 go out as fewRoom "1,4," in the assertion below: each is one more
        // than its position and is followed by a comma.
        tag(screen, R.id.rv_room_require, 0);
        tag(screen, R.id.rv_room_require, 3);
        tag(screen, R.id.rv_other_require, 1);
        Screens.type((EditText) screen.findViewById(R.id.et_location_require), "崂山区");
        Screens.type((EditText) screen.findViewById(R.id.et_custom_require), "朝南");
        Screens.type((EditText) screen.findViewById(R.id.et_contact_phone), "13912345678");
        // Settling lets the asynchronous captcha request finish before its body and the row's
        // visibility are checked.
        Backend.settle();
        assertEquals("{\"mobile\":\"13912345678\"}", backend.lastBody(CAPTCHA));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_code).getVisibility());
        // Once the captcha row shows, a submit without a captcha is refused with a toast.
        Screens.click(screen, R.id.btn_commit_require);
        assertEquals("请输入图形验证码", Screens.toast());
        Screens.type((EditText) screen.findViewById(R.id.et_code), "ab12");
        RangeSeekBar range = screen.findViewById(R.id.sb_range);
        // Dragging from x 0 to a third of the bar's width moves only the left thumb, and the check
        // asks only for a value above 100 that is a multiple of 100, so it does not depend on the
        // bar's exact width.
        drag(range, 0, range.getWidth() / 3f);
        int left = (int) range.getRangeSeekBarState()[0].value;
        assertTrue(left > 100 && left % 100 == 0);

        Screens.click(screen, R.id.btn_commit_require);
        JSONObject sent = backend.sent(SAVE);
        // The low bound is whatever the drag produced; the high bound stays 15000 because the
        // right thumb was never moved.
        assertEquals(left + "-15000|2|1,4,|崂山区|近地铁,|朝南|13912345678|ab12|bj", sent.getString("rentPrice") + "|"
                + sent.getString("rentType") + "|" + sent.getString("fewRoom") + "|" + sent.getString("projectName") + "|"
                + sent.getString("others") + "|" + sent.getString("remark") + "|" + sent.getString("mobile") + "|"
                + sent.getString("iCode") + "|" + sent.getString("cityId"));
        // Confirming the success dialog must open the house list and finish this screen.
        Screens.confirmDialog();
        Screens.started(screen, HouseListActivity.class);
        assertTrue(screen.isFinishing());
    }

    /** The choices and the phone are checked in turn; a captcha that doesn't load blocks the submit. */
    @Test
    public void requirementsPhoneAndCaptchaChecks() {
        // A text body served at the captcha path must show as a toast when the phone is complete;
        // afterwards the submit is refused because no image loaded.
        backend.file(CAPTCHA.substring(1).replace('/', '_') + ".txt", "验证码发送过于频繁".getBytes(StandardCharsets.UTF_8));
        HelpSearchHouseActivity screen = Screens.start(HelpSearchHouseActivity.class);
        // The checks run in a fixed order (house type, rooms, phone present, phone format), and
        // each step fixes only the complaint just shown.
        Screens.click(screen, R.id.btn_commit_require);
        assertEquals("请选择户型要求", Screens.toast());
        tag(screen, R.id.rv_house_type_require, 2);
        Screens.click(screen, R.id.btn_commit_require);
        assertEquals("请选择居室", Screens.toast());
        tag(screen, R.id.rv_room_require, 1);
        Screens.click(screen, R.id.btn_commit_require);
        assertEquals("您尚未填写手机号，请填写完整方便我们为您更好的服务", Screens.toast());
        // A seven-digit number fails the format check, and no captcha is asked for before the
        // number is complete.
        Screens.type((EditText) screen.findViewById(R.id.et_contact_phone), "1391234");
        Screens.click(screen, R.id.btn_commit_require);
        assertEquals("请输入正确手机号", Screens.toast());
        Screens.type((EditText) screen.findViewById(R.id.et_contact_phone), "13912345678");
        Backend.settle();
        assertEquals("验证码发送过于频繁", Screens.toast());
        Screens.click(screen, R.id.btn_commit_require);
        assertEquals("由于网络问题获取图形验证码失败,请稍后重试", Screens.toast());
        // The save endpoint must never have been called, because every submit above stopped at a
        // check.
        assertEquals(0, backend.count(SAVE));
    }

    /** Logged in: the bound phone shows masked and locked, and goes out without a captcha. */
    @Test
    public void loggedInSendsBoundPhone() throws Exception {
        // Login and the bound phone are set before the start, because the form reads them while it
        // is created.
        Ui.login();
        AccountUtils.setBindPhone("13912345678");
        HelpSearchHouseActivity screen = Screens.start(HelpSearchHouseActivity.class);
        EditText phone = screen.findViewById(R.id.et_contact_phone);
        // The phone shows its first three and last four digits with the middle starred, but the
        // full number is what goes out as mobile below.
        assertEquals("139****5678", phone.getText().toString());
        assertFalse(phone.isEnabled());
        tag(screen, R.id.rv_house_type_require, 0);
        tag(screen, R.id.rv_room_require, 2);
        // No captcha is typed: logged in, the submit goes through, and iCode goes out empty, which
        // is why the expected string ends in "|".
        Screens.click(screen, R.id.btn_commit_require);
        JSONObject sent = backend.sent(SAVE);
        // The untouched bar sends its full range 100-15000. House type position 0 gives rentType
        // "1", and room position 2 gives fewRoom "3,".
        assertEquals("100-15000|1|3,|13912345678|", sent.getString("rentPrice") + "|" + sent.getString("rentType") + "|"
                + sent.getString("fewRoom") + "|" + sent.getString("mobile") + "|" + sent.getString("iCode"));
        assertEquals("提交成功!", Screens.text(Screens.latestDialogView(), androidx.appcompat.R.id.alertTitle));
    }

    /**
     * Taps the item view at the given adapter position of the RecyclerView with the given id;
     * every single- and multi-choice list on the form is driven this way.
     */
    private static void tag(HelpSearchHouseActivity screen, int list, int position) {
        Screens.tap(Screens.itemView((RecyclerView) screen.findViewById(list), position));
    }

    /**
     * Sends down, move and up with one timestamp; step[1] picks fromX for the down and toX for the
     * move and up, while y stays 10 throughout.
     */
    private static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            MotionEvent event = MotionEvent.obtain(now, now, step[0], step[1] == 0 ? fromX : toX, 10, 0);
            view.dispatchTouchEvent(event);
            // Each event comes from MotionEvent.obtain's pool and is recycled once it has been
            // dispatched.
            event.recycle();
        }
    }
}
