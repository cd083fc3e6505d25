/*
 * Drives ContractBillActivity with canned replies on the bill path. Opening the screen loads the
 * unpaid page with payStatus "1", and switching tabs loads the paid page with "2". Selecting rows
 * sums their amounts into the pay bar. Pay posts the selection to the check path and then starts
 * ConfirmPayActivity, unless nothing is selected, the server disables paying, or the bill is of
 * the kind that opens CancellationPaymentActivity.
 */
package com.cyvilin.magpie.bill;

import static com.cyvilin.magpie.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.CancellationPaymentActivity;
import com.cyvilin.magpie.activity.ConfirmPayActivity;
import com.cyvilin.magpie.activity.ContractBillActivity;
import com.cyvilin.magpie.fragment.PrepaidBillFragment;
import com.cyvilin.magpie.utils.UIHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 13.1 and 13.2: a contract's bills, unpaid and paid, and the start of paying.
 */
@RunWith(RobolectricTestRunner.class)
public class BillTest {
    static final String BILL = "/mobileAPI/v4_0/appContractAction/bill";
    static final String CHECK = "/mobileAPI/payController/pay/checkTradePayInfo";
    /**
     * Two unpaid plans: T1 has a period number and a date range, and T2 has only a name.
     * isAvailablePay is true, so the pay bar is shown.
     */
    static final String BILLS = "{\"success\":true,\"data\":{\"isAvailablePay\":true,\"skPlanList\":["
            + "{\"tid\":\"T1\",\"no\":\"3\",\"payAmount\":1500.0,\"rentPrice\":1500.0,\"isDiscount\":\"1\","
            + "\"status\":\"待支付\",\"dateStartEnd\":\"2024.01.01-2024.01.31\"},"
            + "{\"tid\":\"T2\",\"skName\":\"水电费\",\"payAmount\":200.0,\"isDiscount\":\"2\"}]}}";

    @Rule
    public Backend backend = new Backend();

    /**
     * The bill screen as MyContractActivity opens it for a contract.
     */
    static ContractBillActivity openBills(String contractCode) {
        // Each call opens a fresh screen that loads with whatever reply is registered for BILL at
        // that moment.
        return Screens.start(Screens.startedBy(host -> UIHelper.showContractBill(host, contractCode)));
    }

    @Test
    public void unpaidBillsAreChosenAndCheckedBeforeConfirmPay() {
        backend.reply(BILL, BILLS);
        ContractBillActivity bills = openBills("HT001");
        // Opening the screen requests the unpaid bills (payStatus "1") for the given contract
        // code; the device fields are ignored in the comparison.
        Backend.assertJsonWithoutDevice("{\"lesseeContractCode\":\"HT001\",\"payStatus\":\"1\"}", backend.lastBody(BILL));
        RecyclerView list = bills.findViewById(R.id.rv_bill_list);
        View first = Screens.itemView(list, 0);
        // The label is built from "no" (3), and payAmount 1500.0 is shown grouped with no decimals
        // as "1,500".
        assertEquals("第3期房租", text(first, R.id.tv_stage));
        assertEquals("1,500", text(first, R.id.tv_bill_amount));
        assertEquals("2024.01.01-2024.01.31", text(first, R.id.tv_bill_date));
        // A plan without "no" shows its skName as the label instead.
        assertEquals("水电费", text(Screens.itemView(list, 1), R.id.tv_stage));
        assertEquals(View.VISIBLE, bills.findViewById(R.id.ll_bottom).getVisibility());

        Screens.tap(first);
        Screens.tap(Screens.itemView(list, 1));
        // Both rows are now selected: 1500 + 200 = 1700, shown as "¥1,700.00".
        assertEquals("¥1,700.00", text(bills, R.id.tv_pay_rent));
        Screens.click(bills, R.id.bt_pay);
        // The total and each selected plan's payAmount are sent as strings with one decimal, tid
        // and isDiscount are copied from the list, and openId is empty.
        Backend.assertJsonWithoutDevice("{\"orderType\":\"2\",\"payAmount\":\"1700.0\",\"payChannel\":\"1000200420001\",\"openId\":\"\","
                + "\"payInfoDtoList\":[{\"payAmount\":\"1500.0\",\"tid\":\"T1\",\"isDiscount\":\"1\"},"
                + "{\"payAmount\":\"200.0\",\"tid\":\"T2\",\"isDiscount\":\"2\"}]}", backend.lastBody(CHECK));
        Intent confirm = Screens.started(bills, ConfirmPayActivity.class);
        // Both selected bill models travel to the confirm screen as a parcelable list under
        // "bill_model".
        assertEquals(2, confirm.getParcelableArrayListExtra("bill_model").size());
    }

