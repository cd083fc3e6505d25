/*
 * Tests company authentication through its form and its detail view. In the first test,
 * isHaveBigCustomer answers "N", so the form appears prefilled from addBigCustomer's data. Commit
 * is then refused twice: first without a company name, then without a proof image. After that it
 * uploads through savePage and posts saveBigCustomer. The other two tests answer "Y", so the
 * screen shows detailBigCustomer's record, with status "2" and "4" respectively.
 */
package com.cyvilin.magpie.account;

import static com.cyvilin.magpie.Screens.click;
import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.text;
import static com.cyvilin.magpie.Screens.toast;
import static com.cyvilin.magpie.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.CompanyAuthenticationActivity;
import com.cyvilin.magpie.activity.CompanyNameActivity;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.utils.UIHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Company ("big customer") authentication: the form with the company name picker and proof
 * images, and the detail of an application. Nothing in the app opens the screen; its opener does.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyAuthTest {
    /**
     * Every big-customer endpoint path is this prefix plus the endpoint name.
     */
    private static final String API = "/mobileAPI/v4_0/bigCustomer/";

    @Rule
    public Backend backend = new Backend();

    @Test
    public void formTakesACompanyFromThePickerUploadsProofAndSaves() {
        Flow.login(backend);
        backend.reply(API + "isHaveBigCustomer", "{\"success\":true,\"data\":\"N\"}");
        // The certificate type list supplies the dialog's two choices, and picking item 1 selects
        // key "2", which saveBigCustomer later carries as certificateType.
        backend.reply(API + "addBigCustomer", "{\"success\":true,\"data\":{\"name\":\"张三\",\"certificateTypeId\":\"1\","
                + "\"certificateType\":\"身份证\",\"certificateCode\":\"110101199001011234\","
                + "\"certificateTypeList\":[{\"key\":\"1\",\"value\":\"身份证\"},{\"key\":\"2\",\"value\":\"护照\"}]}}");
        backend.reply(API + "findCompanyNameList", "{\"success\":true,\"data\":[\"示例科技有限公司\",\"示例物业公司\"]}");
        // The two URLs are joined by ';', and the saved body shows them split into the two-element
        // pictures array.
        backend.reply("/mobileAPI/v4_0/savePageAction/savePage", "{\"success\":true,\"data\":\"http://img.example/p1.jpg;http://img.example/p2.jpg\"}");
        // The main screen, built with the stub data, is only the opener's host.
        MainActivity main = Screens.myTab(backend);
        UIHelper.showCompanyAuthentication(main);
        CompanyAuthenticationActivity host = follow(main, CompanyAuthenticationActivity.class);
        assertEquals("张三", text(host, R.id.et_name));
        assertEquals("身份证", text(host, R.id.tv_certificate_type));
        click(host, R.id.tv_certificate_type);
        Screens.chooseItem(1);
        assertEquals("护照", text(host, R.id.tv_certificate_type));
        // With no company name yet, commit stops at a toast.
        click(host, R.id.bt_commit_auth);
        assertEquals("请填写您公司的名称哦~", toast());

        click(host, R.id.tv_company_name);
        // The for-result request is peeked before follow pops the same Intent, so it is still in
        // hand for receiveResult below.
        ShadowActivity.IntentForResult forName = shadowOf(host).peekNextStartedActivityForResult();
        CompanyNameActivity names = follow(host, CompanyNameActivity.class);
        type(names, R.id.et_input_company, "示例");
        Backend.settle();
        // The search request carries the typed text as companyName.
        backend.assertBody(API + "findCompanyNameList", "{'companyName':'示例'}");
        Screens.tap(Screens.itemView(names.findViewById(R.id.rv_company_list), 0));
        // The picker's result code and Intent are handed to the form by hand, since the test
        // delivers them itself.
        shadowOf(host).receiveResult(forName.intent, shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
        assertEquals("示例科技有限公司", text(host, R.id.tv_company_name));
        click(host, R.id.bt_commit_auth);
        assertEquals("请您上传您的工牌或者在职证明哦~", toast());

        // a proof image from the album
        Screens.addPhoto(host, R.id.siv_show_image);
        Screens.pickPhoto(host);
        // The count of 2 is the one picked image plus the add tile, which addPhoto treats as the
        // last item.
        assertEquals(2, ((RecyclerView) host.findViewById(R.id.rv_selector_images)).getAdapter().getItemCount());

        click(host, R.id.bt_commit_auth);
        // The image goes up as multipart with the field name "upload".
        assertTrue(backend.lastBody("/mobileAPI/v4_0/savePageAction/savePage").contains("name=\"upload\""));
        backend.assertBody(API + "saveBigCustomer", "{'name':'张三','certificateType':'2','certificateCode':'110101199001011234',"
                + "'companyName':'示例科技有限公司','pictures':['http://img.example/p1.jpg','http://img.example/p2.jpg']}");
        assertEquals("申请提交成功", toast());
        assertTrue(host.isFinishing());
    }

    @Test
    public void detailOfAnApplicationUnderReviewSaysItIsUnderReview() {
        Flow.login(backend);
        backend.reply(API + "isHaveBigCustomer", "{\"success\":true,\"data\":\"Y\"}");
        backend.reply(API + "detailBigCustomer", "{\"success\":true,\"data\":{\"status\":\"2\",\"name\":\"张三\","
                + "\"companyName\":\"示例科技有限公司\",\"applyCode\":\"A001\",\"pictures\":[]}}");
        // Started directly, the screen asks isHaveBigCustomer itself; "Y" leads it to load the
        // detail.
        CompanyAuthenticationActivity host = Screens.start(CompanyAuthenticationActivity.class);
        assertEquals("认证中", text(host, R.id.tv_auth_finish));
    }

    @Test
    public void detailShowsAFailedApplicationAndResetGoesBackToTheForm() {
        Flow.login(backend);
        backend.reply(API + "isHaveBigCustomer", "{\"success\":true,\"data\":\"Y\"}");
        backend.reply(API + "detailBigCustomer", "{\"success\":true,\"data\":{\"status\":\"4\",\"remark\":\"材料不清晰\","
                + "\"name\":\"张三\",\"companyName\":\"示例科技有限公司\",\"applyCode\":\"A001\","
                + "\"pictures\":[\"" + backend.picture("proof") + "\"]}}");
        // This reply prefills the form that the reset at the end of the test returns to.
        backend.reply(API + "addBigCustomer", "{\"success\":true,\"data\":{\"name\":\"张三\"}}");
        CompanyAuthenticationActivity host = Screens.start(CompanyAuthenticationActivity.class);
        assertEquals("认证失败", text(host, R.id.tv_auth_finish));
        assertEquals("失败原因：材料不清晰", text(host, R.id.tv_error_reason));
        assertEquals("示例科技有限公司", text(host, R.id.tv_company_name));
        assertEquals("A001", text(host, R.id.tv_auth_code));
        // loaded waits for Glide to put the proof picture into the first row's image, then
        // reachable checks that it can be seen.
        Screens.reachable(Screens.loaded(Screens.itemView(host.findViewById(R.id.rv_prove_file), 0).findViewById(R.id.iv_prove_file)));

        click(host, R.id.bt_reset_auth);
        assertEquals("张三", text(host, R.id.et_name));
    }
}
