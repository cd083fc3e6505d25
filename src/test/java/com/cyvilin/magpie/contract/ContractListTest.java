/*
 * Drives the contract list through Robolectric, with the Backend rule supplying canned server
 * answers. Each test logs in as a tenant and gets the LIST contracts from setUp, taps rows and
 * buttons, then checks the screen started next and the JSON body sent to each path. The deposit
 * test replaces the list with its own single row before it opens the screen. The steps must run in
 * order, because each follow or started check reads the activity that the tap just before it
 * started.
 */
package com.cyvilin.magpie.contract;

import static com.cyvilin.magpie.Screens.click;
import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.itemView;
import static com.cyvilin.magpie.Screens.start;
import static com.cyvilin.magpie.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.BackMoneyActivity;
import com.cyvilin.magpie.activity.ContractDetailActivity;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.MyContractActivity;
import com.cyvilin.magpie.webview.CancelContractJsHandler;
import com.cyvilin.magpie.webview.CancelContractWebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * My contracts (10.1) from the My tab, with its red dot, and the lease change page (10.16).
 */
@RunWith(RobolectricTestRunner.class)
public class ContractListTest {
    /**
     * Two rows. The first is awaiting confirmation and carries rent and dates, so its labels can
     * be checked. The second is already signed, has no dates, and is the row expected to offer the
     * butler, bill and lease change buttons.
     */
    private static final String LIST = "[{\"cf_contract_id\":\"C1\",\"lesseeContractCode\":\"HT001\",\"adminAddress\":\"朝阳路1号\","
            + "\"monthRent\":\"3000\",\"contractStartDate\":\"2024-01-01\",\"contractRealEndDate\":\"2025-01-01\",\"contractState\":\"待确认\"},"
            + "{\"cf_contract_id\":\"C2\",\"lesseeContractCode\":\"HT002\",\"contractState\":\"已签约\",\"rentDateUpdate\":\"1\",\"monthRent\":\"2000\"}]";

