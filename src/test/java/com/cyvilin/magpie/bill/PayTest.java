/*
 * Exercises the bill payment confirm screen reached from the contract bill list: which channel
 * views the dictionary reply turns on, the order body each channel posts, the checks that stop a
 * payment before any request, and how the screen reacts to each channel's answer. openConfirm sets
 * the bill and dictionary replies, opens the list, chooses the first bill and starts the confirm
 * screen from the intent the list started. It keeps that list and intent in fields, so a test can
 * later feed the confirm screen's result back to the list. order builds the expected request body
 * for a channel type and amount.
 */
package com.cyvilin.magpie.bill;

import static com.cyvilin.magpie.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.ConfirmPayActivity;
import com.cyvilin.magpie.activity.ContractBillActivity;
import com.cyvilin.magpie.activity.WebViewPayActivity;
import com.cyvilin.magpie.webview.WapPayJsHandler;
import com.cyvilin.magpie.widget.PaySuccessDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 13.3: the pay channels the dictionary turns on, the order each one sends, and what the app
 * does with the channel's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Dictionary path shared with the repair-cost test; the confirm screen queries it with
     * parentDictId 10026.
     */
    static final String DICT = "/mobileAPI/v4_0/userAppConfigAction/getTenantDictData";
    /**
     * Dictionary reply under which all the channel views show; the second entry's name is the text
     * the union pay description displays.
     */
    static final String ALL_CHANNELS = "{\"success\":true,\"data\":[{\"id\":\"100260004\",\"dictTypeName\":\"111111\"},"
            + "{\"id\":\"100260008\",\"dictTypeName\":\"银联支付立减5元\"}]}";
    /**
     * One payable bill T1 whose payAmount of 1500.0 the confirm screen shows as ¥1500.00 and posts
     * as the string 1500.00.
     */
    static final String ONE_BILL = "{\"success\":true,\"data\":{\"isAvailablePay\":true,\"skPlanList\":["
            + "{\"tid\":\"T1\",\"no\":\"3\",\"payAmount\":1500.0,\"rentPrice\":1500.0,\"isDiscount\":\"1\"}]}}";

    @Rule
    public Backend backend = new Backend();

    /**
     * Kept after openConfirm so the H5 test can deliver the confirm screen's result back to the
     * bill list.
     */
    private ContractBillActivity mBills;
    /**
     * The intent the list started; receiveResult needs this same intent to match the list's
     * pending request.
     */
    private Intent mConfirm;

    /**
     * The confirm screen as the unpaid bills hand it on, with the first bill chosen.
     */
    private ConfirmPayActivity openConfirm(String bills, String dictionary) {
        // Both replies are set first, as the list and the confirm screen request them while they
        // open.
        backend.reply(BillTest.BILL, bills).reply(DICT, dictionary);
        mBills = BillTest.openBills("HT001");
        // Tapping the first row chooses that bill; without a choice the pay button only shows a
        // toast, as the reload case checks.
        Screens.tap(Screens.itemView(mBills.findViewById(R.id.rv_bill_list), 0));
        Screens.click(mBills, R.id.bt_pay);
        // The started intent is taken from the list's queue and launched by hand, because
        // Robolectric does not start it.
        mConfirm = shadowOf(mBills).getNextStartedActivity();
        return Screens.start(mConfirm);
    }

    /**
     * Expected order body: the amount is the same string in the total and in the single T1 item,
     * and type is the channel's code; for example order("1000200250014", "2500") puts 2500 in both
     * places.
     */
    private static String order(String type, String amount) {
        return "{\"orderType\":\"2\",\"payAmount\":\"" + amount + "\",\"payChannel\":\"1000200420001\",\"openId\":\"\","
                + "\"type\":\"" + type + "\",\"payInfoDtoList\":[{\"payAmount\":\"" + amount
                + "\",\"tid\":\"T1\",\"isDiscount\":\"1\"}]}";
    }

    @Test
    public void dictionaryShowsChannelsAndAlipayStandInLeavesTheBillUnpaid() {
        backend.reply("/mobileAPI/payController/pay", "{\"success\":true,\"data\":\"app_id=1&biz_content=T1\"}");
        ConfirmPayActivity pay = openConfirm(ONE_BILL, ALL_CHANNELS);
        // The confirm screen asks for the pay-channel dictionary under parent id 10026.
        Backend.assertJsonWithoutDevice("{\"parentDictId\":\"10026\"}", backend.lastBody(DICT));
        assertEquals("¥1500.00", text(pay, R.id.tv_pay_amount));
        // With the all-channels reply each of these views must be visible.
        for (int id : new int[]{R.id.rb_union_wechat, R.id.rb_union_alipay, R.id.rb_all_in_pay, R.id.rb_ccb,
                R.id.ll_pay_union, R.id.tv_more_pay_type}) {
            assertEquals(View.VISIBLE, pay.findViewById(id).getVisibility());
        }
        // The union pay description is the dictTypeName of the dictionary's second entry.
        assertEquals("银联支付立减5元", text(pay, R.id.tv_union_des));
        // Alipay sits behind "more pay types" while union pay or CCB is offered
        assertEquals(View.GONE, pay.findViewById(R.id.rb_alipay).getVisibility());
        // Choosing Alipay in the more-types dialog brings its radio button into view on the
        // confirm screen.
        Screens.tap(pay.findViewById(R.id.tv_more_pay_type));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rb_dialog_alipay));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rb_alipay).getVisibility());

        // Alipay is now the selection, so confirm posts to the plain pay path rather than a wap
        // path.
        Screens.click(pay, R.id.bt_confirm_pay);
        Backend.assertJsonWithoutDevice(order("1000200250002", "1500.00"), backend.lastBody("/mobileAPI/payController/pay"));
        // the order info goes to the Alipay stand-in on a worker thread, which answers unpaid
        Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Read only after the wait, so the toast reflects the pay client's answer: payment not
        // completed.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // An unfinished payment shows no success dialog and leaves the screen open.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void h5PageAnswerClosesPaymentAndReloadsBills() {
        String url = "https://pay.example/unionpay?order=1";
        // The union pay wap call returns the H5 page URL as data.
        backend.reply("/mobileAPI/payController/wap/unionpay", "{\"success\":true,\"data\":\"" + url + "\"}");
        ConfirmPayActivity pay = openConfirm(ONE_BILL, ALL_CHANNELS);
        Screens.tap(pay.findViewById(R.id.rb_union_pay));
        Screens.click(pay, R.id.bt_confirm_pay);
        Backend.assertJsonWithoutDevice(order("1000200250013", "1500.00"), backend.lastBody("/mobileAPI/payController/wap/unionpay"));
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        // The web pay screen is started for a result under this request code.
        assertEquals(75, started.requestCode);
        Intent h5 = started.intent;
        // Robolectric does not start it, so the test builds it from the intent and checks the
        // WebView loaded the given URL.
        WebViewPayActivity web = Screens.start(h5);
        WebView page = web.findViewById(R.id.wv_pay);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // the H5 page reports its outcome through the JS bridge
        ((WapPayJsHandler) shadowOf(page).getJavascriptInterface("webView")).setResultStatus("success");
        // Setting success through the bridge named webView is enough to finish the web screen; its
        // result code and intent are what the confirm screen receives next.
        assertTrue(web.isFinishing());
        assertEquals(WebViewPayActivity.RESULT_CODE, shadowOf(web).getResultCode());
        // The finished page's result is handed to the confirm screen by hand, since Robolectric
        // does not route it.
        shadowOf(pay).receiveResult(h5, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        // The success dialog is dismissed and the main looper idled first; the test expects result
        // 39 and a finishing screen only after that.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());

        // Bill loads are counted before the result, so the reload shows as exactly one more.
        long loads = backend.count(BillTest.BILL);
        // The reload returns a different bill, T2, in place of the paid T1.
        backend.reply(BillTest.BILL, "{\"success\":true,\"data\":{\"isAvailablePay\":true,\"skPlanList\":["
                + "{\"tid\":\"T2\",\"no\":\"4\",\"payAmount\":1500.0,\"rentPrice\":1500.0,\"isDiscount\":\"1\"}]}}");
        // Result 39 from the confirm screen makes the list load its bills again.
        shadowOf(mBills).receiveResult(mConfirm, 39, null);
        Backend.settle();
        // Exactly one reload follows the result.
        assertEquals(loads + 1, backend.count(BillTest.BILL));
        // the paid bill is no longer chosen: pay asks for a choice and checks nothing
        assertEquals("¥0.00", text(mBills, R.id.tv_pay_rent));
        long checks = backend.count(BillTest.CHECK);
        Screens.tap(mBills.findViewById(R.id.bt_pay));
        assertEquals("请选择待支付账单", ShadowToast.getTextOfLatestToast());
        assertEquals(checks, backend.count(BillTest.CHECK));
    }

    @Test
    public void payStopsAtItsChecksAndShowsEachChannelsAnswer() {
        String ccb = "/mobileAPI/payController/wap/ccbpay";
        backend.reply(ccb, "{\"success\":true,\"data\":\"https://pay.example/ccb?order=1\"}");
        // bits: CCB, all-in-pay and the WeChat mini program
        ConfirmPayActivity pay = openConfirm(ONE_BILL,
                "{\"success\":true,\"data\":[{\"id\":\"100260004\",\"dictTypeName\":\"001101\"}]}");
        // With this dictionary these views stay gone: no Alipay, no more-types entry and no union
        // block.
        for (int id : new int[]{R.id.rb_alipay, R.id.tv_more_pay_type, R.id.ll_pay_union, R.id.rb_union_alipay}) {
            assertEquals(View.GONE, pay.findViewById(id).getVisibility());
        }
        // Confirm with no channel chosen only shows a toast asking to choose a payment method.
        Screens.tap(pay.findViewById(R.id.bt_confirm_pay));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        // an order without a pay page
        Screens.tap(pay.findViewById(R.id.rb_all_in_pay));
        Screens.click(pay, R.id.bt_confirm_pay);
        // All-in-pay posts to its wap path; with no reply set for it, the screen reports that the
        // pre-pay order could not be obtained.
        backend.last("/mobileAPI/payController/wap/allinpay");
        assertEquals("获取预支付订单失败", ShadowToast.getTextOfLatestToast());

        // the H5 page answers failed, then cancelled
        Screens.tap(pay.findViewById(R.id.rb_ccb));
        Screens.click(pay, R.id.bt_confirm_pay);
        // The CCB page is started; its result is then fed back with pay_result fail and then
        // cancel, each giving its own toast.
        Intent h5 = shadowOf(pay).getNextStartedActivity();
        shadowOf(pay).receiveResult(h5, 76, new Intent().putExtra("pay_result", "fail"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        shadowOf(pay).receiveResult(h5, 76, new Intent().putExtra("pay_result", "cancel"));
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());

        // the mini program goes to WeChat, which is not installed here; no request is sent
        int sent = backend.requests().size();
        Screens.tap(pay.findViewById(R.id.rb_union_wechat));
        Screens.click(pay, R.id.bt_confirm_pay);
        // The missing WeChat app is reported before any request is built.
        assertEquals("您还没有没有安装微信!", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.requests().size());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void partialAmountStaysBetweenRentAndTotal() {
        String ccb = "/mobileAPI/payController/wap/ccbpay";
        // payAmount 3200 exceeds rentPrice 2000 and the modify-price flag is ON, so the amount
        // field shows, bounded by the two.
        ConfirmPayActivity pay = openConfirm("{\"success\":true,\"data\":{\"isAvailablePay\":true,\"skPlanList\":["
                        + "{\"tid\":\"T1\",\"payAmount\":3200.0,\"rentPrice\":2000.0,\"isDiscount\":\"1\","
                        + "\"isYesOrNoModifyPrice\":\"ON\"}]}}",
                "{\"success\":true,\"data\":[{\"id\":\"100260004\",\"dictTypeName\":\"001\"}]}");
        EditText money = pay.findViewById(R.id.et_pay_money);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_amount_of_this_payment).getVisibility());
        // The field starts at the full payAmount, formatted to two decimals.
        assertEquals("3200.00", money.getText().toString());
        Screens.tap(pay.findViewById(R.id.rb_ccb));
        Screens.type(money, "5000");
        Screens.tap(pay.findViewById(R.id.bt_confirm_pay));
        // 5000 is above 3200: the toast names the limit and the field resets to the maximum,
        // 3200.00.
        assertEquals("本次支付不能大于3200.0", ShadowToast.getTextOfLatestToast());
        assertEquals("3200.00", money.getText().toString());
        Screens.type(money, "1000");
        Screens.tap(pay.findViewById(R.id.bt_confirm_pay));
        // 1000 is below the 2000 rent: the toast names the floor and the field is raised to
        // 2000.00.
        assertEquals("本次支付不能低于2000.0", ShadowToast.getTextOfLatestToast());
        assertEquals("2000.00", money.getText().toString());
        // A comma makes the input unreadable as an amount, so the screen asks for the amount
        // again.
        Screens.type(money, "2,500");
        Screens.tap(pay.findViewById(R.id.bt_confirm_pay));
        assertEquals("请输入本次支付的金额", ShadowToast.getTextOfLatestToast());
        // None of the rejected amounts reached the CCB path.
        assertEquals(0, backend.count(ccb));

        Screens.type(money, "2500");
        Screens.click(pay, R.id.bt_confirm_pay);
        // The amount is posted as typed, 2500, not reformatted to two decimals.
        Backend.assertJsonWithoutDevice(order("1000200250014", "2500"), backend.lastBody(ccb));
    }
}
