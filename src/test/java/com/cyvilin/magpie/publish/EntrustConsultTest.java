/*
 * Walks the entrust and consultation flows from the logged-in main screen, with Backend answering
 * each request from a queued JSON reply. Each test queues its replies before the tap that sends
 * the request, moves to the opened screen with Screens.follow, and checks the toast and the body
 * that was sent. Validation is checked by tapping commit with fields still empty and reading the
 * prompt, and filling them one at a time. Withdraw and delete also check that the list reloads
 * afterwards.
 */
package com.cyvilin.magpie.publish;

import static com.cyvilin.magpie.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.house.EntrustInfoActivity;
import com.cyvilin.magpie.activity.house.InfomationActivity;
import com.cyvilin.magpie.activity.house.MyEntrustActivity;
import com.cyvilin.magpie.activity.house.MyZiXunActivity;
import com.cyvilin.magpie.activity.house.ProblemActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 7.11 to 7.14: entrusts (submit, list, withdraw, delete) and consultations (submit, FAQ, mine).
 */
@RunWith(RobolectricTestRunner.class)
public class EntrustConsultTest {
    /**
     * Path of the my-entrusts list; it is queued once before opening and again before delete, for
     * the reload.
     */
    private static final String MY_ENTRUSTS = "/entrustsmanage/entrusts/queryMyEntrusetList";

    @Rule
    public Backend backend = new Backend();

    /**
     * The main screen built in setUp; every test starts from it.
     */
    private MainActivity mMain;

    @Before
    public void setUp() {
        // Runs before the main screen is built; the phone sent in entrusts and consultations is
        // never typed, so it comes from this login.
        Ui.login();
        mMain = Ui.main(backend);
    }

    /** 7.11: Home's entrust entry; labels from the dictionaries go out as their dictCode. */
    @Test
    public void submitEntrust() throws Exception {
        // Each label carries a dictCode, and the form sends that code, not dictValue.
        backend.reply("/appHomePage/basic/getDictDataByTypes", "{\"code\":200,\"data\":[{\"entrust_type\":["
                + "{\"dictCode\":11,\"dictLabel\":\"出售\",\"dictValue\":\"1\"},{\"dictCode\":12,\"dictLabel\":\"出租\",\"dictValue\":\"2\"}]},"
                + "{\"house_property\":[{\"dictCode\":21,\"dictLabel\":\"商品房\",\"dictValue\":\"1\"}]}]}");
        Screens.click(mMain, R.id.tv_weituo);
        EntrustInfoActivity entrust = Screens.follow(mMain, EntrustInfoActivity.class);
        // The dictionary request body is a JSON array of the two type names.
        assertEquals("[\"entrust_type\",\"house_property\"]", backend.lastBody("/appHomePage/basic/getDictDataByTypes"));
        Screens.click(entrust, R.id.tv_commit);
        // With nothing filled in, the first missing field reported is the matter.
        assertEquals("请输入委托事项", Screens.toast());
        Screens.click(entrust, R.id.tv_weituo);
        // Item 1 of entrust_type has dictCode 12; item 0 of house_property, chosen next, has
        // dictCode 21.
        Screens.chooseItem(1);
        Screens.click(entrust, R.id.tv_xingzhi);
        Screens.chooseItem(0);
        Screens.type((EditText) entrust.findViewById(R.id.et_content), "两室出租");
        Screens.click(entrust, R.id.tv_commit);
        // With the matter set, the next missing field reported is the name.
        assertEquals("请输入称呼", Screens.toast());
        Screens.type((EditText) entrust.findViewById(R.id.et_name), "李女士");
        Screens.type((EditText) entrust.findViewById(R.id.et_area), "80");
        Screens.click(entrust, R.id.tv_commit);
        assertEquals("提交成功", Screens.toast());
        // A successful submit finishes the screen.
        assertTrue(entrust.isFinishing());
        JSONObject sent = backend.sent("/entrustsmanage/entrusts/");
        // The two dictCodes, the typed matter, the phone from login and the typed area, joined
        // with bars.
        assertEquals("12|21|两室出租|13800000000|80", sent.getString("entrType") + "|" + sent.getString("houseType") + "|"
                + sent.getString("entrMatter") + "|" + sent.getString("telephone") + "|" + sent.getString("area"));
    }

