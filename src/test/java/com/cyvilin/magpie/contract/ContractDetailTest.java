/*
 * Covers the contract detail screen opened from the contract list, and each screen it leads to.
 * detail sets the detail and list replies with the given state, taps the first list row and
 * returns the followed detail screen after checking it asked for HT009. The state decides which
 * actions and blocks the screen shows. The tests then follow the PDF download, the emailing of
 * documents, the protocol tabs, the broker and housekeeper screens and the phone change, checking
 * each request body and the toast or screen that follows.
 */
package com.cyvilin.magpie.contract;

import static com.cyvilin.magpie.Backend.assertJson;
import static com.cyvilin.magpie.Backend.ok;
import static com.cyvilin.magpie.Screens.click;
import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.text;
import static com.cyvilin.magpie.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.ChangeContractPhoneActivity;
import com.cyvilin.magpie.activity.ContractDetailActivity;
import com.cyvilin.magpie.activity.DownloadContractActivity;
import com.cyvilin.magpie.activity.DownloadProtocolActivity;
import com.cyvilin.magpie.activity.ElectronicContractActivity;
import com.cyvilin.magpie.activity.ElectronicProtocolActivity;
import com.cyvilin.magpie.activity.MyContractActivity;
import com.cyvilin.magpie.activity.MyHousekeeperActivity;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.UIHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Contract detail (10.2) and what it opens: housekeeper or broker (10.4), the electronic contract PDF
 * (10.5), contract and protocol documents (10.6) and the phone change (10.7).
 */
