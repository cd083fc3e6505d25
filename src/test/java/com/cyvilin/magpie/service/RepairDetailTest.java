/*
 * Tests the repair detail screens under Robolectric: the older detail with its own appraisal
 * screen, and the newer detail with cancel reasons and a per-worker appraisal. Each test registers
 * canned replies on the backend rule, starts a detail, checks its rendered fields, then drives a
 * cancel or an appraisal and reads the JSON the screen sent. All tests share the upload reply from
 * setUp, whose data string is what the appraisals later send as their image field. Appraisal
 * screens are started from the intent the detail launched for a result, and the result codes set
 * by both sides are checked afterward.
 */
package com.cyvilin.magpie.service;

import static com.cyvilin.magpie.Screens.start;
import static com.cyvilin.magpie.Screens.started;
import static com.cyvilin.magpie.Screens.startedBy;
import static com.cyvilin.magpie.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.MyRepairActivity;
import com.cyvilin.magpie.activity.NewRepairAppraiseActivity;
import com.cyvilin.magpie.activity.NewsRepairsDetailsActivity;
import com.cyvilin.magpie.activity.RepairAppraiseActivity;
import com.cyvilin.magpie.activity.RepairsDetailsActivity;
import com.cyvilin.magpie.utils.UIHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A repair's detail, cancelling it and appraising it, in the old and the new flow.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairDetailTest {
    /**
     * Prefix of the repair endpoints; each test appends the action name.
     */
    private static final String API = "/mobileAPI/v4_0/tenantRepairAction/";

    /**
     * Logged-in rule without a city argument; tests that depend on the city set it themselves
     * before starting a screen.
     */
    @Rule
    public Backend backend = Steps.loggedIn();

    @Before
    public void setUp() {
        // Answers the photo upload: its data string, two image addresses joined by a semicolon, is
        // exactly what both appraisal tests expect in the sent image field.
        backend.reply("/mobileAPI/v4_0/savePageAction/savePage", "{\"success\":true,\"data\":\"http://img/a;http://img/b\"}");
    }

    /**
     * The text of a row that a user can see and reach on the screen.
     */
    private static String shown(Activity activity, int id) {
        // The view is cast to TextView, so only text views may be passed here.
        return Screens.reachable((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void otherCityDetailShowsTheOrderAndCancelsIt() throws Exception {
        Steps.city("sh");
        // One infoList entry with levels 1, 3 and 5 for speed, attitude and satisfaction, which
        // the three labels below read back; isShowAppraise no hides the appraise buttons.
        backend.reply(API + "repairDetail", "{\"success\":true,\"data\":{\"repairOrderId\":\"R7\",\"repairOrderNo\":\"WX-7\","
                + "\"statusTitle\":\"待维修\",\"repairOrderGoodName\":\"水龙头\",\"faultLabel\":\"漏水\",\"isShowCancelBtn\":true,"
                + "\"isShowAppraise\":\"no\",\"listStatus\":[\"已报修\",\"待维修\"],\"gotoDoorName\":\"李师傅\","
                + "\"images\":\"" + backend.picture("order") + "\","
                + "\"infoList\":[{\"speedLv\":\"1\",\"attitudeLv\":\"3\",\"userSatisfactionLv\":\"5\"}]}}");
        backend.reply(API + "cancelRepairOrder", "{\"success\":true,\"data\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairsDetailsActivity.class).putExtra("repairOrderId", "R7");
        RepairsDetailsActivity activity = start(intent);
        assertEquals("R7", backend.sent(API + "repairDetail").getString("repairOrderId"));
        assertEquals("WX-7", shown(activity, R.id.tv_repair_bill));
        assertEquals("水龙头", shown(activity, R.id.tv_repairs_goods));
        // The order's first image must be loaded and reachable before its height is measured.
        ImageView picture = Screens.reachable(Screens.loaded(Screens.itemView(activity.findViewById(R.id.rv_image_list), 0).findViewById(R.id.iv_order_icon)));
        assertEquals("李师傅", shown(activity, R.id.tv_the_door_people));
        // The picture may be no taller than 80 dp converted to pixels; at density 1.5 that allows
        // 120 px. On failure the message shows the measured height.
        assertTrue(picture.getHeight() + " px", picture.getHeight() <= 80 * activity.getResources().getDisplayMetrics().density);
        assertEquals("待维修", text(activity, R.id.tv_order_status));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_appraise_btn).getVisibility());
        // each level's label sits under its own star row: speed, attitude, satisfaction
        assertEquals("\"很差\"", shown(activity, R.id.tv_text_state1));
        assertEquals("\"一般\"", shown(activity, R.id.tv_text_state2));
        assertEquals("\"非常好\"", shown(activity, R.id.tv_text_state3));

        // Cancelling asks for confirmation first; the request goes out only after the dialog is
        // confirmed and the backend settles.
        Screens.tap(activity.findViewById(R.id.tv_cancel_repair));
        Screens.confirmDialog();
        Backend.settle();
        assertEquals("R7", backend.sent(API + "cancelRepairOrder").getString("repairOrderId"));
        assertEquals("取消成功", Screens.toast());
        // On success the screen starts the repair list and finishes itself.
        started(activity, MyRepairActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oldRepairIsAppraisedWithStarsAndPhotosAndTheDetailReloads() throws Exception {
        Steps.city("bj");
        // Status 待评价 together with isShowAppraise yes makes the appraise area visible.
        backend.reply(API + "repairDetail", "{\"success\":true,\"data\":{\"repairOrderId\":\"R8\",\"repairOrderNo\":\"WX-8\","
                + "\"status\":\"待评价\",\"faultLabel\":\"漏水\",\"description\":\"厨房\",\"isShowAppraise\":\"yes\"}}");
        backend.reply(API + "maintainOrderAppraise", "{\"success\":true,\"data\":\"感谢评价\"}");
        RepairsDetailsActivity detail = start(new Intent(RuntimeEnvironment.getApplication(), RepairsDetailsActivity.class)
                .putExtra("repairOrderId", "R8"));
        // The matter line is faultLabel in brackets followed by the description.
        assertEquals("[漏水]厨房", text(detail, R.id.tv_matter));
        assertEquals("待评价", text(detail, R.id.tv_stutas));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_appraise).getVisibility());

        Screens.tap(detail.findViewById(R.id.tv_appraise));
        // The appraise screen is started for a result; its intent is reused both to start it here
        // and later to deliver the result back to the detail.
        Intent appraiseIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        RepairAppraiseActivity appraise = start(appraiseIntent);
        TextView commit = appraise.findViewById(R.id.tv_commit);
        // Committing with no stars is refused, and the speed prompt comes first.
        Screens.tap(commit);
        assertEquals("请评价响应速度", Screens.toast());
        Steps.fiveStars(appraise.findViewById(R.id.srv_ratable1));
        Steps.fiveStars(appraise.findViewById(R.id.srv_ratable2));
        Steps.fiveStars(appraise.findViewById(R.id.srv_ratable3));
        // Five stars on the first row label it 无可挑剔, in quotes.
        assertEquals("\"无可挑剔\"", text(appraise, R.id.tv_text_state1));
        Screens.type((EditText) appraise.findViewById(R.id.et_appraise), "很快");
        // Tapping the first image slot and then picking a photo triggers the upload answered in
        // setUp.
        Screens.tap(Screens.itemView(appraise.findViewById(R.id.rv_repair_complete_image), 0));
        Screens.pickPhoto(appraise);
        Screens.tap(commit);
        Backend.settle();
        // All three ratings are sent as the string 5, and the images as the upload's data string.
        JSONObject sent = backend.sent(API + "maintainOrderAppraise");
        assertEquals("R8", sent.getString("repairOrderId"));
        assertEquals("5", sent.getString("responseSpeed"));
        assertEquals("5", sent.getString("mass"));
        assertEquals("5", sent.getString("attitude"));
        assertEquals("很快", sent.getString("appraise"));
        assertEquals("http://img/a;http://img/b", sent.getString("images"));
        Screens.confirmDialog();
        // After the success dialog is confirmed, the appraisal screen sets result code 65.
        assertEquals(65, shadowOf(appraise).getResultCode());

        // The request count is taken first so the reload after the result can be checked as
        // exactly one more.
        int before = backend.requests().size();
        // Delivering result 65 back to the detail makes it reload once and set its own result to
        // 70.
        shadowOf(detail).receiveResult(appraiseIntent, 65, null);
        Backend.settle();
        assertEquals(before + 1, backend.requests().size());
        assertEquals(70, shadowOf(detail).getResultCode());
    }

    @Test
    public void newDetailCancelsWithAChosenReason() throws Exception {
        // showButton lists 取消报修,联系师傅, and its second entry labels tv_keep_repairs.
        backend.reply(API + "loadedMaintainOrdersDetail", "{\"success\":true,\"data\":{\"repairOrderId\":\"N5\",\"statusTitle\":\"待上门\",\"progress\":\"2\","
                + "\"repairOrderGoodName\":\"空调\",\"showButton\":\"取消报修,联系师傅\",\"isShowFeeInfo\":\"no\"}}");
        backend.reply(API + "cancelMaintainOrderReason", "{\"success\":true,\"data\":[{\"code\":\"c1\",\"name\":\"不需要了\"}]}");
        backend.reply(API + "cancelMaintainOrder", "{\"success\":true,\"data\":\"已取消\"}");
        // Started through UIHelper with order N5 and request code 69.
        NewsRepairsDetailsActivity activity = start(startedBy(host -> UIHelper.showNewRepairsDetails(host, "N5", 69)));
        assertEquals("N5", backend.sent(API + "loadedMaintainOrdersDetail").getString("repairOrderId"));
        assertEquals("待上门", text(activity, R.id.tv_repairs_title));
        assertEquals("空调", shown(activity, R.id.tv_repairs_goods));
        assertEquals("联系师傅", shown(activity, R.id.tv_keep_repairs));

        Screens.click(activity, R.id.tv_cancel_order);
        // Committing the reason dialog without tapping a reason sends the code of the only reason
        // offered, c1.
        Screens.click(Screens.latestDialogView(), R.id.tv_commit);
        JSONObject cancel = backend.sent(API + "cancelMaintainOrder");
        assertEquals("c1", cancel.getString("cancelReason"));
        assertEquals("N5", cancel.getString("repairOrderId"));
        assertEquals("已取消", Screens.toast());
        // A successful cancel sets result 70 on the detail.
        assertEquals(70, shadowOf(activity).getResultCode());
    }

    @Test
    public void newRepairAppraisesEachWorkerWithPhotos() throws Exception {
        // With showButton 评价, tv_keep_repairs opens the new appraisal screen rather than the old
        // one.
        backend.reply(API + "loadedMaintainOrdersDetail", "{\"success\":true,\"data\":{\"repairOrderId\":\"N6\",\"progress\":\"5\",\"showButton\":\"评价\"}}");
        backend.reply(API + "goMaintainOrderRemarkBaseInfo", "{\"success\":true,\"data\":[{\"workerId\":\"W1\",\"workerName\":\"张师傅\","
                + "\"supplierId\":\"S1\",\"supplierName\":\"修缮公司\"}]}");
        backend.reply(API + "maintainOrderAppraise", "{\"success\":true,\"data\":\"评价成功\"}");
        NewsRepairsDetailsActivity detail = start(new Intent(RuntimeEnvironment.getApplication(), NewsRepairsDetailsActivity.class)
                .putExtra("repairOrderId", "N6"));
        Screens.tap(detail.findViewById(R.id.tv_keep_repairs));
        Intent appraiseIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(NewRepairAppraiseActivity.class.getName(), appraiseIntent.getComponent().getClassName());
        NewRepairAppraiseActivity appraise = start(appraiseIntent);
        // On start, the appraisal screen loads the worker list for order N6.
        assertEquals("N6", backend.sent(API + "goMaintainOrderRemarkBaseInfo").getString("repairOrderId"));
        RecyclerView rows = appraise.findViewById(R.id.rv_repair_appraise);
        // The first row is tapped before its views are read; that holder's item view holds the
        // star rows, the remark field and the image slots.
        Screens.tap(Screens.itemView(rows, 0));
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("修缮公司 张师傅", ((TextView) row.findViewById(R.id.tv_company_staffs)).getText().toString());
        Screens.tap(appraise.findViewById(R.id.tv_commit));
        // Committing before rating is refused with the overall-satisfaction prompt.
        assertEquals("请评价剩余总体满意度", Screens.toast());
        // All four star rows of this worker's row get five stars.
        for (int stars : new int[]{R.id.srv_ratable0, R.id.srv_ratable1, R.id.srv_ratable2, R.id.srv_ratable3}) {
            Steps.fiveStars(row.findViewById(stars));
        }
        Screens.type((EditText) row.findViewById(R.id.et_appraise), "认真");
        Screens.tap(Screens.itemView(row.findViewById(R.id.rv_repair_complete_image), 0));
        Screens.pickPhoto(appraise);
        // Settles the photo upload so the image field is filled before commit.
        Backend.settle();
        Screens.click(appraise, R.id.tv_commit);
        // The appraisal is sent as an infoList; this worker's entry carries its ids, the levels as
        // numbers, and the joined image string as remarkImg.
        JSONObject worker = backend.sent(API + "maintainOrderAppraise").getJSONArray("infoList").getJSONObject(0);
        assertEquals("W1", worker.getString("workerId"));
        assertEquals("S1", worker.getString("supplierId"));
        assertEquals("N6", worker.getString("repairOrderId"));
        assertEquals(5, worker.getInt("userSatisfactionLv"));
        assertEquals(5, worker.getInt("speedLv"));
        assertEquals("认真", worker.getString("remark"));
        assertEquals("http://img/a;http://img/b", worker.getString("remarkImg"));
        Screens.confirmDialog();
        assertEquals(65, shadowOf(appraise).getResultCode());
    }
}
