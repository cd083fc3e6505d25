/*
 * Opens the property handover screen from a one-contract list, where propertyButtonType sets its
 * mode. In confirm mode the bottom bar shows the report-wrong and signature buttons. In detail
 * mode the bar is hidden and a download action in the title bar leads to the email screen. setUp
 * registers a small PDF under the handover path's file name, and handover checks that the document
 * was requested for the contract id before each test continues.
 */
package com.cyvilin.magpie.contract;

import static com.cyvilin.magpie.Backend.assertJson;
import static com.cyvilin.magpie.Backend.ok;
import static com.cyvilin.magpie.Screens.click;
import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.itemView;
import static com.cyvilin.magpie.Screens.start;
import static com.cyvilin.magpie.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.DownloadContractActivity;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.MyContractActivity;
import com.cyvilin.magpie.activity.PropertyAddErrorInfoActivity;
import com.cyvilin.magpie.activity.PropertyHandNameActivity;
import com.cyvilin.magpie.activity.PropertyInfoActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The property handover (10.15): confirm it with a signature, report it wrong, or view it and have
 * it emailed.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertyHandoverTest {
    /**
     * The handover document path; it is requested with contractId, unlike sendEmail below.
     */
    private static final String PROPERTY_PDF = "/mobileAPI/v4_0/tenantAppConfirm/tenantAppConfirmationProperty";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Screens.login("tenant", "tok");
        // The file name is the path with slashes turned into underscores plus .pdf.
        backend.file("mobileAPI_v4_0_tenantAppConfirm_tenantAppConfirmationProperty.pdf", "%PDF-1.4 /Type /Page".getBytes());
    }

    /**
     * The handover of the list's only contract, opened by its property button.
     */
    private PropertyInfoActivity handover(String buttonType) {
        // Only the propertyButtonType value differs between the tests; the row's tv_04 is the
        // button that opens the handover.
        backend.reply("/mobileAPI/v4_0/appContractAction/list", ok("[{'cf_contract_id':'C2','lesseeContractCode':'HT002',"
                + "'contractState':'已签约','isAvailableContractBill':'1','propertyButtonType':'" + buttonType + "'}]"));
        MyContractActivity list = start(MyContractActivity.class);
        Screens.tap(itemView(list.findViewById(R.id.rv_contract_list), 0).findViewById(R.id.tv_04));
        PropertyInfoActivity info = follow(list, PropertyInfoActivity.class);
        assertJson("{'contractId':'C2'}", backend.lastBody(PROPERTY_PDF));
        return info;
    }

    @Test
    public void handoverIsConfirmedWithASignatureOrReportedWrong() throws Exception {
        PropertyInfoActivity info = handover("confirm");
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_bottom).getVisibility());

        click(info, R.id.btn_info_error);
        PropertyAddErrorInfoActivity wrong = follow(info, PropertyAddErrorInfoActivity.class);
        type(wrong, R.id.et_error, "少一把钥匙");
        // The counter shows the typed length out of 30: 少一把钥匙 is five characters, so 5/30.
        assertEquals("5/30", Screens.text(wrong, R.id.tv_num));
        click(wrong, R.id.btn_sub);
        assertJson("{'contractId':'C2','remark':'少一把钥匙'}", backend.lastBody("/mobileAPI/v4_0/tenantAppConfirm/tenantAppConfirmationIsWrong"));
        // The report ends by starting the main screen, but info is still used below for the
        // signature path.
        Screens.started(wrong, MainActivity.class);

        click(info, R.id.btn_hand_name_confirm);
        PropertyHandNameActivity hand = follow(info, PropertyHandNameActivity.class);
        // A signature must be drawn before completion, and the dialog that follows must be
        // confirmed before completeSignature is sent.
        Screens.sign(hand, R.id.shv_sign_name);
        click(hand, R.id.btn_complete_sign_name);
        Screens.confirmDialog();
        JSONObject signed = backend.sent("/mobileAPI/v4_0/tenantAppConfirm/completeSignature");
        assertEquals("C2", signed.getString("contractId"));
        assertTrue(signed.getString("signStr").length() > 0);
        assertEquals("签字成功", ShadowToast.getTextOfLatestToast());
        Screens.started(hand, MainActivity.class);
    }

    @Test
    public void viewedHandoverIsSentByEmail() {
        // Answered before the screen opens so the upload button query gets Y.
        backend.reply("/mobileAPI/v4_0/tenantAppConfirm/isShowUpLoadButton", ok("'Y'"));
        PropertyInfoActivity info = handover("detail");
        assertEquals(View.GONE, info.findViewById(R.id.ll_bottom).getVisibility());
        // The download action is found by its label in the title bar, since it has no id of its
        // own here.
        Screens.tap(Screens.withText(info.findViewById(R.id.title_bar), "下载"));
        DownloadContractActivity email = follow(info, DownloadContractActivity.class);
        type(email, R.id.et_input_email, "me@example.org");
        click(email, R.id.bt_confirm_commit);
        // The email body names the contract conid, not contractId as the other handover paths do.
        assertJson("{'email':'me@example.org','conid':'C2'}", backend.lastBody("/mobileAPI/v4_0/tenantAppConfirm/sendEmail"));
        assertEquals("物业交割单发送成功", ShadowToast.getTextOfLatestToast());
    }
}