@RunWith(RobolectricTestRunner.class)
public class ContractDetailTest {
    /**
     * Detail path; the detail screen queries it by the contract code from the tapped list row.
     */
    private static final String DETAIL = "/mobileAPI/v4_0/appContractAction/details";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Screens.login("tenant", "tok");
    }

    /**
     * The detail of a contract, opened from the list, with the given state.
     */
    private ContractDetailActivity detail(String state) {
        // The reply includes rescission data in cfjyInfo, which the screen shows in the rescission
        // block when the state calls for it.
        backend.reply(DETAIL, ok("{'cf_contract_id':'C9','lesseeContractCode':'HT009','contractState':'" + state + "',"
                + "'adminAddress':'海淀路9号','contractStartDate':'2024-03-01','contractRealEndDate':'2025-02-28','paymentType':'月付',"
                + "'monthRent':'2500','contractSignRoute':'1000200760001','cfjyType':'1000200980002',"
                + "'cfjyInfo':{'jybh':'JY01','jyrq':'2024-12-01','jyfy':'300','fyzt':'已结清'}}"));
        // The list reply has one contract with the same code and state, so its first row opens
        // this detail.
        backend.reply("/mobileAPI/v4_0/appContractAction/list", ok("[{'lesseeContractCode':'HT009','contractState':'" + state + "'}]"));
        MyContractActivity list = Screens.start(MyContractActivity.class);
        // The tap goes to the row's ll_contract view, the view that opens the detail.
        Screens.tap(Screens.itemView(list.findViewById(R.id.rv_contract_list), 0).findViewById(R.id.ll_contract));
        ContractDetailActivity activity = follow(list, ContractDetailActivity.class);
        assertJson("{'lesseeContractCode':'HT009'}", backend.lastBody(DETAIL));
        return activity;
    }

    @Test
    public void detailShowsTheContractAndItsElectronicContractPdf() throws Exception {
        ContractDetailActivity detail = detail("已解约");
        assertEquals("HT009", text(detail, R.id.tv_contract_code));
        // The date row joins the start and real end dates with 至.
        assertEquals("2024-03-01至2025-02-28", text(detail, R.id.tv_contract_date));
        // Monthly rent is shown with the 元 unit appended.
        assertEquals("2500元", text(detail, R.id.tv_first_rent));
        // the rescission rows, in the block the state shows
        View rescission = Screens.reachable(detail.findViewById(R.id.ll_rescission_info));
        assertEquals("JY01", Screens.<TextView>reachable(rescission.findViewById(R.id.tv_rescission_num)).getText().toString());
        assertEquals("已结清", Screens.<TextView>reachable(rescission.findViewById(R.id.tv_cost_state)).getText().toString());
        // In this state the action labels read phone change and download contract.
        assertEquals("手机变更", text(detail, R.id.tv_02));
        assertEquals("下载合同", text(detail, R.id.tv_04));

        // Any bytes with a PDF header will do; the saved file is compared with them byte for byte.
        byte[] pdf = "%PDF-1.4 /Type /Page".getBytes();
        // The PDF reply is set before tv_03 is tapped, since the electronic contract screen
        // fetches it as it opens.
        backend.file("mobileAPI_v4_0_appCfContractAction_getNoSignPdfElectronicContract.pdf", pdf);
        click(detail, R.id.tv_03);
        follow(detail, ElectronicContractActivity.class);
        // isHasSign 1 is sent with the contract id C9 from the detail reply.
        assertJson("{'contractId':'C9','isHasSign':'1'}",
                backend.lastBody("/mobileAPI/v4_0/appCfContractAction/getNoSignPdfElectronicContract"));
        // saved under the user's name in the shared downloads (its "xiangyu" folder once that exists)
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File saved = new File(downloads, "tenant_xiangyu.pdf");
        if (!saved.exists()) {
            saved = new File(downloads, "xiangyu/tenant_xiangyu.pdf");
        }
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void documentsAreEmailedAndProtocolTabsDownloaded() {
        ContractDetailActivity detail = detail("已解约");
        click(detail, R.id.tv_04);
        DownloadContractActivity email = follow(detail, DownloadContractActivity.class);
        // A malformed address is rejected with the input-email toast.
        type(email, R.id.et_input_email, "not-an-address");
        click(email, R.id.bt_confirm_commit);
        assertEquals(email.getString(R.string.input_email), ShadowToast.getTextOfLatestToast());
        type(email, R.id.et_input_email, "me@example.org");
        click(email, R.id.bt_confirm_commit);
        assertJson("{'email':'me@example.org','conid':'C9'}", backend.lastBody("/mobileAPI/v4_0/cfContractPaperlessAction/sendEmail"));
        // A sent email closes the email screen.
        assertTrue(email.isFinishing());

        click(detail, R.id.tv_electronic_protocol);
        ElectronicProtocolActivity protocol = follow(detail, ElectronicProtocolActivity.class);
        String agreement = "/mobileAPI/v4_0/appCfContractAction/getCFJYAgreement";
        // The protocol screen loads its first tab on opening; tapping ll_pdf3 requests the
        // agreement with a different agreementkbn.
        assertJson("{'cfContractId':'C9','agreementkbn':'10012000200010001','pdfkbn':'1'}", backend.lastBody(agreement));
        click(protocol, R.id.ll_pdf3);
        assertJson("{'cfContractId':'C9','agreementkbn':'10012000200010003','pdfkbn':'1'}", backend.lastBody(agreement));

        click(detail, R.id.tv_download_protocol);
        DownloadProtocolActivity download = follow(detail, DownloadProtocolActivity.class);
        type(download, R.id.et_input_email, "me@example.org");
        click(download, R.id.bt_confirm_commit);
        // The protocol download posts to the appCfContractAction sendEmail path, not the paperless
        // one used for the contract.
        assertJson("{'email':'me@example.org','conid':'C9'}", backend.lastBody("/mobileAPI/v4_0/appCfContractAction/sendEmail"));
        assertTrue(download.isFinishing());
    }

    @Test
    public void brokerIsShownAndCalled() {
        // CALL_PHONE is granted up front so the broker screen can place the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // In this state tv_03 opens the broker screen instead of the electronic contract.
        ContractDetailActivity detail = detail("待确认");
        backend.reply("/mobileAPI/v4_0/cfContractPaperlessAction/contactJjrByCfCode",
                ok("{'userName':'李四07','mobile':'13800000000'}"));
        click(detail, R.id.tv_03);
        MyHousekeeperActivity broker = follow(detail, MyHousekeeperActivity.class);
        assertJson("{'lesseeContractCode':'HT009','contractType':'CF'}",
                backend.lastBody("/mobileAPI/v4_0/cfContractPaperlessAction/contactJjrByCfCode"));
        // The shown name drops the trailing digits of the returned userName.
        assertEquals("李四", text(broker, R.id.tv_housekeeper_name));
        click(broker, R.id.bt_contact_housekeeper);
        // The call starts only after the confirm dialog is accepted, as an ACTION_CALL to the
        // returned mobile.
        Screens.confirmDialog();
        Intent call = shadowOf(broker).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());
    }

    @Test
    public void housekeeperFailureShowsTheMessageAndCloses() {
        ContractDetailActivity detail = detail("已签约");
        // A failing reply carrying a msg; the housekeeper screen shows that msg in a dialog.
        backend.reply("/mobileAPI/v4_0/appContractAction/gjByCfCode", "{\"success\":false,\"code\":500,\"msg\":\"暂无管家\"}");
        // Opened through UIHelper directly rather than from a tapped action.
        UIHelper.showMyHousekeeper(detail, "联系管家", "HT009", "0");
        MyHousekeeperActivity housekeeper = follow(detail, MyHousekeeperActivity.class);
        assertEquals("暂无管家", Screens.dialogMessage());
        Screens.confirmDialog();
        // Confirming the error dialog closes the housekeeper screen.
        assertTrue(housekeeper.isFinishing());
    }

    @Test
    public void contractPhoneIsChangedWithACode() {
        ContractDetailActivity detail = detail("已签约");
        // not rescinded: its block is hidden with its rows
        assertFalse(detail.findViewById(R.id.tv_rescission_num).isShown());
        // only an authenticated user may change it
        Screens.tap(detail.findViewById(R.id.tv_02));
        // Without saved authentication the phone change stops at a toast.
        assertEquals(detail.getString(R.string.unable_change_contract_phone), ShadowToast.getTextOfLatestToast());
        AccountUtils.saveAuthentication(true);
        Screens.tap(detail.findViewById(R.id.tv_02));
        // The dialog's right button confirms, and the contract is then checked by its code before
        // the change screen opens.
        click(Screens.latestDialogView(), R.id.tv_right);
        assertJson("{'contractCode':'HT009'}", backend.lastBody("/mobileAPI/v4_0/appContractAction/checkContractByChangeMobile"));
        ChangeContractPhoneActivity change = follow(detail, ChangeContractPhoneActivity.class);

        click(change, R.id.tv_immediate_get);
        // Getting a code checks the phone: empty is rejected, a 7-digit number fails the format
        // check, and 11 digits sends the code request.
        assertEquals(change.getString(R.string.please_input_change_phone), ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_change_phone, "1380000");
        click(change, R.id.tv_immediate_get);
        assertEquals(change.getString(R.string.input_error_phone), ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_change_phone, "13900000000");
        click(change, R.id.tv_immediate_get);
        assertJson("{'contractCode':'HT009','mobile':'13900000000'}", backend.lastBody("/mobileAPI/v4_0/appContractAction/sendVerificationCode"));
        // The change reply's data string is what the success toast shows.
        backend.reply("/mobileAPI/v4_0/appContractAction/changeContractMobile", ok("'变更成功'"));
        type(change, R.id.et_code, "1234");
        click(change, R.id.bt_confirm_change);
        assertJson("{'contractCode':'HT009','mobile':'13900000000','vcode':'1234'}",
                backend.lastBody("/mobileAPI/v4_0/appContractAction/changeContractMobile"));
        assertEquals("变更成功", ShadowToast.getTextOfLatestToast());
        // A successful change closes the change screen.
        assertTrue(change.isFinishing());
    }
}
