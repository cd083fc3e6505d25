/*
 * Walks the invoice screens with canned replies. The lists are reached by way of customer service
 * and the invoice-service menu. Applying queries the amount path, fills IssueAnInvoiceActivity,
 * lets a title picker answer with a result, confirms, and posts the application. The app then
 * returns to the already-open lists through onNewIntent, and both tabs reload. The detail screen's
 * button either resends by email (request 3, result 4 reloads the detail) or reapplies with a
 * prefilled company form, whose inputs are validated in turn.
 */
package com.cyvilin.magpie.bill;

import static com.cyvilin.magpie.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.InvoiceConfirmInfoActivity;
import com.cyvilin.magpie.activity.InvoiceDetailsActivity;
import com.cyvilin.magpie.activity.InvoiceReceiveEmailActivity;
import com.cyvilin.magpie.activity.InvoiceStateActivity;
import com.cyvilin.magpie.activity.InvoiceTitleActivity;
import com.cyvilin.magpie.activity.IssueAnInvoiceActivity;
import com.cyvilin.magpie.utils.UIHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 14.1 to 14.4: invoice lists, applying for an invoice, its detail and re-sending it.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    static final String UNINVOICED = "/mobileAPI/v4_0/invoiceAction/get/noApplyInvoiceList";
    static final String INVOICED = "/mobileAPI/v4_0/invoiceAction/get/invoicList";
    static final String AMOUNT = "/mobileAPI/v4_0/invoiceAction/check/invoiceAmount";
    static final String DETAIL = "/mobileAPI/v4_0/invoiceAction/get/invoice";
    /**
     * One contract that has not been invoiced, with its amount, service type and lease dates.
     */
    static final String UN_LIST = "{\"success\":true,\"data\":[{\"projectName\":\"阳光花园\",\"contractId\":\"C1\","
            + "\"amount\":\"1200.00\",\"lesseeContractCode\":\"HT001\",\"serviceType\":\"1000200330007\","
            + "\"contractStartDate\":\"2024.01.01\",\"contractEndDate\":\"2024.12.31\"}]}";
    /**
     * INV1 comes from the app and has an applyDate; INV0 has isFromApp "0" and only a bookDate.
     */
    static final String INV_LIST = "{\"success\":true,\"data\":[{\"invoiceId\":\"INV1\",\"paperType\":\"电子发票\","
            + "\"contentName\":\"佣金\",\"relatedContractsNo\":\"HT001,HT002\",\"amount\":\"800.00\","
            + "\"applyDate\":\"2024.02.01\",\"appInvoiceState\":\"已开票\",\"isFromApp\":\"1\"},"
            + "{\"invoiceId\":\"INV0\",\"relatedContractsNo\":\"HT000\",\"bookDate\":\"2023.05.01\",\"isFromApp\":\"0\"}]}";
    /**
     * A personal title (titleType "2"), a masked emailAddress alongside the full emailAddressAll,
     * and invoiceBtnState "3".
     */
    static final String DETAILS = "{\"success\":true,\"data\":{\"invoiceId\":\"INV1\",\"invoiceNo\":\"No.0001\","
            + "\"title\":\"张三\",\"contractId\":\"C1\",\"titleType\":\"2\",\"mobile\":\"13800000000\","
            + "\"emailAddress\":\"te***@mail.cn\",\"emailAddressAll\":\"tenant@mail.cn\",\"projectName\":\"阳光花园\","
            + "\"serviceType\":\"1000200330007\",\"contractNo\":\"HT001\",\"contentName\":\"佣金\",\"amount\":\"800.00\","
            + "\"invoiceBtnState\":\"3\",\"applyDate\":\"2024.02.01\",\"appInvoiceState\":\"已开票\"}}";

    @Rule
    public Backend backend = new Backend();

    /**
     * Owner, customer service, invoice service, commission fee: the invoice lists.
     */
    private InvoiceStateActivity openInvoices() {
        backend.reply(PayTest.DICT, "{\"success\":true,\"data\":[{\"dictTypeName\":\"ON\"}]}");
        // Three hops, each Screens.follow returning the activity the previous screen started:
        // customer service, the invoice menu, then the lists.
        Activity service = Screens.start(Screens.startedBy(owner -> UIHelper.showCustomerService(owner, "1")));
        Screens.tap(service.findViewById(R.id.tv_invoice_service));
        Activity menu = Screens.follow(service);
        Screens.tap(menu.findViewById(R.id.ll_service_charge));
        return Screens.follow(menu);
    }

    /**
     * The generic findViewById infers RecyclerView from the return type, so callers need no cast.
     */
    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void invoiceListsShowNotInvoicedAndInvoiced() {
        // reply returns the backend, so replies for several paths chain.
        backend.reply(UNINVOICED, UN_LIST).reply(INVOICED, INV_LIST);
        InvoiceStateActivity state = openInvoices();
        // Both lists are requested with type "1", ignoring the device fields.
        Backend.assertJsonWithoutDevice("{\"type\":\"1\"}", backend.lastBody(UNINVOICED));
        View row = Screens.itemView(list(state, R.id.rv_un_invoiced_list), 0);
        // The amount gets a "¥ " prefix, the service type is shown as a content name, and the
        // lease joins the start and end dates with "-".
        assertEquals("¥ 1200.00", text(row, R.id.tv_money));
        assertEquals("佣金", text(row, R.id.tv_cost_type));
        assertEquals("HT001", text(row, R.id.tv_contract_code));
        assertEquals("2024.01.01-2024.12.31", text(row, R.id.tv_lease));

        Screens.click(state, R.id.tv_my_feedback);
        Backend.assertJsonWithoutDevice("{\"type\":\"1\"}", backend.lastBody(INVOICED));
        row = Screens.itemView(list(state, R.id.rv_invoiced_list), 0);
        assertEquals("HT001", text(row, R.id.tv_contract_code));
        // An app invoice shows its applyDate in the lease field, while the offline row at 311
        // shows its bookDate.
        assertEquals("2024.02.01", text(row, R.id.tv_lease));
        assertEquals("已开票", text(row, R.id.tv_invoice_state));
        View offline = Screens.itemView(list(state, R.id.rv_invoiced_list), 1);
        assertEquals("2023.05.01", text(offline, R.id.tv_lease));
        // An offline invoice (isFromApp "0") gives only a toast; tapping the app row opens the
        // detail with its invoiceId.
        Screens.tap(offline);
        assertEquals("线下开具发票无法查看详情", ShadowToast.getTextOfLatestToast());
        Screens.tap(row);
        Intent details = Screens.started(state, InvoiceDetailsActivity.class);
        assertEquals("INV1", details.getStringExtra("invoiceId"));
    }

    @Test
    public void applyingWithPickedTitlesSubmitsAndReturnsToTheRefreshedLists() throws Exception {
        // The amount check supplies the limit, a personal title type and two candidate titles for
        // the picker.
        backend.reply(UNINVOICED, UN_LIST).reply(INVOICED, INV_LIST).reply(AMOUNT, "{\"success\":true,\"data\":{"
                + "\"amount\":\"1200.00\",\"titleType\":\"2\",\"companyType\":\"1\",\"contractId\":\"C1\","
                + "\"lesseeContractCode\":\"HT001\",\"serviceType\":\"1000200330007\",\"title\":[\"张三\",\"李四\"]}}");
        InvoiceStateActivity state = openInvoices();
        // The row's invoice button first queries the amount path with the contract id and service
        // type.
        Screens.tap(Screens.itemView(list(state, R.id.rv_un_invoiced_list), 0).findViewById(R.id.tv_invoice));
        IssueAnInvoiceActivity issue = Screens.follow(state);
        Backend.assertJsonWithoutDevice("{\"contractId\":\"C1\",\"serviceType\":\"1000200330007\"}", backend.lastBody(AMOUNT));
        assertEquals("佣金", text(issue, R.id.tv_invoice_content));
        assertEquals("1200.00", text(issue, R.id.et_invoice_value));
        assertEquals("个人/非企业单位", text(issue, R.id.tv_invoice_title_type));
        // For a personal title, the ll_perfect section stays hidden.
        assertEquals(View.GONE, issue.findViewById(R.id.ll_perfect).getVisibility());

        Screens.type((EditText) issue.findViewById(R.id.et_input_email), "tenant@mail.cn");
        Screens.tap(issue.findViewById(R.id.tv_next_step));
        // With a valid email but no title, the next step stops at the title toast.
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());

        // the title picker: a local list, answered with result 2
        Screens.tap(issue.findViewById(R.id.tv_invoice_title));
        // The picker is started for a result with request code 1, so its answer is delivered by
        // hand at 345.
        ShadowActivity.IntentForResult picker = shadowOf(issue).getNextStartedActivityForResult();
        assertEquals(1, picker.requestCode);
        InvoiceTitleActivity titles = Screens.start(picker.intent);
        // Row 1 is tapped before row 0, and the title at 346 joins them in tap order with "/":
        // "李四/张三".
        Screens.tap(Screens.itemView(list(titles, R.id.rv_name_list), 1));
        Screens.tap(Screens.itemView(list(titles, R.id.rv_name_list), 0));
        Screens.tap(titles.findViewById(R.id.tv_done));
        shadowOf(issue).receiveResult(picker.intent, shadowOf(titles).getResultCode(), shadowOf(titles).getResultIntent());
        assertEquals("李四/张三", text(issue, R.id.tv_invoice_title));

        // The amount "1000" is shown as "1000.00" on the confirm screen.
        Screens.type((EditText) issue.findViewById(R.id.et_invoice_value), "1000");
        Screens.tap(issue.findViewById(R.id.tv_next_step));
        InvoiceConfirmInfoActivity confirm = Screens.follow(issue);
        assertEquals("李四/张三", text(confirm, R.id.tv_invoice_title));
        assertEquals("1000.00", text(confirm, R.id.tv_invoice_money));
        assertEquals("佣金", text(confirm, R.id.tv_invoice_name));
        // A personal title hides the tax number row.
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_tax_number).getVisibility());

        // A new list is registered before submitting, so the reload after returning shows HT009.
        backend.reply(UNINVOICED, UN_LIST.replace("HT001", "HT009"));
        Screens.click(confirm, R.id.tv_submit_applications);
        // For a personal title the bank and phone fields go empty, the contract id and number come
        // from the amount reply, and contentType carries the serviceType.
        Backend.assertJsonWithoutDevice("{\"paperType\":\"1000900390001\",\"titleType\":\"2\",\"title\":\"李四/张三\",\"amount\":\"1000.00\","
                        + "\"phoneNum\":\"\",\"address\":\"\",\"openBank\":\"\",\"bankAccount\":\"\",\"relatedContractsId\":\"C1\","
                        + "\"relatedContractsNo\":\"HT001\",\"companyType\":\"1\",\"emailAddress\":\"tenant@mail.cn\","
                        + "\"contentType\":\"1000200330007\"}",
                backend.lastBody("/mobileAPI/v4_0/invoiceAction/apply/invoice"));

        // back to the lists already open (singleTask), on the invoiced tab; both tabs reload
        Intent back = shadowOf(confirm).getNextStartedActivity();
        // The return intent selects the invoiced tab (index 1).
        assertEquals("1", back.getStringExtra("invoice_code"));
        assertEquals(1, back.getIntExtra("select_index", 0));
        ActivityInfo info = state.getPackageManager().getActivityInfo(back.getComponent(), PackageManager.GET_META_DATA);
        // The lists are declared singleTask, so returning delivers onNewIntent to the open
        // instance instead of creating a new one; the test calls it directly.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // The count is taken before, to prove exactly one reload of the invoiced list.
        long invoicedLoads = backend.count(INVOICED);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(state, back);
        Backend.settle();
        ViewPager pages = state.findViewById(R.id.vp_invoice_state);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(invoicedLoads + 1, backend.count(INVOICED));
        Screens.click(state, R.id.tv_i_want_feedback);
        // the new list replaces the old rows
        assertEquals(1, list(state, R.id.rv_un_invoiced_list).getAdapter().getItemCount());
        assertEquals("HT009", text(Screens.itemView(list(state, R.id.rv_un_invoiced_list), 0), R.id.tv_contract_code));
    }

    private InvoiceDetailsActivity openDetails(String json) {
        backend.reply(DETAIL, json);
        return Screens.start(Screens.startedBy(invoiced -> UIHelper.showInvoiceDetails(invoiced, "INV1")));
    }

    @Test
    public void invoiceDetailShowsTheApplication() {
        InvoiceDetailsActivity details = openDetails(DETAILS);
        Backend.assertJsonWithoutDevice("{\"invoiceId\":\"INV1\"}", backend.lastBody(DETAIL));
        assertEquals("No.0001", text(details, R.id.tv_invoice_num));
        assertEquals("已开票", text(details, R.id.tv_invoice_status));
        assertEquals("te***@mail.cn", text(details, R.id.tv_email));
        // titleType "2" is shown as a personal title, and the tax number row is hidden.
        assertEquals("个人", text(details, R.id.tv_invoice_title_type));
        assertEquals(View.GONE, details.findViewById(R.id.ll_tax_number).getVisibility());
        assertEquals("张三", text(details, R.id.tv_invoice_title));
        assertEquals("800.00", text(details, R.id.tv_invoice_money));
        assertEquals("HT001", text(details, R.id.tv_contract_code));
        assertEquals("阳光花园", text(details, R.id.tv_plot_name));
        // invoiceBtnState "3" labels the button as resend.
        assertEquals("重新发送", text(details, R.id.tv_resend_invoice));
        Screens.tap(details.findViewById(R.id.tv_resend_invoice));
        Intent email = Screens.started(details, InvoiceReceiveEmailActivity.class);
        // The resend screen gets the full emailAddressAll, not the masked address that is shown.
        assertEquals("tenant@mail.cn", email.getStringExtra("email"));
    }

    @Test
    public void resendByEmailRefreshesTheDetail() {
        String send = "/mobileAPI/v4_0/invoiceAction/send/invoice";
        InvoiceDetailsActivity details = openDetails(DETAILS);
        Screens.tap(details.findViewById(R.id.tv_resend_invoice));
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        // Resend is started with request code 3; result code 4 at 424 marks a successful send.
        assertEquals(3, started.requestCode);
        InvoiceReceiveEmailActivity resend = Screens.start(started.intent);
        EditText address = resend.findViewById(R.id.et_receive_email);
        assertEquals("tenant@mail.cn", address.getText().toString());
        Screens.tap(resend.findViewById(R.id.tv_alter));
        Screens.tap(resend.findViewById(R.id.tv_confirm));
        // After tv_alter, confirming with the field as it then stands gives the invalid-address
        // toast and sends nothing.
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.count(send));

        Screens.type(address, "new@mail.cn");
        Screens.click(resend, R.id.tv_confirm);
        Backend.assertJsonWithoutDevice("{\"invoiceId\":\"INV1\",\"email\":\"new@mail.cn\"}", backend.lastBody(send));
        assertEquals(4, shadowOf(resend).getResultCode());
        // The detail reloads when it receives the result, so the changed reply must be registered
        // before the delivery at 426.
        backend.reply(DETAIL, DETAILS.replace("te***@mail.cn", "ne***@mail.cn"));
        shadowOf(details).receiveResult(started.intent, shadowOf(resend).getResultCode(), shadowOf(resend).getResultIntent());
        Backend.settle();
        assertEquals("ne***@mail.cn", text(details, R.id.tv_email));
    }

    @Test
    public void reapplyingFromTheDetailPrefillsACompanyFormAndChecksIt() throws Exception {
        // invoiceBtnState "2" and a company title type with a tax number and address turn the
        // button into reapply.
        InvoiceDetailsActivity details = openDetails(DETAILS.replace("\"invoiceBtnState\":\"3\"", "\"invoiceBtnState\":\"2\"")
                .replace("\"titleType\":\"2\"", "\"titleType\":\"1\",\"taxNo\":\"91110000X\",\"address\":\"北京\""));
        assertEquals("公司", text(details, R.id.tv_invoice_title_type));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_tax_number).getVisibility());
        // No bank fields were sent, so the bank row stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.ll_bank_name).getVisibility());
        // Registered after opening, because the amount path is only queried when reapply is
        // tapped.
        backend.reply(AMOUNT, "{\"success\":true,\"data\":{\"amount\":\"1200.00\",\"titleType\":\"1\","
                + "\"contractId\":\"C1\",\"serviceType\":\"1000200330010\",\"title\":[\"某某公司\"]}}");
        assertEquals("重新申请", text(details, R.id.tv_resend_invoice));
        Screens.tap(details.findViewById(R.id.tv_resend_invoice));
        IssueAnInvoiceActivity issue = Screens.follow(details);
        // A different serviceType maps to a different content label than in the apply test.
        assertEquals("违约金", text(issue, R.id.tv_invoice_content));
        // The title comes from the amount reply's list, not from the detail's title, while the tax
        // number and full email come from the detail.
        assertEquals("某某公司", text(issue, R.id.tv_invoice_title));
        assertEquals("91110000X", text(issue, R.id.et_tax_number));
        assertEquals("tenant@mail.cn", text(issue, R.id.et_input_email));
        assertEquals(View.VISIBLE, issue.findViewById(R.id.ll_tax_number).getVisibility());
        Screens.tap(issue.findViewById(R.id.tv_spread_out));
        // Spreading out reveals the extra company fields, prefilled with the detail's address.
        assertEquals(View.VISIBLE, issue.findViewById(R.id.ll_perfect_input_info).getVisibility());
        assertEquals("北京", text(issue, R.id.et_enterprise_address));

        EditText amount = issue.findViewById(R.id.et_invoice_value);
        // Each pair is an input and the toast it must produce: empty, zero, and 5000, which
        // exceeds the 1200.00 limit.
        String[][] checks = {{"", "请输入开票金额"}, {"0", "请输入正确格式的金额"},
                {"5000", "您输入的金额大于可开发票的金额,已重置为可开发票金额!"}};
        for (String[] check : checks) {
            Screens.type(amount, check[0]);
            Screens.tap(issue.findViewById(R.id.tv_next_step));
            assertEquals(check[1], ShadowToast.getTextOfLatestToast());
        }
        // The over-limit amount was reset to the available 1200.00.
        assertEquals("1200.00", amount.getText().toString());
        Screens.type((EditText) issue.findViewById(R.id.et_tax_number), "");
        Screens.tap(issue.findViewById(R.id.tv_next_step));
        // A company title requires a tax number.
        assertEquals("请输入税号", ShadowToast.getTextOfLatestToast());
        Screens.type((EditText) issue.findViewById(R.id.et_tax_number), "91110000X");
        Screens.type((EditText) issue.findViewById(R.id.et_input_email), "tenant@mail");
        Screens.tap(issue.findViewById(R.id.tv_next_step));
        // An address without a dot in its domain is rejected.
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        Screens.type((EditText) issue.findViewById(R.id.et_input_email), "tenant@mail.cn");
        Screens.tap(issue.findViewById(R.id.tv_next_step));
        InvoiceConfirmInfoActivity confirm = Screens.follow(issue);
        assertEquals("91110000X", text(confirm, R.id.tv_tax_number));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_enterprise_address).getVisibility());
        Screens.click(confirm, R.id.tv_submit_applications);
        // The reapplication carries the detail's invoiceId in the parsed body sent to the apply
        // path.
        assertEquals("INV1", backend.sent("/mobileAPI/v4_0/invoiceAction/apply/invoice").getString("invoiceId"));
    }
}
