/*
 * Drives the co-tenant photo flow for contract C1 against canned backend replies. The contract
 * row's pay button opens the roommate list, whose finish button is refused while a co-tenant lacks
 * photos. The upload screen asks for the front side, then the back, before it finishes. Its result
 * is handed back by hand, so the roommate list can save every co-tenant's URLs and go on to the
 * pay screen. Each SAVE_PAGE reply is registered just before the photo it answers is picked, so
 * the front and the back get different URLs.
 */
package com.cyvilin.magpie.contract;

import static com.cyvilin.magpie.Backend.ok;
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

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.MyContractActivity;
import com.cyvilin.magpie.activity.RoommateActivity;
import com.cyvilin.magpie.activity.SignConfirmPayActivity;
import com.cyvilin.magpie.activity.UploadRoommateActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Co-tenant ID upload before the first payment (10.14): from the contract list's pay button to the
 * pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RoommateUploadTest {
    /**
     * The upload path for both photos; the test re-registers its reply before each pick.
     */
    private static final String SAVE_PAGE = "/mobileAPI/v4_0/savePageAction/savePage";

    @Rule
    public Backend backend = new Backend();

    @Test
    public void coTenantPhotosAreUploadedAndSavedBeforePaying() throws Exception {
        Screens.login("tenant", "tok");
        // The single row has roommateFlag 1, and the test expects its pay button to lead to
        // RoommateActivity instead of straight to payment.
        backend.reply("/mobileAPI/v4_0/appContractAction/list",
                ok("[{'cf_contract_id':'C1','lesseeContractCode':'HT001','contractState':'待支付','roommateFlag':1}]"));
        // R1 has no photo URLs, while R2 already has a front URL. So the refusal below names R1,
        // and R2 is later saved with only that URL.
        backend.reply("/mobileAPI/v4_0/appCfContractAction/getSharePeopleInfo", ok("{'list':["
                + "{'id':'R1','shareName':'李四','idType':'1013301'},"
                + "{'id':'R2','shareName':'王五','idType':'1013303','zmFileUrls':'http://img.example/w.png'}]}"));
        MyContractActivity list = start(MyContractActivity.class);
        Screens.tap(itemView(list.findViewById(R.id.rv_contract_list), 0).findViewById(R.id.tv_04));
        // Settled after the tap so that the request the tap leads to has been answered before its
        // body is checked.
        Backend.settle();
        RoommateActivity roommates = follow(list, RoommateActivity.class);
        Backend.assertJson("{'contractId':'C1'}", backend.lastBody("/mobileAPI/v4_0/appCfContractAction/getSharePeopleInfo"));
        click(roommates, R.id.btn_upload_finish);
        // R2 already has a photo, so the first co-tenant reported as missing one is R1.
        assertEquals("请上传李四证件照", ShadowToast.getTextOfLatestToast());

        View first = itemView(roommates.findViewById(R.id.rv_roommate), 0);
        Screens.tap(first.findViewById(R.id.tv_upload));
        // The upload screen is started from the recorded intent, so its result must be passed back
        // to the roommate screen by hand further down.
        Intent uploadIntent = shadowOf(roommates).getNextStartedActivity();
        UploadRoommateActivity upload = start(uploadIntent);
        // The title joins R1's name with the label the screen shows for idType 1013301 and the
        // side still missing.
        assertEquals("李四（身份证原件人像面）", text(upload, R.id.tv_name));
        click(upload, R.id.btn_upload);
        assertEquals("请上传李四（身份证原件人像面）", ShadowToast.getTextOfLatestToast());
        // The upload is sent as multipart with a part named upload, and the reply's URL becomes
        // the front photo.
        backend.reply(SAVE_PAGE, ok("'http://img.example/f.png'"));
        click(upload, R.id.iv_front);
        Screens.pickOnePhoto(upload);
        assertTrue(backend.lastBody(SAVE_PAGE).contains("name=\"upload\""));
        assertEquals(View.VISIBLE, upload.findViewById(R.id.iv_front_delete).getVisibility());
        click(upload, R.id.btn_upload);
        // With the front photo in place, the same button now asks for the other side.
        assertEquals("请上传李四（身份证原件国徽面）", ShadowToast.getTextOfLatestToast());
        backend.reply(SAVE_PAGE, ok("'http://img.example/b.png'"));
        click(upload, R.id.iv_back);
        Screens.pickOnePhoto(upload);
        click(upload, R.id.btn_upload);
        // Both sides present, so the button finishes the screen instead of showing a toast.
        assertTrue(upload.isFinishing());
        // Robolectric does not deliver this result by itself; receiveResult hands the upload
        // screen's code and intent to the roommate screen.
        shadowOf(roommates).receiveResult(uploadIntent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());

        // These replies answer the save and the bill request that the finish button now sends.
        backend.reply("/mobileAPI/v4_0/appCfContractAction/saveSharePeoplePic", ok("{'cfContractId':'C1'}"));
        backend.reply("/mobileAPI/v4_0/appCfContractAction/initBill", ok("{'contractId':'C1','totalAccount':2000}"));
        click(roommates, R.id.btn_upload_finish);
        JSONObject saved = backend.sent("/mobileAPI/v4_0/appCfContractAction/saveSharePeoplePic");
        assertEquals("C1", saved.getString("contractId"));
        // R1 carries f.png and b.png from the two SAVE_PAGE replies. R2 keeps only its original
        // zmFileUrls and has no fmFileUrls.
        Backend.assertJson("[{'shareName':'李四','idType':'1013301','zmFileUrls':'http://img.example/f.png','fmFileUrls':'http://img.example/b.png','id':'R1'},"
                + "{'shareName':'王五','idType':'1013303','zmFileUrls':'http://img.example/w.png','id':'R2'}]", saved.getJSONArray("list").toString());
        // totalAccount 2000 from initBill is shown as ¥2000.0.
        assertEquals("¥2000.0", text(follow(roommates, SignConfirmPayActivity.class), R.id.tv_pay_amount));
    }
}
