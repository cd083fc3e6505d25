/*
 * Three tests share a backend logged in for "bj". The first opens the customer-service hub from
 * the owner page and checks its dictionary request and help WebView. It then presses the complaint
 * entry twice: once with no `queryContractAdd` reply, which ends in a toast, and once with `INIT`,
 * which starts the form with a parcelled `ComplainInitModel`. The second fills that form, uploads
 * one photo and checks every field of the saved dispute. The third loads the list of my complaints
 * and opens one detail.
 */
package com.cyvilin.magpie.service;

import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.start;
import static com.cyvilin.magpie.Screens.started;
import static com.cyvilin.magpie.Screens.startedBy;
import static com.cyvilin.magpie.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.ComplainDetailActivity;
import com.cyvilin.magpie.activity.CustomerServiceActivity;
import com.cyvilin.magpie.activity.InputComplainActivity;
import com.cyvilin.magpie.activity.MyComplainActivity;
import com.cyvilin.magpie.activity.OwnerActivity;
import com.cyvilin.magpie.model.ComplainInitModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.UIHelper;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Complaints: the customer-service hub, a complaint with photos, my complaints and one's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplainTest {
    private static final String API = "/mobileAPI/v4_0/OnlineDisputeAction/";
    /**
     * `onlinePpicSize` 1 sets the one-photo limit. The single type and single address are what
     * item 0 picks. The address's `contractCode` goes along with it in the request.
     */
    private static final String INIT = "{\"onlinePpicSize\":1,\"onlineTypeAll\":[{\"onlineType\":\"O1\",\"onlineTypeName\":\"噪音\"}],"
            + "\"propertyaddressAll\":[{\"propertyAddress\":\"一号楼\",\"contractCode\":\"CC1\"}]}";

    @Rule
    public Backend backend = Steps.loggedIn("bj");

    @Test
    public void ownerHubShowsServicesAndOpensTheComplaintForm() throws Exception {
        backend.reply("/mobileAPI/v4_0/userAppConfigAction/getTenantDictData", "{\"success\":true,\"data\":[{\"dictTypeName\":\"ON\"}]}");
        OwnerActivity owner = start(OwnerActivity.class);
        Screens.tap(owner.findViewById(R.id.tv_customer_service));
        CustomerServiceActivity hub = follow(owner);
        // The dictionary request must ask under this fixed parent id.
        assertEquals("100410010", backend.sent("/mobileAPI/v4_0/userAppConfigAction/getTenantDictData").getString("parentDictId"));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_self_service).getVisibility());
        assertTrue(hub.findViewById(R.id.tv_invoice_service).isShown());
        assertTrue(hub.findViewById(R.id.tv_customer_service).isShown());
        // The help page is a fixed URL loaded straight into the hub's WebView, not fetched through
        // the backend.
        assertEquals("http://www.rental-help.example/resources/static/qa/html/qusetion.html",
                shadowOf((WebView) hub.findViewById(R.id.wv_problem)).getLastLoadedUrl());

        // an owner without houses
        Screens.click(hub, R.id.tv_my_complaint);
        // `queryContractAdd` has no canned reply yet, and the hub answers with the toast below
        // instead of opening the form.
        assertEquals("SF", backend.sent(API + "queryContractAdd").getString("contractType"));
        assertEquals("您还没有委托青禾", Screens.toast());

        backend.reply(API + "queryContractAdd", "{\"success\":true,\"data\":" + INIT + "}");
        Screens.click(hub, R.id.tv_my_complaint);
        Intent form = started(hub, InputComplainActivity.class);
        // The model carries `contractType` "SF", which the hub sets, since `INIT` has none.
        ComplainInitModel model = form.getParcelableExtra("info");
        assertEquals("SF", model.contractType);
        assertEquals("一号楼", model.propertyaddressAll.get(0).propertyAddress);
    }

    @Test
    public void complaintWithAPhotoIsSaved() throws Exception {
        backend.reply("/mobileAPI/v4_0/savePageAction/savePage", "{\"success\":true,\"data\":\"http://img/a;http://img/b\"}");
        backend.reply(API + "saveOnlineDispute", "{\"success\":true,\"data\":\"Y\"}");
        ComplainInitModel model = GsonUtils.toObject(INIT, ComplainInitModel.class);
        model.contractType = "CF";
        // The form is opened through `UIHelper.showInputComplain`, the same helper used to open it
        // with a model.
        InputComplainActivity activity = start(startedBy(host -> UIHelper.showInputComplain(host, model)));
        assertEquals("上传图片(最多1张)", text(activity, R.id.tv_upload_image_limit));
        // The phone is already filled in without typing, and the same value is sent as
        // `disputeTel`.
        assertEquals("13800138000", text(activity, R.id.et_phone));
        View commit = activity.findViewById(R.id.tv_complain_commit);
        Screens.tap(commit);
        // With nothing filled in, the complaint type is the first field reported.
        assertEquals("请选择投诉类型", Screens.toast());

        Screens.tap(activity.findViewById(R.id.tv_type));
        Screens.chooseItem(0);
        Screens.tap(activity.findViewById(R.id.tv_property_address));
        Screens.chooseItem(0);
        Screens.type((EditText) activity.findViewById(R.id.et_name), "张三");
        Screens.type((EditText) activity.findViewById(R.id.et_content), "楼上太吵");
        // Once type, address, name and content are set, the commit button is marked selected.
        assertTrue(commit.isSelected());
        RecyclerView images = activity.findViewById(R.id.siv_show_image).findViewById(R.id.rv_selector_images);
        Screens.addPhoto(activity, R.id.siv_show_image);
        Screens.pickOnePhoto(activity);
        // the one photo allowed: no add tile is left
        assertEquals(1, images.getAdapter().getItemCount());

        Screens.tap(commit);
        // Committing asks for confirmation first, and upload and save follow only after it.
        Screens.confirmDialog();
        // The photo goes out as a multipart part named "upload".
        assertTrue(backend.lastBody("/mobileAPI/v4_0/savePageAction/savePage").contains("name=\"upload\""));
        JSONObject sent = backend.sent(API + "saveOnlineDispute");
        assertEquals("张三", sent.getString("disputeUsernm"));
        assertEquals("13800138000", sent.getString("disputeTel"));
        assertEquals("楼上太吵", sent.getString("disputeText"));
        assertEquals("http://img/b", sent.getJSONArray("picUrlIdlist").getString(1));
        assertEquals("一号楼", sent.getString("propertyaddress"));
        assertEquals("O1", sent.getString("onlineType"));
        assertEquals("CF", sent.getString("contractType"));
        // `contractCode` is taken from the chosen address entry of `INIT`, not from any typed
        // field.
        assertEquals("CC1", sent.getString("contractCode"));
        assertEquals("提交成功", Screens.toast());
        // A successful save toasts and finishes the form.
        assertTrue(activity.isFinishing());

        // The title bar's right action still opens my complaints after the form has begun
        // finishing.
        Screens.titleRight(activity, R.id.title_bar);
        started(activity, MyComplainActivity.class);
    }

    @Test
    public void myComplaintsListAndOpenADetail() throws Exception {
        backend.reply(API + "findOnlineDisputeList", "{\"success\":true,\"data\":{\"totalCount\":1,\"totalPageCount\":1,"
                + "\"onlineDisputeData\":[{\"disputeNo\":\"D1\",\"status\":\"处理中\",\"propertyAddress\":\"一号楼\",\"onlineTypeName\":\"噪音\"}]}}");
        backend.reply(API + "findOnlinDisputeByDisputeNo", "{\"success\":true,\"data\":{\"disputeNo\":\"D1\",\"cityName\":\"北京\","
                + "\"disputeText\":\"楼上太吵\",\"onlineTypeName\":\"噪音\",\"disputeUserName\":\"张三\",\"disputeTel\":\"13800138000\","
                + "\"picUrlIdlist\":[\"http://img/a\"]}}");
        MyComplainActivity list = start(MyComplainActivity.class);
        // The list requests the first page as the string "1".
        assertEquals("1", backend.sent(API + "findOnlineDisputeList").getString("pageNum"));
        RecyclerView rows = list.findViewById(R.id.rv_complain);
        View row = Screens.itemView(rows, 0);
        assertEquals("处理中", ((TextView) row.findViewById(R.id.tv_complain_status)).getText().toString());
        Screens.tap(row);
        ComplainDetailActivity detail = follow(list);
        // The detail is fetched by the `disputeNo` of the tapped row.
        assertEquals("D1", backend.sent(API + "findOnlinDisputeByDisputeNo").getString("disputeNo"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.nsv_complain_content).getVisibility());
        assertEquals("楼上太吵", text(detail, R.id.tv_problem_des));
        assertEquals("张三", text(detail, R.id.tv_name));
        assertEquals("北京", text(detail, R.id.tv_consult_city));
        // One URL in `picUrlIdlist` gives one picture row.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_upload_pic)).getAdapter().getItemCount());
    }
}
