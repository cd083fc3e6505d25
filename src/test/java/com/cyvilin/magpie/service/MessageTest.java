/*
 * Covers messages in three tests on a backend logged in for "bj". The home page's message button
 * opens the categories, read from `getMsgType`. A category opens either the message center or, for
 * `appOnline`, a web page whose URL carries the token and city. Returning from that screen reloads
 * the categories. In the message center, each message opens a screen chosen by which id or link it
 * carries. Clearing empties the list. The web page loads its URL only while an account is stored;
 * otherwise it starts login.
 */
package com.cyvilin.magpie.service;

import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.start;
import static com.cyvilin.magpie.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.LoginActivity;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.MessageCenterActivity;
import com.cyvilin.magpie.activity.MessageListActivity;
import com.cyvilin.magpie.activity.MyTenantActivity;
import com.cyvilin.magpie.activity.NoTitleBarWebActivity;
import com.cyvilin.magpie.activity.RepairsDetailsActivity;
import com.cyvilin.magpie.utils.AccountUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Messages: the categories behind the home page's message button, one category's messages with
 * their links and clearing, and the online consultation list on the web.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private static final String API = "/mobileAPI/v4_0/tenantMessageServiceAction/";

    @Rule
    public Backend backend = Steps.loggedIn("bj");

    @Test
    public void homeMessageButtonListsCategoriesThatOpenTheirMessages() {
        backend.reply(API + "getMsgType", "{\"success\":true,\"data\":[{\"code\":\"APP_ZK\",\"title\":\"维修消息\",\"msgCount\":12},"
                + "{\"code\":\"appOnline\",\"title\":\"在线咨询\",\"msgCount\":0}]}");
        MainActivity main = Steps.main(backend);
        Screens.tap(main.findViewById(R.id.fl_message));
        MessageListActivity activity = follow(main, MessageListActivity.class);
        // `optString` makes a missing `cityId` read as empty and fail, rather than throw.
        assertEquals("1bj", backend.sent(API + "getMsgType").optString("cityId"));
        RecyclerView list = activity.findViewById(R.id.rv_message);
        View row = Screens.itemView(list, 0);
        assertEquals("维修消息", ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("12", ((TextView) row.findViewById(R.id.tv_unread_message)).getText().toString());
        // `msgCount` 0 hides the unread badge, while 12 shows as text.
        assertEquals(View.GONE, Screens.itemView(list, 1).findViewById(R.id.tv_unread_message).getVisibility());

        Screens.tap(row);
        // The category is started for a result, and this intent is handed back below to simulate
        // returning.
        ShadowActivity.IntentForResult center = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MessageCenterActivity.class.getName(), center.intent.getComponent().getClassName());
        assertEquals("APP_ZK", center.intent.getStringExtra("type_code"));
        Screens.tap(Screens.itemView(list, 1));
        // The `appOnline` code opens a web page instead of the message center.
        Intent online = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NoTitleBarWebActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("http://api-server.example/api/record/v4_0/appOnline/toAppOnlineListPage?token=Bearer tk&city=bj",
                online.getStringExtra("url"));

        // coming back reloads the categories
        int before = backend.requests().size();
        // Returning with result 0 and no data is enough to trigger exactly one more `getMsgType`
        // request.
        shadowOf(activity).receiveResult(center.intent, 0, null);
        Backend.settle();
        assertEquals(before + 1, backend.requests().size());
    }

    @Test
    public void messagesOpenWhatTheyTellOfAndAreCleared() throws Exception {
        // Each message leads somewhere different: `repairOrdersId` opens the repair detail,
        // `houseId` opens the tenant screen, `linkAddress` opens as a URL, and a message with none
        // of these shows no details button.
        backend.reply(API + "myMessageList", "{\"success\":true,\"data\":["
                + "{\"msgId\":\"APP_ZK_0001\",\"title\":\"维修进度\",\"text\":\"师傅已接单\",\"repairOrdersId\":\"R7\"},"
                + "{\"msgId\":\"APP_OWNER_0002\",\"title\":\"新房客\",\"houseId\":\"H1\"},"
                + "{\"msgId\":\"APP_MSG_ACTIVITY_CELEBRATION\",\"title\":\"活动\",\"linkAddress\":\"http://act.example/a\"},"
                + "{\"msgId\":\"OTHER\",\"title\":\"通知\"}]}");
        backend.reply(API + "clearMsg", "{\"success\":true,\"data\":\"已清空\"}");
        MessageCenterActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)
                .putExtra("type_code", "APP_ZK"));
        // The message list is requested by the category's `type_code` from the intent, first page.
        assertEquals("APP_ZK", backend.sent(API + "myMessageList").getString("type_code"));
        assertEquals("1", backend.sent(API + "myMessageList").getString("pageNum"));
        RecyclerView list = activity.findViewById(R.id.rv_msg_list);
        assertEquals("师傅已接单", ((TextView) Screens.itemView(list, 0).findViewById(R.id.tv_repairs_hint)).getText().toString());
        Screens.tap(Screens.itemView(list, 0).findViewById(R.id.ll_see_details));
        Intent repair = started(activity, RepairsDetailsActivity.class);
        assertEquals("R7", repair.getStringExtra("repairOrderId"));
        Screens.tap(Screens.itemView(list, 1).findViewById(R.id.ll_see_details));
        Intent tenant = started(activity, MyTenantActivity.class);
        assertEquals("H1", tenant.getStringExtra("houseId"));
        Screens.tap(Screens.itemView(list, 2).findViewById(R.id.ll_see_details));
        // Only the `url` extra is checked, not the screen the link opens.
        assertEquals("http://act.example/a", started(activity).getStringExtra("url"));
        assertEquals(View.GONE, Screens.itemView(list, 3).findViewById(R.id.ll_see_details).getVisibility());

        // The title bar's right action clears the category, sent with the same `type_code`.
        Screens.titleRight(activity, R.id.title_bar);
        assertEquals("APP_ZK", backend.sent(API + "clearMsg").getString("type_code"));
        assertEquals("已清空", Screens.toast());
        // After clearing, the list is empty and the no-message view shows.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_message).getVisibility());
    }

    @Test
    public void onlineConsultationListLoadsOnlyWhenLoggedIn() {
        String url = "http://api-server.example/api/record/v4_0/appOnline/toAppOnlineListPage?token=Bearer tk&city=bj";
        NoTitleBarWebActivity page = start(new Intent(RuntimeEnvironment.getApplication(), NoTitleBarWebActivity.class).putExtra("url", url));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadedUrl());

        // Clearing the stored account makes the same URL load nothing, and the page starts login
        // for a result instead.
        AccountUtils.clearAccountInfo();
        NoTitleBarWebActivity loggedOut = start(new Intent(RuntimeEnvironment.getApplication(), NoTitleBarWebActivity.class).putExtra("url", url));
        assertNull(shadowOf((WebView) loggedOut.findViewById(R.id.wb)).getLastLoadedUrl());
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