    @Test
    public void paidTabLoadsWhenShown() {
        backend.reply(BILL, BILLS);
        ContractBillActivity bills = openBills("HT001");
        // Registered after opening, so only the load triggered by the tab switch gets this reply;
        // the paid plan carries a string "amount" rather than payAmount.
        backend.reply(BILL, "{\"success\":true,\"data\":{\"skPlanList\":[{\"no\":\"1\",\"amount\":\"1500.00\","
                + "\"status\":\"已支付\",\"dateStartEnd\":\"2023.12.01-2023.12.31\"}]}}");
        // Showing the paid tab triggers its load with payStatus "2".
        Screens.click(bills, R.id.tv_my_feedback);
        Backend.assertJsonWithoutDevice("{\"lesseeContractCode\":\"HT001\",\"payStatus\":\"2\"}", backend.lastBody(BILL));
        // The fragment is found by type, because the manager holds more than one page.
        View paidPage = bills.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PrepaidBillFragment).findFirst().get().getView();
        View row = Screens.itemView(paidPage.findViewById(R.id.rv_bill_list), 0);
        assertEquals("第1期房租", text(row, R.id.tv_stage));
        // The paid amount string is shown as sent, unlike the grouped format on the unpaid page.
        assertEquals("1500.00", text(row, R.id.tv_bill_amount));
        assertEquals("已支付", text(row, R.id.tv_bill_state));
        assertFalse(paidPage.findViewById(R.id.bt_pay).isShown());
    }

    @Test
    public void payNeedsAChoiceAndFollowsTheServerFlags() {
        // nothing chosen: a message, no check
        backend.reply(BILL, BILLS);
        ContractBillActivity bills = openBills("HT001");
        // With no row selected, pay only shows the toast; the final assertion confirms no check
        // was posted.
        Screens.tap(bills.findViewById(R.id.bt_pay));
        assertEquals("请选择待支付账单", ShadowToast.getTextOfLatestToast());

        // the server's flag off: the bills are listed without the pay bar
        String cancellationBill = "{\"tid\":\"T9\",\"payAmount\":900.0,\"skType\":\"1000200339999\",\"cfContractId\":\"CF9\"}";
        backend.reply(BILL, "{\"success\":true,\"data\":{\"isAvailablePay\":false,\"skPlanList\":[" + cancellationBill + "]}}");
        bills = openBills("HT002");
        assertEquals(View.VISIBLE, bills.findViewById(R.id.rv_bill_list).getVisibility());
        // With isAvailablePay false, the list still shows but the pay bar is hidden.
        assertEquals(View.GONE, bills.findViewById(R.id.ll_bottom).getVisibility());

        // a cancellation bill opens the cancellation payment of its contract instead of the check
        // (pay is tapped where the bar shows: the code shows it only with isAvailablePay)
        backend.reply(BILL, "{\"success\":true,\"data\":{\"isAvailablePay\":true,\"skPlanList\":[" + cancellationBill + "]}}");
        bills = openBills("HT002");
        // The plan's skType together with its cfContractId route pay to
        // CancellationPaymentActivity, which receives that contract id.
        Screens.tap(Screens.itemView(bills.findViewById(R.id.rv_bill_list), 0));
        Screens.tap(bills.findViewById(R.id.bt_pay));
        Intent cancellation = Screens.started(bills, CancellationPaymentActivity.class);
        assertEquals("CF9", cancellation.getStringExtra("contractId"));

        // a failure envelope: its error, and the empty view
        backend.reply(BILL, "{\"success\":false,\"code\":500,\"error\":\"合同不存在\"}");
        bills = openBills("HT003");
        // A failure envelope's "error" text becomes the toast, the list is hidden, and the empty
        // view is shown.
        assertEquals("合同不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bills.findViewById(R.id.rv_bill_list).getVisibility());
        assertEquals(View.VISIBLE, bills.findViewById(R.id.tv_bill_empty).getVisibility());
        // None of the three flows above ever posts to the check path.
        assertEquals(0, backend.count(CHECK));
    }
}
