/*
 * Follows lease termination from a one-row list, where the cfjyBtn and cfjyId fields make tv_02
 * read 退租确认. The notice, agreement and cost details screens fetch the same agreement path with
 * different agreementkbn values, and setUp registers a small PDF under that path's file name for
 * all of them. The costs, signature and pay screens run in order. cfjyCheckConfirmState then gets
 * flag Y after signing, or flag N with the typed cause when the information is reported wrong.
 */
package com.cyvilin.magpie.contract;

import static com.cyvilin.magpie.Backend.assertJson;
import static com.cyvilin.magpie.Backend.ok;
import static com.cyvilin.magpie.Screens.click;
import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.itemView;
import static com.cyvilin.magpie.Screens.start;
import static com.cyvilin.magpie.Screens.text;
import static com.cyvilin.magpie.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.AgreementConfirmActivity;
import com.cyvilin.magpie.activity.CancellationPaymentActivity;
import com.cyvilin.magpie.activity.CostConfirmActivity;
import com.cyvilin.magpie.activity.InfoWrongActivity;
import com.cyvilin.magpie.activity.LeasebackDetailsActivity;
import com.cyvilin.magpie.activity.MyContractActivity;
import com.cyvilin.magpie.activity.RescissionConfirmActivity;
import com.cyvilin.magpie.activity.RescissionSignConfirmActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Lease termination (11.1-11.5): from the list's termination button through the agreement, the
 * costs and the signature to the pay screen, and the "wrong" reports on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class RescissionTest {
    /**
     * One path serves the notice, the agreement and the cost details, told apart only by
     * agreementkbn.
     */
    private static final String AGREEMENT = "/mobileAPI/v4_0/appCfContractAction/getCFJYAgreement";
    /**
     * Records the tenant's answer on the termination; jyState differs with the step that sends it.
     */
    private static final String CONFIRM_STATE = "/mobileAPI/v4_0/appCfContractAction/cfjyCheckConfirmState";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Screens.login("tenant", "tok");
        backend.file("mobileAPI_v4_0_appCfContractAction_getCFJYAgreement.pdf", "%PDF-1.4 /Type /Page".getBytes());
    }

    private RescissionConfirmActivity rescission() {
        // cfjyId J1 is carried through to every confirm-state body.
        backend.reply("/mobileAPI/v4_0/appContractAction/list", ok("[{'cf_contract_id':'C3','lesseeContractCode':'HT003',"
                + "'contractState':'解约待确认','cfjyBtn':'1','cfjyId':'J1'}]"));
        MyContractActivity list = start(MyContractActivity.class);
        View row = itemView(list.findViewById(R.id.rv_contract_list), 0);
        assertEquals("退租确认", text(row, R.id.tv_02));
        Screens.tap(row.findViewById(R.id.tv_02));
        RescissionConfirmActivity rescission = follow(list, RescissionConfirmActivity.class);
        assertJson("{'cfContractId':'C3','agreementkbn':'10012000200010001'}", backend.lastBody(AGREEMENT));
        return rescission;
    }

    @Test
    public void terminationIsAgreedCostedSignedAndEndsAtThePayScreen() throws Exception {
        RescissionConfirmActivity rescission = rescission();
        click(rescission, R.id.tv_confirm);
        AgreementConfirmActivity agreement = follow(rescission, AgreementConfirmActivity.class);
        assertJson("{'cfContractId':'C3','agreementkbn':'10012000200010002'}", backend.lastBody(AGREEMENT));

        // tzxx fills the date and type, fyhj the total and totalPayAmountState, and ys and yt the
        // receivable and refundable lists.
        backend.reply("/mobileAPI/v4_0/appCfContractAction/cfjyConfirmExpenses", ok("{'tzxx':{'jyTypeName':'正常退租','preRentDate':'2025-01-01'},"
                + "'fyhj':{'name':'合计','value':'300.00','totalPayAmountState':'1'},"
                + "'ys':[{'name':'应收','value':'800.00','list':[{'name':'租金','value':'800.00'}]}],"
                + "'yt':[{'name':'应退','value':'500.00','list':[{'name':'押金','value':'500.00'}]}]}"));
        click(agreement, R.id.tv_confirm);
        CostConfirmActivity cost = follow(agreement, CostConfirmActivity.class);
        assertJson("{'cfContractId':'C3'}", backend.lastBody("/mobileAPI/v4_0/appCfContractAction/cfjyConfirmExpenses"));
        assertEquals("2025-01-01", text(cost, R.id.tv_surrender_date));
        assertEquals("正常退租", text(cost, R.id.tv_surrender_type));
        assertEquals("300.00", text(cost, R.id.tv_total_cost));
        assertEquals("应收", text(itemView(cost.findViewById(R.id.rv_amount_receivable_list), 0), R.id.tv_key));
        assertEquals("500.00", text(itemView(cost.findViewById(R.id.rv_refundable_amount_list), 0), R.id.tv_value));
        // The details screen asks the agreement path with a third agreementkbn.
        click(cost, R.id.tv_pdf_detail);
        follow(cost, LeasebackDetailsActivity.class);
        assertJson("{'cfContractId':'C3','agreementkbn':'10012000200010003'}", backend.lastBody(AGREEMENT));

        click(cost, R.id.tv_confirm);
        RescissionSignConfirmActivity sign = follow(cost, RescissionSignConfirmActivity.class);
        // Submitting before drawing a signature only toasts please_sign.
        click(sign, R.id.tv_sign_submit);
        assertEquals(sign.getString(R.string.please_sign), ShadowToast.getTextOfLatestToast());
        // Answered before signing, because signing leads to the pay screen that asks for it.
        backend.reply("/mobileAPI/v4_0/appCfContractAction/initBillCFJY", ok("{'contractId':'C3','totalAccount':'300.00',"
                + "'skPlanList':[{'capitalTypeName':'租金','amount':'300.00'}],'skPlanPayList':[{'capitalTypeName':'租金','amount':'300.00'}]}"));
        Screens.sign(sign, R.id.shv_sign_name);
        click(sign, R.id.tv_sign_submit);
        Screens.confirmDialog();
        JSONObject signed = backend.sent("/mobileAPI/v4_0/appSignatureAction/signCFJY");
        assertEquals("C3", signed.getString("contractId"));
        // The sign body carries the token with its Bearer prefix in the JSON itself.
        assertEquals("Bearer tok", signed.getString("token"));
        // totalPayAmountState 1 is the value from the fyhj answer above, and flag Y comes with an
        // empty cause.
        assertJson("{'cfContractId':'C3','cfjyId':'J1','flag':'Y','cancelCause':'','jyState':'1000201030004','totalPayAmountState':'1'}",
                backend.lastBody(CONFIRM_STATE));

        CancellationPaymentActivity pay = follow(sign, CancellationPaymentActivity.class);
        assertJson("{'contractId':'C3'}", backend.lastBody("/mobileAPI/v4_0/appCfContractAction/initBillCFJY"));
        // The total gets a ¥ prefix: totalAccount 300.00 shows as ¥300.00.
        assertEquals("¥300.00", text(pay, R.id.tv_pay_amount));
        click(pay, R.id.bt_confirm_pay);
        // Paying without a chosen pay type only toasts; paying later returns to the contract list.
        assertEquals(pay.getString(R.string.select_pay_type), ShadowToast.getTextOfLatestToast());
        click(pay, R.id.bt_later_pay);
        Screens.started(pay, MyContractActivity.class);
    }

    @Test
    public void wrongTerminationInfoIsReportedWithItsStep() throws Exception {
        RescissionConfirmActivity rescission = rescission();
        click(rescission, R.id.tv_fill_in_wrong);
        InfoWrongActivity wrong = follow(rescission, InfoWrongActivity.class);
        click(wrong, R.id.tv_confirm);
        assertEquals("请输入信息有误的地方", ShadowToast.getTextOfLatestToast());
        type(wrong, R.id.et_info_error, "退租日期不对");
        // 退租日期不对 is six characters, so the counter reads 6/30.
        assertEquals("6/30", text(wrong, R.id.tv_input_length));
        click(wrong, R.id.tv_confirm);
        // The wrong-info report sends flag N, the typed cause and an empty totalPayAmountState.
        assertJson("{'cfContractId':'C3','cfjyId':'J1','flag':'N','cancelCause':'退租日期不对','jyState':'1000200990001','totalPayAmountState':''}",
                backend.lastBody(CONFIRM_STATE));
        Screens.started(wrong, MyContractActivity.class);
        assertTrue(wrong.isFinishing());

        // disagreeing with the agreement asks for the reason
        click(rescission, R.id.tv_confirm);
        // The termination screen is still usable after the report, so its confirm button opens the
        // agreement.
        AgreementConfirmActivity agreement = follow(rescission, AgreementConfirmActivity.class);
        click(agreement, R.id.tv_disagree);
        InfoWrongActivity disagree = follow(agreement, InfoWrongActivity.class);
        click(disagree, R.id.tv_confirm);
        // The same report screen asks for a disagree reason here, with its own empty-input toast.
        assertEquals("请输入不同意原因", ShadowToast.getTextOfLatestToast());
        type(disagree, R.id.et_info_error, "费用太高");
        click(disagree, R.id.tv_confirm);
        // Disagreeing sends a different jyState than the wrong-info report.
        assertEquals("1000201030002", backend.sent(CONFIRM_STATE).getString("jyState"));
    }
}
