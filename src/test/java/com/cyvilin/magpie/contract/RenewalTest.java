/*
 * Covers the renewal flows that start from a contract state answer. smsLink resolves the deep link
 * to the transparent screen, builds it with that link and lets the state request finish. The state
 * string then picks the next screen, and wantRenew uses state 2 to reach the intention screen.
 * setUp answers renewalContract with the terms the confirm screen shows. Each test follows the
 * app's screens in order, checks the JSON each step sent, and hands a screen's result back by hand
 * to the screen that started it.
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
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.CoTenantActivity;
import com.cyvilin.magpie.activity.CoTenantInfoActivity;
import com.cyvilin.magpie.activity.EditCoTenantActivity;
import com.cyvilin.magpie.activity.IWantRenewActivity;
import com.cyvilin.magpie.activity.LookingHouseActivity;
import com.cyvilin.magpie.activity.MyContractActivity;
import com.cyvilin.magpie.activity.NotRenewedActivity;
import com.cyvilin.magpie.activity.PushSmsTransparentActivity;
import com.cyvilin.magpie.activity.RenewUploadIDCardActivity;
import com.cyvilin.magpie.activity.RenewalCompletedActivity;
import com.cyvilin.magpie.activity.RenewedInfoConfirmActivity;
import com.cyvilin.magpie.activity.SignTermsActivity;
import com.cyvilin.magpie.webview.BaseJsHandler;
import com.cyvilin.magpie.webview.CancelContractWebActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Renewal (12.1-12.6): the SMS link and the lease change page route by contract state; the
 * intention, the terms, declining, the co-tenants of the renewed lease and the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class RenewalTest {
    /**
     * Asked for the contract's state; the answer routes both the SMS link and the lease change
     * bridge.
     */
    private static final String STATE = "/mobileAPI/v4_0/appCfContractAction/getContractStateTransition";
    /**
     * Renewal terms, requested with the contract id each time the terms confirm screen opens.
     */
    private static final String RENEWAL = "/mobileAPI/v4_0/appCfContractAction/renewalContract";
    /**
     * Records a doubt or another answer. The type is 4 from the intention screen's fourth option
     * and 2 from the terms screen's unsuitable button.
     */
    private static final String DOUBT = "/mobileAPI/v4_0/appCfContractAction/renewConfirmInfohaveDoubt";
    /**
     * Sends the renewed contract to signing; the answer is the contract id passed on as
     * contractId.
     */
    private static final String SIGN_RENEW = "/mobileAPI/v4_0/appCfContractAction/signRenewConfirmInfo";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Screens.login("tenant", "tok");
        // These fields appear on the terms screen with label prefixes, e.g. payType 月付 shows as
        // 方式:月付 and serviceFee 200 as 服务费:200.
        backend.reply(RENEWAL, ok("{'state':'1','address':'望京小区3号楼','payType':'月付','cfPrice':'4500','serviceType':'服务费',"
                + "'serviceFee':'200','cycle':'12个月','customerDiscount':'无'}"));
    }

    /**
     * The SMS link opens the transparent screen, which asks the contract's state and moves on.
     */
    private PushSmsTransparentActivity smsLink(String state) {
        // The state is quoted so that it arrives as a JSON string, e.g. "1".
        backend.reply(STATE, ok("'" + state + "'"));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xiangyurenew://renew?cfContractId=R1"));
        // Resolving the bare link proves the manifest sends this scheme to the transparent screen.
        // The class is set explicitly only so Robolectric can build it.
        assertEquals(PushSmsTransparentActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        link.setClassName(RuntimeEnvironment.getApplication(), PushSmsTransparentActivity.class.getName());
        PushSmsTransparentActivity sms = Robolectric.buildActivity(PushSmsTransparentActivity.class, link).create().get();
        Backend.settle();
        return sms;
    }

    @Test
    public void smsLinkAndLeaseChangePageRouteByContractState() {
        // State 1 opens the intention screen, marked 短信进入 as its source, and the link screen
        // finishes.
        PushSmsTransparentActivity sms = smsLink("1");
        assertJson("{'cfContractId':'R1'}", backend.lastBody(STATE));
        Intent renew = Screens.started(sms, IWantRenewActivity.class);
        assertEquals("短信进入", renew.getStringExtra("userSource"));
        assertTrue(sms.isFinishing());
        // State 8 goes to terms confirm and state 10 to the contract list. For state 9 only the
        // data extra is checked, not the class.
        Screens.started(smsLink("8"), RenewedInfoConfirmActivity.class);
        Intent done = shadowOf(smsLink("9")).getNextStartedActivity();
        assertEquals("9", done.getStringExtra("data"));
        Screens.started(smsLink("10"), MyContractActivity.class);

        // the lease change page's bridge asks the same
        backend.reply(STATE, ok("'4'"));
        // about:blank keeps the web screen from loading a server page, since only its bridge is
        // used.
        CancelContractWebActivity web = start(new Intent(RuntimeEnvironment.getApplication(), CancelContractWebActivity.class)
                .putExtra("url", "about:blank"));
        ((BaseJsHandler) shadowOf((WebView) web.findViewById(R.id.wv_web)).getJavascriptInterface("webView"))
                .renewContract("{\"cfContractId\":\"R2\"}");
        Backend.settle();
        assertJson("{'cfContractId':'R2'}", backend.lastBody(STATE));
        Intent confirm = Screens.started(web, RenewedInfoConfirmActivity.class);
        assertEquals("租约变更", confirm.getStringExtra("userSource"));
    }

    @Test
    public void smsLinkWithoutLoginOnlyAsksToLogIn() {
        // Without an account the link screen only toasts. The empty request list shows that not
        // even the state was asked.
        com.cyvilin.magpie.utils.AccountUtils.clearAccountInfo();
        smsLink("1");
        assertEquals("您还未登录 请您重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests().size());
    }

    private IWantRenewActivity wantRenew() {
        IWantRenewActivity renew = follow(smsLink("2"), IWantRenewActivity.class);
        // Reaching the intention screen reports the visit to renewContractComing with coming 3.
        assertJson("{'cfContractId':'R1','coming':'3'}", backend.lastBody("/mobileAPI/v4_0/appCfContractAction/renewContractComing"));
        return renew;
    }

    @Test
    public void continuingConfirmsTheTermsAndSetsCoTenantsBeforeSigning() throws Exception {
        IWantRenewActivity renew = wantRenew();
        // Confirming before any option is picked only toasts; ll_content1 is the continue choice.
        click(renew, R.id.tv_confirm);
        assertEquals("请反馈您的续签意向~", ShadowToast.getTextOfLatestToast());
        click(renew, R.id.ll_content1);
        click(renew, R.id.tv_confirm);
        assertJson("{'cfContractId':'R1'}", backend.lastBody(RENEWAL));
        RenewedInfoConfirmActivity terms = follow(renew, RenewedInfoConfirmActivity.class);
        assertEquals("望京小区3号楼", text(terms, R.id.tv_community_name));
        assertEquals("方式:月付", text(terms, R.id.tv_manner));
        assertEquals("服务费:200", text(terms, R.id.tv_commission));
        assertEquals("租期:12个月", text(terms, R.id.tv_rent_date));

        // An OK answer here leads to co-tenant info. The doubts test answers '1' and reaches the
        // completed page instead.
        backend.reply("/mobileAPI/v4_0/appCfContractAction/renewConfirmInfo", ok("'OK'"));
        click(terms, R.id.tv_confirm_renew);
        assertJson("{'cfContractId':'R1'}", backend.lastBody("/mobileAPI/v4_0/appCfContractAction/renewConfirmInfo"));
        CoTenantInfoActivity info = follow(terms, CoTenantInfoActivity.class);

        // no co-tenants: the renewed contract goes to signing
        backend.reply(SIGN_RENEW, ok("'N1'"));
        click(info, R.id.ll_no_co_tenant);
        JSONObject none = backend.sent(SIGN_RENEW);
        assertEquals("R1", none.getString("cfContractId"));
        // With no co-tenants the sign body has no list key at all, and the N1 answer becomes the
        // signing screen's contractId.
        assertTrue(!none.has("list"));
        assertEquals("N1", shadowOf(info).getNextStartedActivity().getStringExtra("contractId"));

        // with one: added with its ID photos
        backend.reply("/mobileAPI/v4_0/appCfContractAction/getSharePeopleInfo", ok("{'list':[]}"));
        click(info, R.id.ll_co_tenant);
        CoTenantActivity coTenants = follow(info, CoTenantActivity.class);
        assertJson("{'contractId':'R1','isRenew':'1'}", backend.lastBody("/mobileAPI/v4_0/appCfContractAction/getSharePeopleInfo"));
        click(coTenants, R.id.tv_confirm);
        assertEquals("请添加共同承租人", ShadowToast.getTextOfLatestToast());
        click(coTenants, R.id.ll_add_tenant);
        Intent addIntent = shadowOf(coTenants).getNextStartedActivity();
        EditCoTenantActivity add = start(addIntent);
        // The photo button requires an ID type. Opening the type dialog and committing without a
        // change sets 身份证.
        click(add, R.id.tv_id_photo);
        assertEquals("请选择证件类型!", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tv_id_type);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        assertEquals("身份证", text(add, R.id.tv_id_type));
        click(add, R.id.tv_id_photo);
        Intent photoIntent = shadowOf(add).getNextStartedActivity();
        RenewUploadIDCardActivity photos = start(photoIntent);
        assertEquals("身份证原件人像面", text(photos, R.id.tv_hint1));
        // savePage is answered anew before each side, so the front gets the first address and the
        // back the second; they return as zmFileUrls and fmFileUrls.
        backend.reply("/mobileAPI/v4_0/savePageAction/savePage", ok("'http://img.example/z.png'"));
        click(photos, R.id.fl_identity_front);
        Screens.pickPhoto(photos);
        backend.reply("/mobileAPI/v4_0/savePageAction/savePage", ok("'http://img.example/f.png'"));
        click(photos, R.id.fl_identity_reverse);
        Screens.pickPhoto(photos);
        click(photos, R.id.tv_upload_done);
        // The photo screen's result is delivered to the edit screen by hand, which then marks the
        // photos as uploaded.
        shadowOf(add).receiveResult(photoIntent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        assertEquals("已上传", text(add, R.id.tv_id_photo));
        type(add, R.id.et_input_name, "赵六");
        // A five-digit number is refused; the 18-character number ending in X passes.
        type(add, R.id.et_input_id_number, "12345");
        click(add, R.id.tv_confirm);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_input_id_number, "11010519491231002X");
        type(add, R.id.et_input_residence_address, "北京市朝阳区");
        click(add, R.id.tv_confirm);
        // The edit result goes back to the list screen, which shows the name with a 姓名: prefix.
        shadowOf(coTenants).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("姓名:赵六", text(itemView(coTenants.findViewById(R.id.rv_tenant_list), 0), R.id.tv_tenant_name));

        backend.reply(SIGN_RENEW, ok("'N2'"));
        click(coTenants, R.id.tv_confirm);
        // Each co-tenant is sent with the ID type as a code rather than its label, an empty phone,
        // and the two photo addresses.
        Backend.assertJson("[{'shareName':'赵六','idType':'1013301','id':'11010519491231002X','phone':'','address':'北京市朝阳区',"
                        + "'zmFileUrls':'http://img.example/z.png','fmFileUrls':'http://img.example/f.png'}]",
                backend.sent(SIGN_RENEW).getJSONArray("list").toString());
        Intent sign = Screens.started(coTenants, SignTermsActivity.class);
        assertEquals("N2", sign.getStringExtra("contractId"));
    }

    @Test
    public void doubtsAndOtherAnswersEndOnTheirPages() throws Exception {
        IWantRenewActivity renew = wantRenew();
        // Option 4 sends a doubt with type 4, toasts the thanks and finishes the intention screen.
        click(renew, R.id.ll_content4);
        click(renew, R.id.tv_confirm);
        assertJson("{'type':'4','cfContractId':'R1'}", backend.lastBody(DOUBT));
        assertEquals("感谢您的反馈，稍后经纪人会与您沟通。", ShadowToast.getTextOfLatestToast());
        assertTrue(renew.isFinishing());

        // State 4 skips the intention screen and opens terms confirm, which asks renewalContract
        // again.
        RenewedInfoConfirmActivity terms = follow(smsLink("4"), RenewedInfoConfirmActivity.class);
        assertJson("{'cfContractId':'R1'}", backend.lastBody(RENEWAL));
        click(terms, R.id.tv_lease_suitable);
        assertJson("{'type':'2','cfContractId':'R1'}", backend.lastBody(DOUBT));
        // Answer '1', unlike OK, ends at the completed page with its fixed message.
        backend.reply("/mobileAPI/v4_0/appCfContractAction/renewConfirmInfo", ok("'1'"));
        click(terms, R.id.tv_confirm_renew);
        RenewalCompletedActivity done = follow(terms, RenewalCompletedActivity.class);
        assertEquals("续约信息确认成功，稍后管家会与您沟通具体合同签约事宜，感谢您一直以来的信任与支持。", text(done, R.id.tv_content));
        click(done, R.id.tv_my_contract);
        Screens.started(done, MyContractActivity.class);

        // another house instead
        IWantRenewActivity again = wantRenew();
        // Option 2 opens the house-hunting form.
        click(again, R.id.ll_content2);
        click(again, R.id.tv_confirm);
        LookingHouseActivity looking = follow(again, LookingHouseActivity.class);
        type(looking, R.id.et_min_price, "3000");
        type(looking, R.id.et_looking_region, "朝阳");
        click(looking, R.id.rb_looking_whole_rent);
        click(looking, R.id.bt_looking_house_submit);
        JSONObject wish = backend.sent("/mobileAPI/v4_0/appCfContractAction/changeHouse");
        assertEquals("3000", wish.getString("budgetStart"));
        // An untouched maximum budget is sent as an empty string, and the whole-rent choice as
        // rentType 1.
        assertEquals("", wish.getString("budgetEnd"));
        assertEquals("朝阳", wish.getString("region"));
        assertEquals("1", wish.getString("rentType"));
        assertEquals("R1", wish.getString("cfContractId"));
        // After the wish is sent, the next screen gets data 9.
        assertEquals("9", shadowOf(looking).getNextStartedActivity().getStringExtra("data"));
    }

    @Test
    public void decliningSendsTheChosenReason() {
        IWantRenewActivity renew = wantRenew();
        click(renew, R.id.ll_content3);
        click(renew, R.id.tv_confirm);
        // The reason list is answered after the tap but before follow brings the decline screen
        // up.
        backend.reply("/mobileAPI/v4_0/appCfContractAction/getRefuseRenewConfirmInfoList",
                ok("[{'code':'01','name':'工作变动'},{'code':'09','name':'其他'}]"));
        NotRenewedActivity decline = follow(renew, NotRenewedActivity.class);
        click(decline, R.id.tv_confirm);
        assertEquals("请选择不续约的原因!", ShadowToast.getTextOfLatestToast());
        // Selecting row 1 picks code 09, and that row's own text field supplies the memo.
        Screens.tap(itemView(decline.findViewById(R.id.rv_not_renewed_list), 1).findViewById(R.id.ll_reason_item));
        type(itemView(decline.findViewById(R.id.rv_not_renewed_list), 1), R.id.et_info_error, "想买房");
        click(decline, R.id.tv_confirm);
        assertJson("{'type':'09','memo':'想买房','cfContractId':'R1'}",
                backend.lastBody("/mobileAPI/v4_0/appCfContractAction/refuseRenewConfirmInfo"));
        // After declining, the next screen gets data 6.
        assertEquals("6", shadowOf(decline).getNextStartedActivity().getStringExtra("data"));
    }
}
