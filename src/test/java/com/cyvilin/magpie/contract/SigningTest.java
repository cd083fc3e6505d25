/*
 * Walks the online signing screens against canned replies. Agreeing to the terms leads to the
 * signing-info screen, or first to an extra-terms screen when a dictionary switch is on. There the
 * first payment is kept within the server's minimum and maximum before the reservation is saved.
 * Then come one terms PDF screen per contract id, a credit check on the last one, the handwritten
 * signature and the pay screen. setUp logs in and registers the charge info and a PDF body, and
 * each test registers its other replies before the action that sends them. The error paths covered
 * are reported wrong info, a refused credit check, denied storage, a paid-up contract and an
 * expired one.
 */
package com.cyvilin.magpie.contract;

import static com.cyvilin.magpie.Backend.assertJson;
import static com.cyvilin.magpie.Backend.ok;
import static com.cyvilin.magpie.Screens.click;
import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.start;
import static com.cyvilin.magpie.Screens.text;
import static com.cyvilin.magpie.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.ContractTermsActivity;
import com.cyvilin.magpie.activity.MyContractActivity;
import com.cyvilin.magpie.activity.SignConfirmActivity;
import com.cyvilin.magpie.activity.SignConfirmPayActivity;
import com.cyvilin.magpie.activity.SignHandNameActivity;
import com.cyvilin.magpie.activity.SignTermsActivity;
import com.cyvilin.magpie.activity.SignYqTermsActivity;
import com.cyvilin.magpie.activity.SingInfoWrongActivity;
import com.cyvilin.magpie.widget.CountDownView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Online signing: terms (10.8), signing info and first amount (10.9), wrong info (10.10), the
 * contract terms PDFs (10.11), the handwritten signature (10.12) and the first instalment's pay
 * screen (10.13).
 */