    /** 7.12: My's entrust list (the whole page body of 296); withdraw and delete reload it. */
    @Test
    public void myEntrusts() {
        // Queued before opening, so the list loads with this one row.
        backend.reply(MY_ENTRUSTS, "{\"code\":200,\"msg\":\"查询成功\",\"total\":1,\"rows\":[{\"entrId\":\"e1\","
                + "\"entrMatter\":\"两室出租\",\"homeTypeLabel\":\"住宅\",\"statusName\":\"待处理\",\"createTime\":\"2024-05-03\"}]}");
        Screens.click(mMain, R.id.nb_my);
        Screens.tap(Screens.withText(mMain.getWindow().getDecorView(), "我的委托"));
        MyEntrustActivity mine = Screens.follow(mMain, MyEntrustActivity.class);
        RecyclerView list = mine.findViewById(R.id.rl_red_packet);
        View row = Screens.itemView(list, 0);
        // homeTypeLabel, entrMatter, and the status and create time, each shown after its label
        // prefix.
        assertEquals("住宅|两室出租|状态：待处理|创建时间：2024-05-03", text(row, R.id.tv_credit) + "|" + text(row, R.id.tv_des)
                + "|" + text(row, R.id.tv_status) + "|" + text(row, R.id.tv_effective_date));

        Screens.click(row, R.id.tv_xiajia);
        // Withdraw is a GET with the entry's id in the path.
        assertEquals("GET", backend.last("/entrustsmanage/entrusts/withdrawn/e1").getMethod());
        assertEquals("撤回成功！", Screens.toast());

        // Queued before delete, so the reload after it returns no rows.
        backend.reply(MY_ENTRUSTS, "{\"code\":200,\"total\":0,\"rows\":[]}");
        Screens.tap(Screens.itemView(list, 0).findViewById(R.id.tv_del));
        Backend.settle();
        // Delete sends the ids as a JSON array.
        assertEquals("[\"e1\"]", backend.lastBody("/entrustsmanage/entrusts/deleteEntrusts"));
        assertEquals("删除成功！", Screens.toast());
        // An empty reload shows the no-data view and hides the list.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** 7.13: Home's consulting entry sends the consultation; its title action opens the FAQ (305). */
    @Test
    public void consultAndReadFaq() throws Exception {
        // Queued now, but only requested when the FAQ screen opens at the end.
        backend.reply("/entrusts/autoResponse/autoResponseList", "{\"code\":200,\"data\":[{\"autoId\":\"a1\","
                + "\"question\":\"如何发布房源？\",\"answer\":\"点击中间的发布按钮。\"}]}");
        Screens.tap(Screens.withText(mMain.getWindow().getDecorView(), "业务咨询"));
        InfomationActivity consult = Screens.follow(mMain, InfomationActivity.class);
        Screens.click(consult, R.id.tv_commit);
        // An empty commit asks for the description first.
        assertEquals("请输入咨询事项描述", Screens.toast());
        Screens.type((EditText) consult.findViewById(R.id.et_content), "想咨询贷款");
        Screens.type((EditText) consult.findViewById(R.id.et_name), "李女士");
        Screens.click(consult, R.id.tv_commit);
        assertEquals("提交成功", Screens.toast());
        JSONObject sent = backend.sent("/operationConsults/consults");
        // Typed content and name, with the phone taken from login.
        assertEquals("想咨询贷款|13800000000|李女士", sent.getString("consultContent") + "|"
                + sent.getString("consultPhone") + "|" + sent.getString("consultName"));

        // The FAQ action is found by its text inside the title layout.
        Screens.tap(Screens.withText(consult.findViewById(R.id.title_layout), consult.getString(R.string.problem)));
        ProblemActivity faq = Screens.follow(consult, ProblemActivity.class);
        // The FAQ list is requested with an empty JSON object as the body.
        assertEquals("{}", backend.lastBody("/entrusts/autoResponse/autoResponseList"));
        View row = Screens.itemView(faq.findViewById(R.id.rl_red_packet), 0);
        // The question is numbered by its 1-based position in the list.
        assertEquals("1、如何发布房源？|点击中间的发布按钮。", text(row, R.id.tv_problem) + "|" + text(row, R.id.tv_des));
    }

    /** 7.14: My's consultations (the whole page body of 300). */
    @Test
    public void myConsultations() {
        // A handled consultation, so the row shows its reply and reply time.
        backend.reply("/operationConsults/consults/queryMyConsultsList", "{\"code\":200,\"total\":1,\"rows\":[{\"conId\":\"c1\","
                + "\"consultContent\":\"想咨询贷款\",\"status\":1,\"handleContent\":\"已电话联系\",\"handleTime\":\"2024-05-04\","
                + "\"createTime\":\"2024-05-03\"}]}");
        Screens.click(mMain, R.id.nb_my);
        Screens.click(mMain, R.id.tv_my_zx);
        MyZiXunActivity mine = Screens.follow(mMain, MyZiXunActivity.class);
        View row = Screens.itemView(mine.findViewById(R.id.rl_red_packet), 0);
        // status 1 shows as handled, and handleContent and handleTime fill the reply lines.
        assertEquals("想咨询贷款|状态：已处理|回复：已电话联系|回复时间：2024-05-04", text(row, R.id.tv_credit) + "|"
                + text(row, R.id.tv_status) + "|" + text(row, R.id.tv_des) + "|" + text(row, R.id.tv_hand_date));
    }
}