    /**
     * Holds the answers given per path and records what the app sends, which the tests read back
     * through lastBody and sent.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        // Login comes first so that requests carry the token; the lease change URL below expects
        // it as Bearer tok.
        Screens.login("tenant", "tok");
        // Every test starts from this list unless it answers the same path again, as
        // depositRefundIsAskedWithAReason does.
        backend.reply("/mobileAPI/v4_0/appContractAction/list", "{\"success\":true,\"code\":200,\"data\":" + LIST + "}");
    }

    @Test
    public void myTabShowsRedDotAndOpensContractListWithRowActions() {
        String redDot = "/mobileAPI/v4_0/cfContractPaperlessAction/getCfContractByAppStatus";
        // The first answer is false, so the icon must stay hidden until the answer is switched to
        // true below.
        backend.reply(redDot, Backend.ok("'false'"));
        backend.reply("/getInfo", Backend.ok("{'userName':'tenant'}"));
        MainActivity main = Screens.main(backend);
        // the red dot is asked each time the My tab comes back
        click(main, R.id.nb_my);
        // Leaving for the product tab and coming back is what triggers the next red-dot request.
        click(main, R.id.nb_product);
        click(main, R.id.nb_my);
        assertEquals(View.GONE, main.findViewById(R.id.iv_contract_icon).getVisibility());
        // The new answer only shows after another round trip through the product tab.
        backend.reply(redDot, Backend.ok("'true'"));
        click(main, R.id.nb_product);
        click(main, R.id.nb_my);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_contract_icon).getVisibility());
        // The red-dot request sends an empty JSON object.
        assertEquals("{}", backend.lastBody(redDot));

        click(main, R.id.tv_contract);
        MyContractActivity list = follow(main, MyContractActivity.class);
        View first = itemView(list.findViewById(R.id.rv_contract_list), 0);
        assertEquals("HT001", text(first, R.id.tv_contract_code));
        assertEquals("待确认", text(first, R.id.tv_contract_state));
        // The rent gets a 元/月 suffix, and start and end are joined by a hyphen: 2024-01-01 and
        // 2025-01-01 give 2024-01-01-2025-01-01.
        assertEquals("3000元/月", text(first, R.id.tv_pay_ment));
        assertEquals("2024-01-01-2025-01-01", text(first, R.id.tv_contract_date));
        // The tv_03 slot holds a different action on each row: the agent contact on the pending
        // row, the bill on the signed row.
        assertEquals("联系经纪人", text(first, R.id.tv_03));
        View second = itemView(list.findViewById(R.id.rv_contract_list), 1);
        assertEquals("联系管家", text(second, R.id.tv_04));
        assertEquals("账单", text(second, R.id.tv_03));
        assertEquals("租约变更", text(second, R.id.tv_02));

        // Tapping the row body opens the detail screen and passes the contract code, not the id.
        Screens.tap(first.findViewById(R.id.ll_contract));
        Intent detail = Screens.started(list, ContractDetailActivity.class);
        assertEquals("HT001", detail.getStringExtra("contractCode"));

        // 去确认: the sign check, then the terms
        backend.reply("/mobileAPI/v4_0/cfContractPaperlessAction/checkCanAppSign", "{\"success\":true,\"code\":200,\"data\":\"true\"}");
        // On the pending row tv_04 is the confirm button. It sends cfContractId to
        // checkCanAppSign, and on a true answer the next screen gets C1 as contractId.
        click(first, R.id.tv_04);
        assertEquals("{\"cfContractId\":\"C1\"}", backend.lastBody("/mobileAPI/v4_0/cfContractPaperlessAction/checkCanAppSign"));
        assertEquals("C1", shadowOf(list).getNextStartedActivity().getStringExtra("contractId"));
    }

    @Test
    public void leaseChangeOpensThePageOnTheServerWithItsBridge() {
        MyContractActivity list = start(MyContractActivity.class);
        // Row 1 is HT002, the signed contract, whose tv_02 is the lease change button.
        Screens.tap(itemView(list.findViewById(R.id.rv_contract_list), 1).findViewById(R.id.tv_02));
        CancelContractWebActivity web = follow(list, CancelContractWebActivity.class);
        WebView view = web.findViewById(R.id.wv_web);
        String url = shadowOf(view).getLastLoadedUrl();
        // The URL carries the magpie.server base, the token with its Bearer prefix and the
        // contract code. Only the part up to version= is compared, so any version value passes.
        assertTrue(url, url.startsWith(System.getProperty("magpie.server")
                + "/appCfJY/v4_0/appCfJYApplicationAction/openChoosetype?token=Bearer tok&cfContractCode=HT002&version="));
        ((CancelContractJsHandler) shadowOf(view).getJavascriptInterface("webView")).showMyContract();
        Screens.started(web, MyContractActivity.class);
    }

    @Test
    public void depositRefundIsAskedWithAReason() {
        // A pending reserve order, with isReserveOrder set to 1, turns tv_03 into the deposit
        // refund button.
        backend.reply("/mobileAPI/v4_0/appContractAction/list",
                Backend.ok("[{'cf_contract_id':'C1','lesseeContractCode':'HT001','contractState':'待支付','isReserveOrder':'1'}]"));
        MyContractActivity list = start(MyContractActivity.class);
        View row = itemView(list.findViewById(R.id.rv_contract_list), 0);
        assertEquals("退定金", text(row, R.id.tv_03));
        Screens.tap(row.findViewById(R.id.tv_03));
        BackMoneyActivity refund = follow(list, BackMoneyActivity.class);
        // Submitting before any reason is typed must be refused with the empty-reason toast.
        click(refund, R.id.bt_back_money_submit);
        assertEquals(refund.getString(R.string.back_money_reason_empty), ShadowToast.getTextOfLatestToast());
        Screens.type(refund, R.id.et_back_money_reason, "不租了");
        click(refund, R.id.bt_back_money_submit);
        Backend.assertJson("{'cfContractId':'C1','reason':'不租了'}", backend.lastBody("/mobileAPI/v4_0/appCfContractAction/returnReserve"));
        assertEquals(refund.getString(R.string.back_money_success), ShadowToast.getTextOfLatestToast());
        // After the success toast the refund screen returns to the contract list.
        Screens.started(refund, MyContractActivity.class);
    }
}
