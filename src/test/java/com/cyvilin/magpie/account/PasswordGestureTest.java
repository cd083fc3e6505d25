/*
 * Tests changing the password and the smart lock's gesture (creating it, unlocking with it and
 * resetting it), plus MD5Utils itself. Every screen test runs after Flow.login, so the stored
 * login password is there to compare against. Gestures are drawn by draw, which turns dot indices
 * into touch events on a LockPatternView. The screens answer with text in a message view, with a
 * request to the Backend rule, or by starting an activity. Results between screens are passed back
 * by hand with receiveResult, under the request codes the tests check.
 */
package com.cyvilin.magpie.account;

import static com.cyvilin.magpie.Screens.click;
import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.text;
import static com.cyvilin.magpie.Screens.toast;
import static com.cyvilin.magpie.Screens.type;
import static com.cyvilin.magpie.account.Flow.PASSWORD;
import static com.cyvilin.magpie.account.Flow.PASSWORD_MD5;
import static com.cyvilin.magpie.account.Flow.my;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.ChangePasswordActivity;
import com.cyvilin.magpie.activity.GestureCreateActivity;
import com.cyvilin.magpie.activity.GestureUnLockActivity;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.PersonalDataActivity;
import com.cyvilin.magpie.activity.ResetGesturePasswordActivity;
import com.cyvilin.magpie.activity.SmartLockDetailActivity;
import com.cyvilin.magpie.lockpattern.LockPatternView;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.MD5Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Change password and the smart lock's gesture password, both checked against the login password.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordGestureTest {
    /** md5("new12345") */
    private static final String NEW_MD5 = "359400ca83e25de99ddbe008ed4b0273";

    /**
     * A fresh Backend per test method, so replies scripted here never leak into another test.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void changePasswordChecksTheOldOneAgainstLoginAndSendsMd5s() {
        Flow.login(backend);
        backend.reply("/mobileAPI/v4_0/personalAction/updatePws", "{\"success\":true,\"data\":\"密码修改成功\"}");
        PersonalDataActivity data = Screens.start(PersonalDataActivity.class);
        click(data, R.id.tv_change_password);
        ChangePasswordActivity change = follow(data, ChangePasswordActivity.class);
        type(change, R.id.et_old_password, "wrong1234");
        type(change, R.id.et_new_password, "new12345");
        type(change, R.id.et_confirm_new_password, "new54321");
        click(change, R.id.bt_confirm);
        // The confirmation mismatch and the wrong old password are both present, and the mismatch
        // is the one reported, so that check runs first.
        assertEquals(change.getString(R.string.password_inequality), toast());
        type(change, R.id.et_confirm_new_password, "new12345");
        click(change, R.id.bt_confirm);
        // Once the new password and its confirmation match, the old one is compared with the login
        // password and refused.
        assertEquals(change.getString(R.string.input_old_password_error), toast());

        type(change, R.id.et_old_password, PASSWORD);
        click(change, R.id.bt_confirm);
        // All three fields go out as MD5 hex: the old password as PASSWORD_MD5, and the new one
        // and its confirmation as NEW_MD5.
        backend.assertBody("/mobileAPI/v4_0/personalAction/updatePws",
                "{'ypassword':'" + PASSWORD_MD5 + "','npassword':'" + NEW_MD5 + "','qrnpassword':'" + NEW_MD5 + "'}");
        assertEquals("密码修改成功", toast());
        assertTrue(change.isFinishing());
    }

    @Test
    public void smartLockSetsAGestureInTwoDrawingsThenUnlocksWithIt() {
        Flow.login(backend);
        backend.reply("/mobileAPI/v4_0/appSmartLockInfo/lock/saveGesture", "{\"success\":true,\"data\":\"设置成功\"}");
        MainActivity main = Screens.myTab(backend);
        click(my(main), R.id.tv_smart_lock);
        GestureCreateActivity create = follow(main, GestureCreateActivity.class);
        LockPatternView pattern = create.findViewById(R.id.lockPatternView);
        draw(pattern, 0, 1, 2);
        // Three dots are too few, which gives create_gesture_less_error.
        assertEquals(create.getString(R.string.create_gesture_less_error), text(create, R.id.tv_create_gesture));
        draw(pattern, 0, 1, 2, 5, 8, 7);
        // Six dots are accepted as the first drawing, and the screen asks for the gesture again.
        assertEquals(create.getString(R.string.create_gesture_correct), text(create, R.id.tv_create_gesture));
        // 8 to 6 passes over 7, which joins: not the first drawing
        draw(pattern, 0, 1, 2, 5, 8, 6);
        // A second drawing that differs from the first is refused with
        // create_gesture_confirm_error.
        assertEquals(create.getString(R.string.create_gesture_confirm_error), text(create, R.id.tv_create_gesture));
        draw(pattern, 0, 1, 2, 5, 8, 7);
        // The gesture is sent as dot indices joined in drawing order, so 0,1,2,5,8,7 gives
        // "012587", and the same string is stored on the device.
        backend.assertBody("/mobileAPI/v4_0/appSmartLockInfo/lock/saveGesture", "{'gesture':'012587'}");
        assertEquals("设置成功", toast());
        assertEquals("012587", AccountUtils.getGestureSmartPwd());
        Screens.started(create, SmartLockDetailActivity.class);

        // With a gesture stored, the same row now opens the unlock screen instead of the create
        // screen.
        click(my(main), R.id.tv_smart_lock);
        GestureUnLockActivity unlock = follow(main, GestureUnLockActivity.class);
        LockPatternView unlockPattern = unlock.findViewById(R.id.lockPatternView);
        // The same six dots drawn in reverse are refused with gesture_error, so the order of the
        // dots counts.
        draw(unlockPattern, 7, 8, 5, 2, 1, 0);
        assertEquals(unlock.getString(R.string.gesture_error), text(unlock, R.id.tv_message));
        draw(unlockPattern, 0, 1, 2, 5, 8, 7);
        // The right drawing starts the lock detail screen and closes the unlock screen.
        Screens.started(unlock, SmartLockDetailActivity.class);
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void forgottenGestureIsResetWithTheLoginPassword() {
        Flow.login(backend);
        // Stores a gesture directly, so the unlock screen has one to check without going through
        // the create screen.
        AccountUtils.setGestureSmartPwd("012587");
        GestureUnLockActivity unlock = Screens.start(GestureUnLockActivity.class);
        click(unlock, R.id.tv_forgetGesture);
        ShadowActivity.IntentForResult forReset = shadowOf(unlock).peekNextStartedActivityForResult();
        // The reset screen is started for a result under request code 66, which receiveResult
        // replays below.
        assertEquals(66, forReset.requestCode);
        ResetGesturePasswordActivity reset = follow(unlock, ResetGesturePasswordActivity.class);
        type(reset, R.id.et_login_pwd, "wrong1234");
        click(reset, R.id.tv_confirm);
        // A wrong login password is refused with a toast, and the reset screen stays open.
        assertEquals(reset.getString(R.string.please_input_correct_input_pwd), toast());
        assertFalse(reset.isFinishing());
        type(reset, R.id.et_login_pwd, PASSWORD);
        click(reset, R.id.tv_confirm);
        // The right login password leaves result code 67 and starts the create screen; handing 67
        // back to the unlock screen closes it.
        assertEquals(67, shadowOf(reset).getResultCode());
        Screens.started(reset, GestureCreateActivity.class);
        shadowOf(unlock).receiveResult(forReset.intent, 67, null);
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void md5IsLowerHexOfUtf8WithLeadingZeros() throws Exception {
        // The digest is written as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.getMD5("abc"));
        // a digest starting with zero bytes keeps its zeros
        assertEquals("0000000018e6137ac2caab16074784a6", MD5Utils.getMD5("jk8ssl"));
        // Non-ASCII text is hashed from its UTF-8 bytes.
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5Utils.getMD5("中文"));
    }

    /**
     * Draws through the dots (0 to 8, row by row) with one finger, as the user does.
     */
    private static void draw(LockPatternView view, int... dots) {
        // The cell size comes from the shorter side, so the 3 by 3 grid is taken as a square
        // anchored at the top-left. The view must already be laid out, because a zero size would
        // put every touch at the origin.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        // The down, move and up events all share this one timestamp as both their down time and
        // event time.
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < dots.length; i++) {
            // Dot 5, for example, sits at column 5 % 3 = 2 and row 5 / 3 = 1, so it is touched at
            // (2.5 * cell, 1.5 * cell).
            x = (dots[i] % 3 + 0.5f) * cell;
            y = (dots[i] / 3 + 0.5f) * cell;
            // The first dot starts the touch with ACTION_DOWN and each later dot continues it with
            // ACTION_MOVE, so the whole list forms one stroke.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at the last dot's position; with no dots at all, this would be an
        // ACTION_UP at (0, 0) with no ACTION_DOWN before it.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        // Settles so that whatever the finished gesture triggers has happened before the caller
        // asserts.
        Backend.settle();
    }
}
