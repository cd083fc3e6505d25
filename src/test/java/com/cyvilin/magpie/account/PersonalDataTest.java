/*
 * Tests the personal data page and the screens it opens to change the avatar, nickname, username
 * and bound phone, and to close the account. The personalData helpers log in, set the /getInfo
 * reply the page will read, and follow MyInfoActivity's user-info row, so every test starts from a
 * page filled from a scripted user. Each test scripts its replies before acting, then checks
 * request bodies, toasts, AccountUtils values and which activity was started. Album, camera, crop,
 * captcha and other screen results are delivered by hand with receiveResult, and Backend.settle is
 * called where later views depend on them.
 */
package com.cyvilin.magpie.account;

import static com.cyvilin.magpie.Screens.click;
import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.text;
import static com.cyvilin.magpie.Screens.toast;
import static com.cyvilin.magpie.Screens.type;
import static com.cyvilin.magpie.account.Flow.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.BindPhoneActivity;
import com.cyvilin.magpie.activity.ChangeBindPhoneVerifyActivity;
import com.cyvilin.magpie.activity.ChangeUserNameActivity;
import com.cyvilin.magpie.activity.CloseAccountActivity;
import com.cyvilin.magpie.activity.CloseAccountSuccessActivity;
import com.cyvilin.magpie.activity.GraphValidateCodeActivity;
import com.cyvilin.magpie.activity.MyInfoActivity;
import com.cyvilin.magpie.activity.PersonalDataActivity;
import com.cyvilin.magpie.activity.VerifyUnbindActivity;
import com.cyvilin.magpie.utils.AccountUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The personal data page and what it changes: avatar, nickname, username, bound phone, closing the
 * account.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest {
    /**
     * A fresh Backend per test method, so scripted replies never carry over between tests.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Logged in, from My info's user-info row.
     */
    private PersonalDataActivity personalData() {
        // Uses Flow.USER, which has no bdMobile, so the phone row shows to_bind.
        return personalData(Flow.USER);
    }

    /**
     * Reaches the page the way a logged-in user does, with the given JSON as the user the page
     * shows.
     */
    private PersonalDataActivity personalData(String user) {
        // Flow.login sets its own /getInfo reply, so the caller's user replaces it only after the
        // login.
        Flow.login(backend);
        backend.reply("/getInfo", user);
        MyInfoActivity info = Screens.start(MyInfoActivity.class);
        click(info, R.id.tv_user_info);
        // follow returns the PersonalDataActivity started by the user-info row.
        return follow(info, PersonalDataActivity.class);
    }

    @Test
    public void personalDataShowsTheUserAndChangesTheNickname() {
        backend.reply("/mobileAPI/v4_0/personalAction/modifyNickName", "{\"success\":true,\"data\":\"修改成功\"}");
        PersonalDataActivity data = personalData();
        // The page requests the user with an empty JSON body.
        backend.assertBody("/getInfo", "{}");
        assertEquals("小张", text(data, R.id.tv_nickname));
        // userAccount from Flow.USER fills the account row.
        assertEquals("zhang01", text(data, R.id.tv_user_account));
        assertEquals(data.getString(R.string.to_bind), text(data, R.id.tv_phone_bind));

        click(data, R.id.rl_change_nickname);
        // Two letters are refused with nickname_limit, and the row is clicked again to get a new
        // dialog for the second try.
        nickname("ab");
        assertEquals(data.getString(R.string.nickname_limit), toast());
        click(data, R.id.rl_change_nickname);
        nickname("新昵称");
        // The new name is sent as nickName, and on success both the row and the stored nickname
        // take it.
        backend.assertBody("/mobileAPI/v4_0/personalAction/modifyNickName", "{'nickName':'新昵称'}");
        assertEquals("修改成功", toast());
        assertEquals("新昵称", text(data, R.id.tv_nickname));
        assertEquals("新昵称", AccountUtils.getNickName());
    }

    /**
     * Types into the latest dialog's text field, which Flow finds with a depth-first search of the
     * dialog's views, and then presses the positive button.
     */
    private static void nickname(String name) {
        Screens.type(Flow.dialogInput(), name);
        Screens.dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        backend.reply("/mobileAPI/v4_0/personalAction/changeImage", "{\"success\":true,\"data\":\"http://img.example/a.jpg\"}");
        PersonalDataActivity data = personalData();
        click(data, R.id.rl_change_avatar);
        // Item 1 of the chooser starts an ACTION_PICK for the album, and item 0 starts the camera
        // in the next test.
        Screens.chooseItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(data).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The album returns a content URI, which the page passes as the data of the crop intent it
        // starts next.
        shadowOf(data).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(data).getNextStartedActivityForResult();
        assertEquals("content://media/external/images/media/7", crop.intent.getDataString());
        // the cropper writes where it was told
        File out = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The parent folder may not exist in the test filesystem, so it is created before the
        // write.
        out.getParentFile().mkdirs();
        // Three bytes are enough to give the upload a non-empty file.
        Files.write(out.toPath(), new byte[]{1, 2, 3});
        // The crop result carries no intent, because the page reads the file at EXTRA_OUTPUT.
        shadowOf(data).receiveResult(crop.intent, Activity.RESULT_OK, null);
        Backend.settle();

        // The upload is multipart, with a part named "upload" that carries the crop file's own
        // name.
        assertTrue(backend.lastBody("/mobileAPI/v4_0/personalAction/changeImage").contains("name=\"upload\"; filename=\"" + out.getName() + "\""));
        // The URL returned in data becomes the stored avatar.
        assertEquals("http://img.example/a.jpg", AccountUtils.getAvatar());
    }

    @Test
    public void avatarFromTheCameraGoesToTheCrop() {
        // public folders under external storage, as on a phone
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // With CAMERA granted, choosing the camera starts ACTION_IMAGE_CAPTURE directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PersonalDataActivity data = personalData();
        click(data, R.id.rl_change_avatar);
        Screens.chooseItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(data).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's output URI is kept, to check that the crop works on that same photo.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(data).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(data).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
    }

    @Test
    public void usernameChangesOnceThenIsRefused() {
        backend.reply("/mobileAPI/v4_0/personalAction/changeAccount", "{\"success\":true,\"data\":\"修改成功\"}");
        PersonalDataActivity data = personalData();
        click(data, R.id.ll_username);
        ShadowActivity.IntentForResult forName = shadowOf(data).peekNextStartedActivityForResult();
        // The username screen is started for a result under request code 48, which is handed back
        // below.
        assertEquals(48, forName.requestCode);
        ChangeUserNameActivity change = follow(data, ChangeUserNameActivity.class);
        // The field is filled in advance with the current userAccount.
        assertEquals("zhang01", text(change, R.id.et_account));
        type(change, R.id.et_account, "abc");
        Screens.titleRight(change, R.id.title_bar);
        // A three-letter name is refused with a length toast before anything is sent, and the
        // nine-character name that follows passes.
        assertEquals("用户名长度不能小于6位！", toast());
        type(change, R.id.et_account, "zhang2024");
        Screens.titleRight(change, R.id.title_bar);
        // The new name is sent as accountname, and on success it is stored as the user account.
        backend.assertBody("/mobileAPI/v4_0/personalAction/changeAccount", "{'accountname':'zhang2024'}");
        assertEquals("zhang2024", AccountUtils.getUserAccount());
        // The change screen's result is handed back to the page by hand.
        shadowOf(data).receiveResult(forName.intent, shadowOf(change).getResultCode(), null);

        click(data, R.id.ll_username);
        // After the change, clicking the username row again gives a refusal toast instead of
        // opening the screen.
        assertEquals("您已经修改过用户名一次", toast());
    }

    @Test
    public void bindPhoneWithCaptchaAndSmsCode() {
        backend.reply("/mobileAPI/v4_0/personalAction/bindingMobile", "{\"success\":true,\"data\":\"绑定成功\"}");
        // Serves a tiny GIF body for the captcha image request, named after the request path.
        backend.file("mobileAPI_v4_0_userAction_regist_gocimgstream.gif", "GIF89a".getBytes());
        PersonalDataActivity data = personalData();
        click(data, R.id.rl_user_phone);
        BindPhoneActivity bind = follow(data, BindPhoneActivity.class);
        type(bind, R.id.et_phone_number, PHONE);
        click(bind, R.id.tv_get_verification_code);
        ShadowActivity.IntentForResult forCode = shadowOf(bind).peekNextStartedActivityForResult();
        GraphValidateCodeActivity captcha = follow(bind, GraphValidateCodeActivity.class);
        // Settles so the captcha screen's image request has finished before the code is typed.
        Backend.settle();
        type(captcha, R.id.et_graph_code, "x7k2");
        click(captcha, R.id.tv_confirm);
        // The captcha result goes back to the bind screen through the intent that started the
        // captcha screen.
        shadowOf(bind).receiveResult(forCode.intent, shadowOf(captcha).getResultCode(), shadowOf(captcha).getResultIntent());
        Backend.settle();
        // The SMS countdown disables the code button.
        assertFalse(bind.findViewById(R.id.tv_get_verification_code).isEnabled());

        click(bind, R.id.bt_confirm);
        // An empty SMS code is refused with vertical_error.
        assertEquals(bind.getString(R.string.vertical_error), toast());
        type(bind, R.id.et_verification_code, "246810");
        click(bind, R.id.bt_confirm);
        // The bind request sends the phone as bdphone and the code as bdcode, and on success the
        // phone is stored as the bound phone.
        backend.assertBody("/mobileAPI/v4_0/personalAction/bindingMobile", "{'bdphone':'" + PHONE + "','bdcode':'246810'}");
        assertEquals("绑定成功", toast());
        assertEquals(PHONE, AccountUtils.getBindPhone());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void boundPhoneIsChangedByTheOldPhonesCodeOrByIdentity() {
        backend.reply("/mobileAPI/v4_0/personalAction/jbCode", "{\"success\":true,\"data\":\"验证成功\"}");
        backend.reply("/mobileAPI/v4_0/userAppConfigAction/getTenantDictData", "{\"success\":true,\"data\":[{\"id\":\"1013301\",\"dictTypeName\":\"身份证\"}]}");
        backend.reply("/mobileAPI/v4_0/personalAction/jbIdentity", "{\"success\":true,\"data\":\"验证通过\"}");
        // Inserts bdMobile just before isUpdateAccount in Flow.USER, giving a user that already
        // has a bound phone.
        PersonalDataActivity data = personalData(Flow.USER.replace("\"isUpdateAccount\"", "\"bdMobile\":\"" + PHONE + "\",\"isUpdateAccount\""));
        // The 11-digit number is shown as its first 3 digits, 4 stars and its last 4 digits.
        assertEquals("138****5678", text(data, R.id.tv_phone_bind));
        click(data, R.id.rl_user_phone);
        // With a phone already bound, the row asks for confirmation first, and the positive button
        // opens the verify screen with that number filled in.
        Screens.dialogButton(DialogInterface.BUTTON_POSITIVE);
        ChangeBindPhoneVerifyActivity verify = follow(data, ChangeBindPhoneVerifyActivity.class);
        assertEquals(PHONE, text(verify, R.id.et_phone_number));
        type(verify, R.id.et_verification_code, "135790");
        click(verify, R.id.bt_confirm);
        // The old phone and its code go as bdphone and bdcode, and success opens
        // BindPhoneActivity.
        backend.assertBody("/mobileAPI/v4_0/personalAction/jbCode", "{'bdphone':'" + PHONE + "','bdcode':'135790'}");
        Screens.started(verify, BindPhoneActivity.class);

        click(verify, R.id.tv_verify_unbind);
        // The identity route is refused until the account is authenticated, which
        // saveAuthentication(true) then sets directly.
        assertEquals("您还没有进行身份认证!", toast());
        AccountUtils.saveAuthentication(true);
        click(verify, R.id.tv_verify_unbind);
        ShadowActivity.IntentForResult forIdentity = shadowOf(verify).peekNextStartedActivityForResult();
        VerifyUnbindActivity identity = follow(verify, VerifyUnbindActivity.class);
        // The identity screen asks for the list of certificate types, and the id in the reply is
        // what is later sent as zjtype.
        backend.assertBody("/mobileAPI/v4_0/userAppConfigAction/getTenantDictData", "{'parentDictId':'10133'}");
        type(identity, R.id.et_certificate_code, "110101199001011234");
        type(identity, R.id.et_name, "张三丰");
        click(identity, R.id.bt_confirm);
        // The identity check sends the chosen type id, the certificate number and the name.
        backend.assertBody("/mobileAPI/v4_0/personalAction/jbIdentity",
                "{'zjtype':'1013301','zjid':'110101199001011234','zjname':'张三丰'}");
        Screens.started(identity, BindPhoneActivity.class);
        // The identity screen's result, handed back by hand, closes the verify screen.
        shadowOf(verify).receiveResult(forIdentity.intent, shadowOf(identity).getResultCode(), null);
        assertTrue(verify.isFinishing());
    }

    @Test
    public void closeAccountWithAnOtherReasonAfterTheServerCheck() {
        // Two reasons; the row at index 1 carries baseId 9 and, once chosen, asks for a typed
        // reason.
        backend.reply("/mobileAPI/v4_0/userAction/getlogoutBaseReason", "{\"success\":true,\"data\":["
                + "{\"baseId\":\"1\",\"reason\":\"不再需要\"},{\"baseId\":\"9\",\"reason\":\"其他\"}]}");
        PersonalDataActivity data = personalData();
        click(data, R.id.tv_close_an_account);
        // The close row first sends the check request to the server, and only then opens the close
        // screen.
        backend.last("/mobileAPI/v4_0/userAction/checkCanLogoutAccountApp");
        CloseAccountActivity close = follow(data, CloseAccountActivity.class);
        click(close, R.id.bt_commit_reason);
        // Submitting without a reason is refused, and choosing the row at index 1 then asks for
        // typed text.
        assertEquals("请选择注销原因", toast());
        RecyclerView reasons = close.findViewById(R.id.rv_close_account_reason);
        Screens.tap(Screens.itemView(reasons, 1));
        click(close, R.id.bt_commit_reason);
        assertEquals("请输入注销原因", toast());
        type(close, R.id.et_other_reason, "搬家了");
        click(close, R.id.bt_commit_reason);
        // Runs pending fragment transactions, so the step the submit brings in is attached before
        // its button is clicked.
        close.getSupportFragmentManager().executePendingTransactions();

        click(close, R.id.bt_close_account);
        // The right button of the confirm dialog sends the close request.
        click(Screens.latestDialogView(), R.id.tv_right);
        // The close request carries the chosen baseId 9 and the typed reason.
        backend.assertBody("/mobileAPI/v4_0/userAction/logoutAccountForApp", "{'baseId':'9','reason':'搬家了'}");
        assertTrue(close.isFinishing());
        follow(close, CloseAccountSuccessActivity.class);
        // After the close, the success screen is started and the login is cleared.
        assertFalse(AccountUtils.isLogin());
    }
}