@RunWith(RobolectricTestRunner.class)
public class SigningTest {
    private static final String DICT = "/mobileAPI/v4_0/userAppConfigAction/getTenantDictData";
    private static final String CHARGE = "/mobileAPI/v4_0/appCfContractAction/showChargeInfo";
    private static final String PDF = "/mobileAPI/v4_0/appCfContractAction/getNoSignPdfElectronicContract";
    private static final String INIT_BILL = "/mobileAPI/v4_0/appCfContractAction/initBill";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Screens.login("tenant", "tok");
        // cfContractId holds two ids, so two terms screens follow. The amount range is 1000 to
        // 4000, starting at thisPaymentAoumt 3000. signingCycle 14 is shown as 1年2月, that is 12 +
        // 2 months.
        backend.reply(CHARGE, ok("{'cfContractId':'C1,C2','customerName':'张三','mobile':'13800000000','adminAddress':'朝阳路1号',"
                + "'roomName':'A室','rentPrice':'3000','payType':'押一付三','totalFee':'12000','thisPaymentAoumt':'3000',"
                + "'minPaymentAoumt':1000,'maxPaymentAoumt':4000,'signingCycle':14,'firstCharge':[{'capitalTypeName':'租金','amount':'9000'},{'capitalTypeName':'押金','amount':'3000'}]}"));
        // A minimal PDF body for the terms screens to open.
        backend.file("mobileAPI_v4_0_appCfContractAction_getNoSignPdfElectronicContract.pdf", "%PDF-1.4 /Type /Page".getBytes());
    }

    /**
     * Always passes contractId C1. The varargs become the String[] extra contractId2, which is
     * empty when no id is given.
     */
    private static <T extends Activity> T startSigning(Class<T> type, String... contractIds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("contractId", "C1")
                .putExtra("contractId2", contractIds);
        return start(intent);
    }

    @Test
    public void termsInfoAndAmountLeadThroughEachContractsTermsToTheSignature() {
        // An empty dictionary leaves the extra-terms switch off, so agreeing goes straight to
        // SignConfirmActivity.
        backend.reply(DICT, ok("[]"));
        SignTermsActivity terms = startSigning(SignTermsActivity.class);
        assertJson("{'parentDictId':'100410006'}", backend.lastBody(DICT));
        // The terms page is loaded from the server address the test takes from the magpie.server
        // system property.
        assertEquals(System.getProperty("magpie.server") + "/mobileAPI/v4_0/appCfContractAction/showSignTerms",
                shadowOf((WebView) terms.findViewById(R.id.wv_sign_terms)).getLastLoadedUrl());

        click(terms, R.id.tv_agree);
        SignConfirmActivity confirm = follow(terms, SignConfirmActivity.class);
        assertJson("{'contractId':'C1'}", backend.lastBody(CHARGE));
        // The address and the room name are joined with no separator.
        assertEquals("朝阳路1号A室", text(confirm, R.id.tv_house_name));
        assertEquals("3000元/月", text(confirm, R.id.tv_house_prince));
        assertEquals("1年2月", text(confirm, R.id.tv_live_time));
        // one row per fee, the deposit under the rent
        View deposit = Screens.reachable(((ViewGroup) confirm.findViewById(R.id.sign_confirm_pay_detail)).getChildAt(1));
        assertEquals("押金", text(deposit, R.id.tv_item_key));
        // The field starts at thisPaymentAoumt 3000 and gains two decimals once it is changed.
        assertEquals("3000", text(confirm, R.id.et_custom_money));
        // steps of 500 within 1000..4000
        click(confirm, R.id.iv_add);
        // One press adds 500: 3000 becomes 3500.00.
        assertEquals("3500.00", text(confirm, R.id.et_custom_money));
        click(confirm, R.id.iv_add);
        click(confirm, R.id.iv_add);
        // Two more presses would reach 4500, but the value is held at maxPaymentAoumt 4000.
        assertEquals("4000.00", text(confirm, R.id.et_custom_money));
        type(confirm, R.id.et_custom_money, "500");
        click(confirm, R.id.tv_confirm_info);
        // 500 is below minPaymentAoumt 1000. The toast shows the minimum as 1000.0, and the field
        // is reset to it.
        assertEquals("输入金额不能小于1000.0元", ShadowToast.getTextOfLatestToast());
        assertEquals("1000.00", text(confirm, R.id.et_custom_money));
        click(confirm, R.id.tv_confirm_info);
        Screens.confirmDialog();
        // payAmount is totalFee 12000, and thisPaymentAoumt is the reset amount 1000.0.
        assertJson("{'contractId':'C1','payAmount':'12000','thisPaymentAoumt':'1000.0'}",
                backend.lastBody("/mobileAPI/v4_0/appCfContractAction/saveReserveOrderPlan"));

        // one terms screen per contract id, the signed one first
        ContractTermsActivity first = follow(confirm, ContractTermsActivity.class);
        // The first screen asks for C1's electronic contract as an image.
        assertJson("{'cfContractId':'C1','pdfkbn':'1','sckbn':'CF','pdfImageKbn':'image','phoneType':'android','signKbn':'1'}",
                backend.lastBody("/mobileAPI/v4_0/appCfContractAction/getElectronicContract"));
        assertJson("{'contractId':'C1','isHasSign':'0'}", backend.lastBody(PDF));
        // The bottom bar with the sign button is shown on the first screen.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_bottom).getVisibility());
        click(first, R.id.tv_confirm_sign);
        // Confirming the first contract opens a second terms screen for C2.
        ContractTermsActivity second = follow(first, ContractTermsActivity.class);
        assertJson("{'contractId':'C2','isHasSign':'0'}", backend.lastBody(PDF));
        // the last one: the credit-rent city checks the loan contract first
        click(second, R.id.tv_confirm_sign);
        // The check is sent for the main contract C1, not for C2.
        assertJson("{'contractId':'C1'}", backend.lastBody("/mobileAPI/v4_0/appCfContractAction/checkLoanContractCanContinue"));
        // The signature screen receives C1 as its contractId extra.
        assertEquals("C1", follow(second, SignHandNameActivity.class).getIntent().getStringExtra("contractId"));
    }

    @Test
    public void extraTermsAreAskedWhenSwitchedOnAndDeclineLeadsToTheList() {
        // A dictionary entry whose dictTypeName is ON sends agreement through SignYqTermsActivity.
        backend.reply(DICT, ok("[{'id':'1004100060001','dictTypeName':'ON'}]"));
        SignTermsActivity terms = startSigning(SignTermsActivity.class);
        click(terms, R.id.tv_agree);
        SignYqTermsActivity extra = follow(terms, SignYqTermsActivity.class);
        click(extra, R.id.btn_yes);
        // Yes continues to the signing-info screen; no asks for confirmation and then opens the
        // contract list.
        Screens.started(extra, SignConfirmActivity.class);
        click(extra, R.id.btn_no);
        Screens.confirmDialog();
        Screens.started(extra, MyContractActivity.class);
    }

    @Test
    public void wrongSigningInfoIsReported() {
        SignConfirmActivity confirm = startSigning(SignConfirmActivity.class);
        click(confirm, R.id.tv_signing_wrong);
        SingInfoWrongActivity wrong = follow(confirm, SingInfoWrongActivity.class);
        // The padded text is sent trimmed as cancelCause, with flag N.
        type(wrong, R.id.et_wrong_content, " 面积不对 ");
        click(wrong, R.id.tv_commit);
        assertJson("{'cfContractId':'C1','flag':'N','cancelCause':'面积不对'}",
                backend.lastBody("/mobileAPI/v4_0/cfContractPaperlessAction/updateCfContractAppStatus"));
        // After the report, the screen opens the contract list and finishes itself.
        Screens.started(wrong, MyContractActivity.class);
        assertTrue(wrong.isFinishing());
    }

    @Test
    public void failedCreditCheckShowsTheServerMessage() {
        // A raw failure body with success false, whose msg is shown in a dialog.
        backend.reply("/mobileAPI/v4_0/appCfContractAction/checkLoanContractCanContinue",
                "{\"success\":false,\"code\":500,\"msg\":\"贷款合同未完成\"}");
        // C1 is the only contractId2 entry, so this is the last terms screen and its sign button
        // runs the credit check.
        ContractTermsActivity terms = startSigning(ContractTermsActivity.class, "C1");
        click(terms, R.id.tv_confirm_sign);
        assertEquals("贷款合同未完成", Screens.dialogMessage());
        // A failed check starts no further screen.
        assertEquals(null, shadowOf(terms).getNextStartedActivity());
    }

    @Test
    public void refusedStorageClosesTheLoadingDialog() {
        // Denied before start, so the permission request made on opening happens while the loading
        // dialog is showing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContractTermsActivity terms = startSigning(ContractTermsActivity.class, "C1");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        int request = shadowOf(terms).getLastRequestedPermission().requestCode;
        // The request is answered as denied: a toast explains it and the loading dialog is closed.
        terms.onRequestPermissionsResult(request, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(terms.getString(R.string.permission_not_see_contract), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signatureConfirmsTheContractAndOpensThePayScreen() throws Exception {
        SignHandNameActivity hand = startSigning(SignHandNameActivity.class);
        click(hand, R.id.tv_complete_sign_name);
        // Confirming before anything is drawn gives only the please_sign toast.
        assertEquals(hand.getString(R.string.please_sign), ShadowToast.getTextOfLatestToast());

        backend.reply("/mobileAPI/v4_0/appSignatureAction/sign", ok("{'contractId':'C1'}"));
        backend.reply("/mobileAPI/v4_0/cfContractPaperlessAction/updateCfContractAppStatus", ok("{'list':[]}"));
        // remainingTime 125000 read as milliseconds is 2 min 5 s, which is why the countdown's
        // minute shows 02.
        backend.reply(INIT_BILL, ok("{'contractId':'C1','totalAccount':3000,'remainingTime':'125000','protectedTime':'30',"
                + "'skPlanList':[{'capitalTypeName':'租金','amount':'3000'}],'skPlanPayList':[{'capitalTypeName':'租金','amount':'3000','payAmount':'3000'}]}"));
        Screens.sign(hand, R.id.shv_sign_name);
        click(hand, R.id.tv_complete_sign_name);
        // The one confirmation leads to the sign, confirmContract, status update and initBill
        // requests, all checked below.
        Screens.confirmDialog();
        JSONObject signed = backend.sent("/mobileAPI/v4_0/appSignatureAction/sign");
        // The token goes in the body with a Bearer prefix.
        assertEquals("Bearer tok", signed.getString("token"));
        assertEquals("C1", signed.getString("contractId"));
        // The drawn signature produces a non-empty signStr.
        assertTrue(signed.getString("signStr").length() > 0);
        assertJson("{'contractId':'C1'}", backend.lastBody("/mobileAPI/v4_0/appCfContractAction/confirmContract"));
        // Signing reports status Y with an empty cancel cause, unlike the wrong-info report's N.
        assertJson("{'cfContractId':'C1','flag':'Y','cancelCause':''}",
                backend.lastBody("/mobileAPI/v4_0/cfContractPaperlessAction/updateCfContractAppStatus"));
        assertJson("{'contractId':'C1'}", backend.lastBody(INIT_BILL));

        SignConfirmPayActivity pay = follow(hand, SignConfirmPayActivity.class);
        // totalAccount 3000 is shown as ¥3000.0.
        assertEquals("¥3000.0", text(pay, R.id.tv_pay_amount));
        assertEquals("02", Screens.reachable((CountDownView) pay.findViewById(R.id.cdv_time)).getMinute());
        click(pay, R.id.bt_confirm_pay);
        // Paying with no pay type chosen only shows a toast.
        assertEquals(pay.getString(R.string.select_pay_type), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidUpContractAtPaymentOpensTheListWithoutTheSpinner() {
        backend.reply("/mobileAPI/v4_0/appContractAction/list", ok("[{'cf_contract_id':'C1','lesseeContractCode':'HT001','contractState':'待支付'}]"));
        // totalAccount 0 means nothing is left to pay. The test expects a toast and the list
        // reopened, with the loading dialog closed.
        backend.reply(INIT_BILL, ok("{'contractId':'C1','totalAccount':0}"));
        MyContractActivity list = start(MyContractActivity.class);
        click(Screens.itemView(list.findViewById(R.id.rv_contract_list), 0), R.id.tv_04);
        assertEquals("您的合同已签约完成~", ShadowToast.getTextOfLatestToast());
        Screens.started(list, MyContractActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void expiredContractAtPaymentShowsTheExpiryDialog() {
        backend.reply("/mobileAPI/v4_0/appContractAction/list", ok("[{'cf_contract_id':'C1','lesseeContractCode':'HT001','contractState':'待支付'}]"));
        // The code comes as the string "509", and the error field is shown in the hint dialog.
        backend.reply(INIT_BILL, "{\"success\":false,\"code\":\"509\",\"error\":\"合同已作废\"}");
        MyContractActivity list = start(MyContractActivity.class);
        View row = Screens.itemView(list.findViewById(R.id.rv_contract_list), 0);
        // A row in state 待支付 shows the pay button text 去支付.
        assertEquals("去支付", Screens.text(row, R.id.tv_04));
        click(row, R.id.tv_04);
        assertEquals("合同已作废", Screens.text(Screens.latestDialogView(), R.id.tv_hint_content));
    }
}
