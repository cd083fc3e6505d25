/*
 * Drives a repair-cost payment from a host screen through to the web pay page, with the backend
 * rule answering the cost-info, dictionary and CCB order calls. The test checks the request code
 * the pay screen is started with, the body of each request, the item rows shown by the detail
 * toggle, and the URL handed to the web pay screen.
 */
package com.cyvilin.magpie.bill;

import static com.cyvilin.magpie.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.MaintainCostPayActivity;
import com.cyvilin.magpie.activity.WebViewPayActivity;
import com.cyvilin.magpie.utils.UIHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 13.4: paying a repair order's cost, as the repair details screen opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintainCostPayTest {
    /**
     * Cost lookup path; its request body must carry the repair order id that showMaintainCostPay
     * was given.
     */
    static final String INFO = "/mobileAPI/v4_0/tenantRepairAction/maitnainOrderPayInfo";

    @Rule
    public Backend backend = new Backend();

    @Test
    public void repairCostShowsItsItemsAndOrdersThroughTheChosenChannel() {
        // All three replies are set before any screen opens, because the pay screen asks for the
        // cost info as it starts.
        backend.reply(INFO, "{\"success\":true,\"data\":{\"maintainOrderId\":\"R1\",\"tenantPayMoney\":\"120.00\","
                + "\"payInfoMap\":[{\"name\":\"人工费\",\"money\":\"100.00\"},{\"name\":\"材料费\",\"money\":\"20.00\"}],"
                + "\"payInfoDtoList\":[{\"tid\":\"P1\",\"payAmount\":\"120.00\"}]}}")
                .reply(PayTest.DICT, "{\"success\":true,\"data\":[{\"id\":\"100260004\",\"dictTypeName\":\"001\"}]}")
                .reply("/mobileAPI/payController/wap/ccbpay", "{\"success\":true,\"data\":\"https://pay.example/ccb?r=1\"}");
        Activity details = Screens.host();
        UIHelper.showMaintainCostPay(details, "R1");
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        // showMaintainCostPay starts the pay screen for a result, so the details screen gets the
        // outcome back under this request code.
        assertEquals(77, started.requestCode);
        MaintainCostPayActivity pay = Screens.start(started.intent);
        Backend.assertJsonWithoutDevice("{\"repairOrderId\":\"R1\"}", backend.lastBody(INFO));
        assertEquals("¥ 120.00", text(pay, R.id.tv_pay_amount));
        // The item rows are checked only after tapping the detail row; index 1 is the second entry
        // of payInfoMap, with money 20.00.
        Screens.tap(pay.findViewById(R.id.rl_look_house_detail));
        assertEquals("材料费", text(Screens.itemView(pay.findViewById(R.id.rv_pay_detail), 1), R.id.tv_housedetail_name));
        assertEquals("¥ 20.00", text(Screens.itemView(pay.findViewById(R.id.rv_pay_detail), 1), R.id.tv_price));

        Screens.tap(pay.findViewById(R.id.rb_ccb));
        Screens.click(pay, R.id.bt_confirm_pay);
        // The tid P1 and its amount in the posted order are taken from payInfoDtoList of the cost
        // reply, and the total is sent as the string 120.00.
        Backend.assertJsonWithoutDevice("{\"orderType\":\"2\",\"payAmount\":\"120.00\",\"payChannel\":\"1000200420001\",\"openId\":\"\","
                        + "\"type\":\"1000200250014\",\"payInfoDtoList\":[{\"payAmount\":\"120.00\",\"tid\":\"P1\"}]}",
                backend.lastBody("/mobileAPI/payController/wap/ccbpay"));
        // The web pay screen is started for a result with the URL the CCB reply returned in data.
        ShadowActivity.IntentForResult h5 = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(WebViewPayActivity.class.getName(), h5.intent.getComponent().getClassName());
        assertEquals("https://pay.example/ccb?r=1", h5.intent.getStringExtra("url"));
    }
}
