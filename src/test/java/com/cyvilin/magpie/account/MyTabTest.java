/*
 * Checks the My tab in MainActivity, logged out and logged in, and each screen its rows open,
 * against replies scripted on the Backend rule. Most tests log in through Flow.login first, which
 * also sets the /getInfo reply. A test that needs a different user replaces that reply afterwards
 * and before the tab is shown, because the tab requests the user when it comes up. The tab's view
 * is taken once with my(main) and read again later, so the tests also show that the tab updates
 * its existing views after a logout, an authentication or an expired token.
 */
package com.cyvilin.magpie.account;

import static com.cyvilin.magpie.Screens.click;
import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.text;
import static com.cyvilin.magpie.Screens.toast;
import static com.cyvilin.magpie.Screens.type;
import static com.cyvilin.magpie.account.Flow.my;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.AboutOurActivity;
import com.cyvilin.magpie.activity.AuthenticateIdentityActivity;
import com.cyvilin.magpie.activity.CloseAccountSuccessActivity;
import com.cyvilin.magpie.activity.LoginActivity;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.MoreActivity;
import com.cyvilin.magpie.activity.MyAttentionActivity;
import com.cyvilin.magpie.activity.MyAuthenticationInfoActivity;
import com.cyvilin.magpie.activity.MyInfoActivity;
import com.cyvilin.magpie.activity.NewMyRepairActivity;
import com.cyvilin.magpie.activity.NoTitleBarWebActivity;
import com.cyvilin.magpie.activity.WebViewActivity;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.UIHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The My tab, logged out and in, and what its rows open: my info, log out, unsubscribe, real-name
 * authentication, service, privacy, about, my favourites, my repairs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * A user with realName and an 18-character idNumber; the info screens show that number with
     * its first two and last two characters kept and 14 stars between them.
     */
    private static final String REAL_USER = "{\"code\":200,\"user\":{\"userName\":\"张三\",\"realName\":\"张三丰\","
            + "\"idNumber\":\"110101199001011234\"}}";

    /**
     * A fresh Backend per test method, so scripted replies and recorded requests stay within one
     * test.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void loggedOutTabShowsNotLoggedInGatesRowsAndDialsTheServicePhone() {
        // With CALL_PHONE granted, the dialog's positive button starts an ACTION_CALL intent
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = Screens.myTab(backend);
        View my = my(main);
        assertEquals(main.getString(R.string.not_login), text(my, R.id.tv_nickname));
        // While logged out, the smart-lock row opens the login screen instead of the lock screens.
        click(my, R.id.tv_smart_lock);
        Screens.started(main, LoginActivity.class);

        click(my, R.id.tv_contact_our);
        // The dialog shows the service number, and its positive button dials that number through a
        // tel: URI.
        assertEquals("4000001234", Screens.dialogMessage());
        Screens.dialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000001234", call.getDataString());
    }

    @Test
    public void loggedInTabShowsTheUserAndMyInfoShowsRealNameThenLogsOut() {
        Flow.login(backend);
        // Set after Flow.login so that this reply, and not Flow.USER, answers the tab's refresh.
        backend.reply("/getInfo", REAL_USER);
        MainActivity main = Screens.myTab(backend);
        View my = my(main);
        assertEquals("张三", text(my, R.id.tv_nickname));
        // A refreshed user that carries an id number marks the account as authenticated.
        assertTrue(AccountUtils.isAuthentication());
        click(my, R.id.tv_repairs);
        Screens.started(main, NewMyRepairActivity.class);

        click(my, R.id.cl_my_info);
        MyInfoActivity info = follow(main, MyInfoActivity.class);
        assertEquals("张三丰", text(info, R.id.tv_username));
        // Masking in numbers: the 18 characters become 2 kept, then 14 stars, then the last 2
        // kept.
        assertEquals("11**************34", text(info, R.id.tv_card_num));
        assertEquals("已认证", text(info, R.id.tv_authentication));

        // Logging out from My info shows the success toast, closes that screen and clears the
        // login, and the tab view fetched earlier already reads not_login again.
        click(info, R.id.tv_logout);
        assertEquals("退出成功", toast());
        assertTrue(info.isFinishing());
        assertFalse(AccountUtils.isLogin());
        assertEquals(main.getString(R.string.not_login), text(my, R.id.tv_nickname));
    }

    @Test
    public void unsubscribeAfterConfirmOpensTheSuccessScreenWhichClearsTheAccount() {
        Flow.login(backend);
        MyInfoActivity info = Screens.start(MyInfoActivity.class);
        click(info, R.id.tv_close_an_account);
        // The confirm dialog's positive button sends the unsubscribe request with an empty JSON
        // body.
        Screens.dialogButton(DialogInterface.BUTTON_POSITIVE);
        backend.assertBody("/system/user/unsubscribe", "{}");
        assertTrue(info.isFinishing());
        // The success screen is started from the closing info screen, and by then the login is
        // already cleared.
        CloseAccountSuccessActivity done = follow(info, CloseAccountSuccessActivity.class);
        assertFalse(AccountUtils.isLogin());
        // Going back from the success screen starts MainActivity.
        done.onBackPressed();
        Screens.started(done, MainActivity.class);
    }

    @Test
    public void realNameAuthenticationThenTheAuthenticationInfo() {
        Flow.login(backend);
        // The reply that the authentication info screen reads at the end of this test.
        backend.reply("/system/user/getAttestationInfo", "{\"code\":200,\"data\":{\"userName\":\"张三丰\","
                + "\"credentialsType\":\"身份证\",\"credentialsNo\":\"110101199001011234\",\"authType\":\"实名\",\"authTime\":\"2024-05-01\"}}");
        MainActivity main = Screens.myTab(backend);
        View my = my(main);
        click(my, R.id.tv_my_authentication);
        AuthenticateIdentityActivity identity = follow(main, AuthenticateIdentityActivity.class);
        // An empty name is refused with name_not_empty before any request is sent.
        click(identity, R.id.bt_confirm);
        assertEquals(identity.getString(R.string.name_not_empty), toast());
        type(identity, R.id.et_name, "张三丰");
        type(identity, R.id.et_certificate_code, "110101199001011234");
        // from now on the server knows the id number; the tab refreshes from it
        backend.reply("/getInfo", REAL_USER);
        click(identity, R.id.bt_confirm);
        // Confirming sends the name and, under credentialsNo, the typed certificate number.
        backend.assertBody("/system/user/userAttestation", "{'userName':'张三丰','credentialsNo':'110101199001011234'}");
        assertTrue(identity.isFinishing());

        // The same row now opens the authentication info screen, because the refreshed user has an
        // id number.
        click(my, R.id.tv_my_authentication);
        MyAuthenticationInfoActivity authInfo = follow(main, MyAuthenticationInfoActivity.class);
        // The name is shown with its first character starred: three characters give one star and
        // two characters kept.
        assertEquals("*三丰", text(authInfo, R.id.tv_auth_user_name));
        assertEquals("11**************34", text(authInfo, R.id.tv_auth_credentials_no));
        assertEquals("2024-05-01", text(authInfo, R.id.tv_auth_time));
    }

    @Test
    public void serviceOpensTheOnlinePageWithTokenAndPrivacyAndAboutOpen() {
        Flow.login(backend);
        MainActivity main = Screens.myTab(backend);
        View my = my(main);
        // The service button opens NoTitleBarWebActivity with a URL whose query holds the token, a
        // device id, the device type and a city; the token goes in as the raw "Bearer tk" string.
        click(my, R.id.ib_service);
        Intent service = Screens.started(main, NoTitleBarWebActivity.class);
        String url = service.getStringExtra("url");
        // The URL is passed as the assertion message, so a failure prints it in full.
        assertTrue(url, url.contains("/record/v4_0/customerService/toAppOnlineCusPage?token=Bearer tk&deviceId="));
        assertTrue(url, url.endsWith("&deviceType=Android&city=bj"));
        click(my, R.id.tv_privacy);
        Intent privacy = Screens.started(main, WebViewActivity.class);
        // The privacy row opens the same agreement page as the privacy link on the login screen.
        assertEquals("http://203.0.113.10:8013/userAgreement", privacy.getStringExtra("url"));
        click(my, R.id.tv_about_our);
        assertEquals("V1.0", text(follow(main, AboutOurActivity.class), R.id.tv_about_version));

        // 更多, as the owner page opens it
        UIHelper.showMore(main);
        MoreActivity more = follow(main, MoreActivity.class);
        click(more, R.id.tv_more_contact_our);
        // The contact row starts an activity that carries the contact page in its "url" extra.
        assertEquals("http://www.rental-app.example/resources/static/ContactUs/default.html",
                shadowOf(more).getNextStartedActivity().getStringExtra("url"));
        click(more, R.id.tv_more_about_our);
        Screens.started(more, AboutOurActivity.class);
    }

    @Test
    public void expiredTokenOnTheTabShowsLoggedOutAndOpensLogin() {
        Flow.login(backend);
        // A 403 on the user request, while the login from Flow.login is still stored.
        backend.reply("/getInfo", "{\"code\":403,\"error\":\"令牌过期\"}");
        MainActivity main = Screens.myTab(backend);
        // The tab handles this as an expired token: the login_pass toast, a logout, not_login on
        // the nickname row and the login screen started.
        assertEquals(main.getString(R.string.login_pass), toast());
        assertFalse(AccountUtils.isLogin());
        assertEquals(main.getString(R.string.not_login), text(my(main), R.id.tv_nickname));
        Screens.started(main, LoginActivity.class);
    }

    @Test
    public void favouritesListTheSavedHousesAndCancelTheTicked() {
        Flow.login(backend);
        // One saved house, which the list shows as a single row labelled with its uptName.
        backend.reply("/housesCollections/collections/queryMyCollectionHomes", "{\"code\":200,\"total\":1,"
                + "\"rows\":[{\"homeId\":\"H1\",\"homeType\":\"0\",\"uptName\":\"阳光小区\",\"space\":\"89\",\"bidPrice\":\"2800\"}]}");
        MainActivity main = Screens.myTab(backend);
        click(my(main), R.id.tv_my_attention);
        MyAttentionActivity attention = follow(main, MyAttentionActivity.class);
        RecyclerView list = attention.findViewById(R.id.rv_attention);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("阳光小区", text(Screens.itemView(list, 0), R.id.tv_attention_plot_name));

        // The title bar's right action is tapped first, then select-all, then cancel.
        Screens.titleRight(attention, R.id.title_bar);
        click(attention, R.id.cb_attention_all);
        click(attention, R.id.tv_cancel_attention);
        // The ticked house ids go as a JSON array in the houseId query parameter: the single
        // ticked row H1 gives ["H1"].
        assertEquals("[\"H1\"]", backend.last("/housesCollections/collections/cancelCollection/")
                .getRequestUrl().queryParameter("houseId"));
        // A successful cancel shows house_collection_cancel_success.
        assertEquals(attention.getString(R.string.house_collection_cancel_success), toast());
    }
}
