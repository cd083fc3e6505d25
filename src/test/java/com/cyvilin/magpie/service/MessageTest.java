package com.cyvilin.magpie.service;

import static com.cyvilin.magpie.service.Steps.next;
import static com.cyvilin.magpie.service.Steps.open;
import static com.cyvilin.magpie.service.Steps.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.activity.LoginActivity;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.MessageCenterActivity;
import com.cyvilin.magpie.activity.MessageListActivity;
import com.cyvilin.magpie.activity.MyTenantActivity;
import com.cyvilin.magpie.activity.NoTitleBarWebActivity;
import com.cyvilin.magpie.activity.RepairsDetailsActivity;
import com.cyvilin.magpie.utils.AccountUtils;

import org.junit.Before;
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
    public Backend backend = new Backend();
    @Rule
    public Steps.Screens screens = new Steps.Screens();

    @Before
    public void setUp() {
        Steps.login();
        Steps.city("bj");
    }

    @Test
    public void homeMessageButtonListsCategoriesThatOpenTheirMessages() {
        backend.reply(API + "getMsgType", "{\"success\":true,\"data\":[{\"code\":\"APP_ZK\",\"title\":\"维修消息\",\"msgCount\":12},"
                + "{\"code\":\"appOnline\",\"title\":\"在线咨询\",\"msgCount\":0}]}");
        MainActivity main = Steps.main(backend);
        main.findViewById(R.id.fl_message).performClick();
        Intent intent = next(main);
        assertEquals(MessageListActivity.class.getName(), intent.getComponent().getClassName());
        MessageListActivity activity = open(intent);
        assertEquals("1bj", Steps.sent(backend, API + "getMsgType").optString("cityId"));
        RecyclerView list = activity.findViewById(R.id.rv_message);
        View row = Steps.row(list, 0);
        assertEquals("维修消息", ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("12", ((TextView) row.findViewById(R.id.tv_unread_message)).getText().toString());
        assertEquals(View.GONE, Steps.row(list, 1).findViewById(R.id.tv_unread_message).getVisibility());

        row.performClick();
        ShadowActivity.IntentForResult center = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MessageCenterActivity.class.getName(), center.intent.getComponent().getClassName());
        assertEquals("APP_ZK", center.intent.getStringExtra("type_code"));
        Steps.clickRow(list, 1);
        Intent online = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NoTitleBarWebActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("http://api-server.example/api/record/v4_0/appOnline/toAppOnlineListPage?token=Bearer tk&city=bj",
                online.getStringExtra("url"));

        // coming back reloads the categories
        int before = backend.requests().size();
        shadowOf(activity).receiveResult(center.intent, 0, null);
        Backend.settle();
        assertEquals(before + 1, backend.requests().size());
    }

    @Test
    public void messagesOpenWhatTheyTellOfAndAreCleared() throws Exception {
        backend.reply(API + "myMessageList", "{\"success\":true,\"data\":["
                + "{\"msgId\":\"APP_ZK_0001\",\"title\":\"维修进度\",\"text\":\"师傅已接单\",\"repairOrdersId\":\"R7\"},"
                + "{\"msgId\":\"APP_OWNER_0002\",\"title\":\"新房客\",\"houseId\":\"H1\"},"
                + "{\"msgId\":\"APP_MSG_ACTIVITY_CELEBRATION\",\"title\":\"活动\",\"linkAddress\":\"http://act.example/a\"},"
                + "{\"msgId\":\"OTHER\",\"title\":\"通知\"}]}");
        backend.reply(API + "clearMsg", "{\"success\":true,\"data\":\"已清空\"}");
        MessageCenterActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)
                .putExtra("type_code", "APP_ZK"));
        assertEquals("APP_ZK", sent(backend, API + "myMessageList").getString("type_code"));
        assertEquals("1", sent(backend, API + "myMessageList").getString("pageNum"));
        RecyclerView list = activity.findViewById(R.id.rv_msg_list);
        assertEquals("师傅已接单", ((TextView) Steps.row(list, 0).findViewById(R.id.tv_repairs_hint)).getText().toString());
        Steps.row(list, 0).findViewById(R.id.ll_see_details).performClick();
        Intent repair = next(activity);
        assertEquals(RepairsDetailsActivity.class.getName(), repair.getComponent().getClassName());
        assertEquals("R7", repair.getStringExtra("repairOrderId"));
        Steps.row(list, 1).findViewById(R.id.ll_see_details).performClick();
        Intent tenant = next(activity);
        assertEquals(MyTenantActivity.class.getName(), tenant.getComponent().getClassName());
        assertEquals("H1", tenant.getStringExtra("houseId"));
        Steps.row(list, 2).findViewById(R.id.ll_see_details).performClick();
        assertEquals("http://act.example/a", next(activity).getStringExtra("url"));
        assertEquals(View.GONE, Steps.row(list, 3).findViewById(R.id.ll_see_details).getVisibility());

        ((ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        Backend.settle();
        assertEquals("APP_ZK", sent(backend, API + "clearMsg").getString("type_code"));
        assertEquals("已清空", Steps.toast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_message).getVisibility());
    }

    @Test
    public void onlineConsultationListLoadsOnlyWhenLoggedIn() {
        String url = "http://api-server.example/api/record/v4_0/appOnline/toAppOnlineListPage?token=Bearer tk&city=bj";
        NoTitleBarWebActivity page = open(new Intent(RuntimeEnvironment.getApplication(), NoTitleBarWebActivity.class).putExtra("url", url));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wb)).getLastLoadedUrl());

        AccountUtils.clearAccountInfo();
        NoTitleBarWebActivity loggedOut = open(new Intent(RuntimeEnvironment.getApplication(), NoTitleBarWebActivity.class).putExtra("url", url));
        assertNull(shadowOf((WebView) loggedOut.findViewById(R.id.wb)).getLastLoadedUrl());
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
