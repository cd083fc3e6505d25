/*
 * Drives the login, registration, forgotten-password and expired-token flows through real
 * activities under Robolectric, with the Backend rule answering the app's requests. Each test
 * first scripts the replies it needs with backend.reply or backend.file. It then types and clicks
 * through the Screens helpers. Finally it checks what was sent, with assertBody, count or last,
 * along with toasts, finishing state and what AccountUtils stored. Activity results are handed
 * between screens by the test itself: it keeps the started intent and passes the result back with
 * receiveResult, then calls Backend.settle before reading views that change afterwards.
 */
package com.cyvilin.magpie.account;

import static com.cyvilin.magpie.Screens.click;
import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.text;
import static com.cyvilin.magpie.Screens.toast;
import static com.cyvilin.magpie.Screens.type;
import static com.cyvilin.magpie.account.Flow.PASSWORD;
import static com.cyvilin.magpie.account.Flow.PASSWORD_MD5;
import static com.cyvilin.magpie.account.Flow.PHONE;
import static com.cyvilin.magpie.account.Flow.my;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.CompanyAuthenticationActivity;
import com.cyvilin.magpie.activity.ForgetPasswordActivity;
import com.cyvilin.magpie.activity.GraphValidateCodeActivity;
import com.cyvilin.magpie.activity.LoginActivity;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.RegisterActivity;
import com.cyvilin.magpie.activity.WebViewActivity;
import com.cyvilin.magpie.utils.AccountUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Log in, register with the captcha and SMS code, forgot password, and the way back to login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A fresh Backend for every test, because JUnit builds a new test instance per method, so
     * replies and recorded requests never carry over from one test to the next.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void loginFromMyTabStoresTokenAndPasswordAndRefreshesTheTab() {
        // The replies must be in place before the clicks, because the login request and the tab's
        // refresh are both sent during submitLogin.
        Flow.answerLogin(backend);
        MainActivity main = Screens.myTab(backend);
        // While logged out, the nickname row opens the login screen, and follow hands back that
        // started LoginActivity.
        click(my(main), R.id.tv_nickname);
        LoginActivity login = follow(main, LoginActivity.class);
        Flow.submitLogin(login);

        // The login request carries the password exactly as typed, while the value kept on the
        // device, checked below, is its MD5.
        backend.assertBody("/login", "{'username':'" + PHONE + "','password':'" + PASSWORD + "'}");
        assertTrue(login.isFinishing());
        // 43 is the result code the login screen leaves when it finishes after a successful login;
        // the expired-token test replays this same code.
        assertEquals(43, shadowOf(login).getResultCode());
        // The stored token is the server's "tk" with "Bearer " put in front of it, and the whole
        // string is what the tab later sends as Authorization.
        assertEquals("Bearer tk", AccountUtils.getToken());
        assertEquals(PASSWORD_MD5, AccountUtils.getPwd());
        // the My tab hears of it and asks for the user with the new token
        assertEquals("Bearer tk", backend.last("/getInfo").getHeader("Authorization"));
        // The nickname row shows userName from Flow.USER, not its nickname field.
        assertEquals("张三", text(my(main), R.id.tv_nickname));
    }

    @Test
    public void loginRefusesUntickedAgreementWrongNumberAndServerError() {
        // The error reply is only reached on the third attempt, because the first two are refused
        // before any request is sent.
        backend.reply("/login", "{\"code\":500,\"msg\":\"用户不存在/密码错误\"}");
        LoginActivity login = Screens.start(LoginActivity.class);
        type(login, R.id.et_username, "12345");
        type(login, R.id.et_password, PASSWORD);
        // Here the agreement is unticked and the number has five digits, and the agreement message
        // is what appears, so the agreement check runs first.
        click(login, R.id.bt_login);
        assertEquals("请先勾选同意相关协议", toast());
        // The privacy link works with the box still unticked and opens WebViewActivity with the
        // agreement page as its "url" extra.
        click(login, R.id.tv_privacy_policy);
        assertEquals("http://203.0.113.10:8013/userAgreement", Screens.started(login, WebViewActivity.class).getStringExtra("url"));
        click(login, R.id.cb_protocol);
        click(login, R.id.bt_login);
        assertEquals("请输入正确的手机号!", toast());
        // A count of zero shows that the bad number was refused on the device, not by the server.
        assertEquals(0, backend.count("/login"));

        type(login, R.id.et_username, PHONE);
        click(login, R.id.bt_login);
        // The server's msg is shown as it stands, and a failed login neither closes the screen nor
        // logs the user in.
        assertEquals("用户不存在/密码错误", toast());
        assertFalse(login.isFinishing());
        assertFalse(AccountUtils.isLogin());
    }

    @Test
    public void registerGetsCaptchaThenSmsCodeThenAddsUser() {
        // Gives the captcha image request a tiny GIF body, filed under a name built from the
        // request path.
        backend.file("mobileAPI_v4_0_userAction_regist_gocimgstream.gif", "GIF89a".getBytes());
        LoginActivity login = Screens.start(LoginActivity.class);
        click(login, R.id.tv_create_user);
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.et_phone_number, PHONE);
        click(register, R.id.tv_get_verification_code);

        // peek leaves the started intent in the queue so that follow can still take it, and the
        // intent and request code are kept to hand the captcha's result back later.
        ShadowActivity.IntentForResult forCode = shadowOf(register).peekNextStartedActivityForResult();
        assertEquals(73, forCode.requestCode);
        GraphValidateCodeActivity captcha = follow(register, GraphValidateCodeActivity.class);
        // The captcha screen fetches its image with the phone number typed on the register screen.
        backend.assertBody("/mobileAPI/v4_0/userAction/regist/gocimgstream", "{'mobile':'" + PHONE + "'}");
        assertEquals(View.VISIBLE, captcha.findViewById(R.id.ll_content).getVisibility());
        type(captcha, R.id.et_graph_code, "x7k2");
        click(captcha, R.id.tv_confirm);
        // Confirming sends the SMS-code request with the phone and the typed captcha as icode, and
        // then closes the captcha screen.
        backend.assertBody("/getSMSCode", "{'mobile':'" + PHONE + "','icode':'x7k2'}");
        assertTrue(captcha.isFinishing());
        // The captcha's result code and intent are passed back to the register screen by hand,
        // through the intent it started under request code 73.
        shadowOf(register).receiveResult(forCode.intent, shadowOf(captcha).getResultCode(),
                shadowOf(captcha).getResultIntent());
        // Settles first, so the countdown started by the result has reached the button before it
        // is read.
        Backend.settle();
        // the countdown runs on the code button
        assertFalse(register.findViewById(R.id.tv_get_verification_code).isEnabled());

        type(register, R.id.et_verification_code, "123456");
        type(register, R.id.et_password, PASSWORD);
        click(register, R.id.cb_protocol);
        click(register, R.id.bt_register);
        // The phone number goes out as userName and the password as typed.
        backend.assertBody("/system/user/addAppUser", "{'userName':'" + PHONE + "','password':'" + PASSWORD + "'}");
        assertTrue(register.isFinishing());
    }

    @Test
    public void captchaErrorTextIsShownAndClosesTheScreen() {
        // A reply with success false makes the captcha screen show its error text and close
        // straight away.
        backend.reply("/mobileAPI/v4_0/userAction/regist/gocimgstream", "{\"success\":false,\"error\":\"请求过于频繁\"}");
        // Built directly with the TELEPHONE extra, in the way the register screen passes the
        // number, and brought up with Screens.show.
        Intent intent = new Intent().putExtra(GraphValidateCodeActivity.TELEPHONE, PHONE);
        GraphValidateCodeActivity captcha = Screens.show(Robolectric.buildActivity(GraphValidateCodeActivity.class, intent));
        assertEquals("请求过于频繁", toast());
        assertTrue(captcha.isFinishing());
    }

    @Test
    public void forgotPasswordSendsCodeThenNewPassword() {
        // Forgotten password has no captcha step: the code button sends the SMS request straight
        // away.
        backend.reply("/forgetPassword", "{\"success\":true,\"data\":\"密码修改成功\"}");
        LoginActivity login = Screens.start(LoginActivity.class);
        click(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        type(forget, R.id.et_phone_number, PHONE);
        click(forget, R.id.tv_get_verification_code);
        backend.assertBody("/getSMSCode", "{'mobile':'" + PHONE + "','icode':''}");
        assertEquals("获取成功", toast());

        type(forget, R.id.et_verification_code, "654321");
        // A five-letter password is refused with password_error before anything is sent; the
        // eight-character PASSWORD then passes.
        type(forget, R.id.et_password, "short");
        click(forget, R.id.bt_confirm);
        assertEquals(forget.getString(R.string.password_error), toast());
        type(forget, R.id.et_password, PASSWORD);
        click(forget, R.id.bt_confirm);
        // The reset request carries the phone, the new password as typed, and the SMS code.
        backend.assertBody("/forgetPassword",
                "{'mobile':'" + PHONE + "','password':'" + PASSWORD + "','verificationCode':'654321'}");
        assertEquals("密码修改成功", toast());
        assertTrue(forget.isFinishing());
    }

    @Test
    public void expiredTokenInAFragmentSendsToLoginAndResult43RunsItAgain() {
        // Logging in first means the page's requests carry a token, so it is the 403 reply that
        // logs the user out.
        Flow.login(backend);
        backend.reply("/mobileAPI/v4_0/bigCustomer/isHaveBigCustomer", "{\"success\":true,\"data\":\"N\"}");
        // A 403 with success false is handled as an expired token: the login_pass toast, a logout,
        // and LoginActivity started for a result from the host.
        backend.reply("/mobileAPI/v4_0/bigCustomer/addBigCustomer", "{\"success\":false,\"code\":403,\"error\":\"token过期\"}");
        CompanyAuthenticationActivity host = Screens.start(CompanyAuthenticationActivity.class);
        assertEquals(host.getString(R.string.login_pass), toast());
        assertFalse(AccountUtils.isLogin());
        // get takes the started intent off the queue, and its intent is kept so the login result
        // can be delivered later.
        ShadowActivity.IntentForResult forLogin = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), forLogin.intent.getComponent().getClassName());

        backend.reply("/mobileAPI/v4_0/bigCustomer/addBigCustomer", "{\"success\":true,\"data\":{\"name\":\"李四\"}}");
        // The reply is switched to success and the user logs in again before result 43 is
        // replayed, so the request that runs again fills et_name from data.name.
        Flow.login(backend);
        shadowOf(host).receiveResult(forLogin.intent, 43, null);
        // Settles so that the rerun request's reply has reached the form before it is read.
        Backend.settle();
        assertEquals("李四", text(host, R.id.et_name));
    }
}
