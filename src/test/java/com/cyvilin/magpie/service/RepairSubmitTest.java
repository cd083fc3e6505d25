/*
 * Drives the repair screens under Robolectric against a Backend that answers each path with canned
 * JSON and records what each request sent. setUp registers the goods, fault and upload replies all
 * four tests share. Each test then picks a city and adds its own item, contract and submit replies
 * before starting a screen. Outside Beijing the chosen item leads to the old input form or the
 * other-repairs form. In Beijing the contract list decides between no form and an address dialog,
 * and the order goes out only after the notice screen is agreed to. Each test checks the toast for
 * a missing field, the order's fields and the detail screen's id.
 */
package com.cyvilin.magpie.service;

import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.start;
import static com.cyvilin.magpie.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.GoodsBrandActivity;
import com.cyvilin.magpie.activity.InputOtherRepairsActivity;
import com.cyvilin.magpie.activity.InputRepairInfoActivity;
import com.cyvilin.magpie.activity.MyRepairActivity;
import com.cyvilin.magpie.activity.NewMyRepairActivity;
import com.cyvilin.magpie.activity.NewsRepairsDetailsActivity;
import com.cyvilin.magpie.activity.OldInputRepairInfoActivity;
import com.cyvilin.magpie.activity.RepairsDetailsActivity;
import com.cyvilin.magpie.activity.SelectRepairsActivity;
import com.cyvilin.magpie.activity.YqRepairNoticeActivity;
import com.wx.wheelview.widget.WheelView;
import com.zhy.view.flowlayout.TagView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * Starting a repair: choose an item, fill the form, add a photo and submit, in Beijing and
 * elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairSubmitTest {
    /**
     * Path prefix for the repair requests; each test joins it with a method name to set a reply
     * and to read back what was sent.
     */
    private static final String API = "/mobileAPI/v4_0/tenantRepairAction/";
    /**
     * Photo uploads go to a separate path; setUp's reply makes every upload return the same image
     * URL, which the orders then carry as imageUrl.
     */
    private static final String UPLOAD = "/mobileAPI/v4_0/savePageAction/savePage";

    /**
     * Logs in with no city; each test calls Steps.city itself, because the Beijing and non-Beijing
     * flows differ.
     */
    @Rule
    public Backend backend = Steps.loggedIn();

    /**
     * Replies shared by all four tests: one goods item G7, two faults E1 (with a warm prompt) and
     * E2, and the upload URL. A test that registers the same path again replaces the reply only
     * for that test.
     */
    @Before
    public void setUp() {
        // Runs before the replies are set up; the tests call it again before the second tap on the
        // same commit view.
        Screens.freshClicks();
        backend.reply(API + "getListLinkPerform", "{\"success\":true,\"data\":[{\"linkPerformanceId\":\"G7\","
                + "\"linkPerformanceName\":\"挂机\",\"dataTypeCode\":\"KT2\"}]}");
        backend.reply(API + "getLinkageDataAndSonDataInfo", "{\"success\":true,\"data\":{\"datas\":[{\"linkPerformanceId\":\"E1\","
                + "\"linkPerformanceName\":\"不制冷\",\"warmPrompt\":\"先看电源\"},{\"linkPerformanceId\":\"E2\",\"linkPerformanceName\":\"漏水\"}]}}");
        backend.reply(UPLOAD, "{\"success\":true,\"data\":\"http://img/u1\"}");
    }

    /**
     * Assumes each tag is a direct child of the flow layout, so position 0 is the first tag the
     * reply produced, for example E1 in the fault tags.
     */
    private static TagView tag(Activity activity, int flowId, int position) {
        return (TagView) ((ViewGroup) activity.findViewById(flowId)).getChildAt(position);
    }

    /**
     * Taps the first cell of the image list and then picks a photo through Screens. The upload
     * later sent on commit is this photo.
     */
    private void addPhoto(Activity activity) {
        Screens.tap(Screens.itemView(activity.findViewById(R.id.rv_repair_image), 0));
        Screens.pickPhoto(activity);
    }

    /**
     * Picks today, 下午 03:30 in the visit-time dialog, confirms with 完成 and checks the time
     * the form shows.
     */
    private static void pickVisitTime(Activity activity) {
        // Shared by both input forms, so the two flows rely on the same view ids for the time
        // field and the dialog wheels.
        TextView visitTime = activity.findViewById(R.id.tv_visit_time);
        Screens.tap(visitTime);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The date wheel is only checked to be reachable; its selection is left as it is, which is
        // why the expected date is today's.
        Screens.<WheelView<?>>reachable(dialog.findViewById(R.id.wv_date));
        // Day 1, hour 2 and minute 1 together give 15:30, the 下午 03:30 the assertion below
        // expects.
        Screens.<WheelView<?>>reachable(dialog.findViewById(R.id.wv_day)).setSelection(1);
        Screens.<WheelView<?>>reachable(dialog.findViewById(R.id.wv_hour)).setSelection(2);
        Screens.<WheelView<?>>reachable(dialog.findViewById(R.id.wv_minute)).setSelection(1);
        Screens.tap(dialog.findViewById(R.id.tv_complete));
        // Tapping 完成 has to close the dialog before the form's text is read.
        assertFalse(dialog.isShowing());
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1: a month index of 2 is written as 3月.
        String date = today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DATE) + "日";
        assertEquals(date + " 15:30", Screens.reachable(visitTime).getText().toString());
    }

    @Test
    public void otherCityChoosesItemFillsFormWithPhotoAndOpensDetail() throws Exception {
        // A city code other than bj, so the non-Beijing screens MyRepairActivity and
        // OldInputRepairInfoActivity are used.
        Steps.city("sh");
        // Two items: 61/D1 opens the old input form, and 69/D9 opens the other-repairs form, as
        // the two taps below check.
        backend.reply(API + "itemList", "{\"success\":true,\"data\":[{\"linkPerformanceId\":\"61\",\"dataTypeCode\":\"D1\","
                + "\"linkPerformanceName\":\"水电\"},{\"linkPerformanceId\":\"69\",\"dataTypeCode\":\"D9\",\"linkPerformanceName\":\"其他维修\"}]}");
        // Two addresses, so none is filled in on its own; the test chooses the second, C2. The
        // tenant name and phone fill the form.
        backend.reply(API + "getTenaneNeedInfoByContract", "{\"success\":true,\"data\":{\"tenantName\":\"王芳\",\"tenantPhone\":\"13800138000\","
                + "\"codeAndAddressMap\":[{\"code\":\"C1\",\"adminAddress\":\"A路1号\"},{\"code\":\"C2\",\"adminAddress\":\"B路2号\"}]}}");
        backend.reply(API + "submitRepairOrderInfo", "{\"success\":true,\"data\":\"R9\"}");
        MyRepairActivity repairs = start(MyRepairActivity.class);
        Screens.titleRight(repairs, R.id.titlebar);
        SelectRepairsActivity select = follow(repairs);
        Screens.tap(Screens.itemView(select.findViewById(R.id.rv_repairs), 0));
        // The intent is kept and started only after item 1 has also been tapped, so both targets
        // are checked from the same list.
        Intent input = started(select, OldInputRepairInfoActivity.class);
        Screens.tap(Screens.itemView(select.findViewById(R.id.rv_repairs), 1));
        started(select, InputOtherRepairsActivity.class);

        OldInputRepairInfoActivity activity = start(input);
        // The goods request is sent when the form starts and carries the chosen item's id and data
        // type code, 61 and D1.
        JSONObject goods = backend.sent(API + "getListLinkPerform");
        assertEquals("61", goods.getString("parentId"));
        assertEquals("D1", goods.getString("dataTypeCode"));
        assertEquals("王芳", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
        TextView commit = activity.findViewById(R.id.tv_commit);
        Screens.tap(commit);
        // Committing before any goods item is chosen gives this toast, and no order is sent.
        assertEquals(activity.getString(R.string.select_repairs_good), Screens.toast());

        Screens.tap(Screens.itemView(activity.findViewById(R.id.rv_repair_goods), 0));
        Backend.settle();
        // Choosing goods item 0 asks for its faults with G7 as parentId. The settle call comes
        // first so the request is there to read.
        assertEquals("G7", backend.sent(API + "getLinkageDataAndSonDataInfo").getString("parentId"));
        Screens.tap(tag(activity, R.id.tfl_error_tag, 0));
        Screens.tap(activity.findViewById(R.id.tv_select_house_address));
        // Chooses the second address in the list, C2, which the order sends as contract.
        Screens.chooseItem(1);
        Screens.type((EditText) activity.findViewById(R.id.et_repair_error), "空调不冷");
        pickVisitTime(activity);
        addPhoto(activity);

        Screens.freshClicks();
        Screens.tap(commit);
        Backend.settle();
        // The photo goes out as a multipart part named upload before the order; the order then
        // carries the URL that reply returned.
        assertTrue(backend.lastBody(UPLOAD).contains("name=\"upload\""));
        JSONObject order = backend.sent(API + "submitRepairOrderInfo");
        assertEquals("C2", order.getString("contract"));
        assertEquals("G7", order.getString("maintenanceId"));
        assertEquals("E1", order.getString("faultDescriptionId"));
        assertEquals("61", order.getString("parentId"));
        assertEquals("http://img/u1", order.getString("imageUrl"));
        assertEquals("空调不冷", order.getString("message"));
        // The phone was never typed, so this number comes from tenantPhone in the contract reply.
        assertEquals("13800138000", order.getString("doorRelationPersonPhone"));
        assertEquals("报修成功", Screens.toast());
        // The submit reply's data here is the plain string R9, and it becomes the detail screen's
        // repairOrderId. The form then finishes.
        Intent detail = started(activity, RepairsDetailsActivity.class);
        assertEquals("R9", detail.getStringExtra("repairOrderId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherRepairSendsItsFixedIdsAndTellsTheRepairList() throws Exception {
        Steps.city("sh");
        // The tenant phone here has only seven digits, so the form's phone check fails until a
        // full number is typed below.
        backend.reply(API + "getTenaneNeedInfoByContract", "{\"success\":true,\"data\":{\"tenantName\":\"王芳\",\"tenantPhone\":\"1380013\","
                + "\"codeAndAddressMap\":[{\"code\":\"C1\",\"adminAddress\":\"A路1号\"}]}}");
        backend.reply(API + "submitRepairOrderInfo", "{\"success\":true,\"data\":\"R10\"}");
        // A one-element array, because the anonymous receiver may only capture an effectively
        // final local. It is registered before the form starts so no broadcast is missed.
        boolean[] told = new boolean[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0] = true;
            }
        }, new IntentFilter("broadcast_myrepair_data"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputOtherRepairsActivity.class)
                .putExtra("key_repairs_type", "69").putExtra("key_data_type_code", "D9");
        InputOtherRepairsActivity activity = start(intent);
        // This form has no goods section, so its order sends the fixed ids checked below.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_repair_goods_content).getVisibility());
        // a single address is filled in
        assertEquals("A路1号", ((TextView) activity.findViewById(R.id.tv_select_house_address)).getText().toString());
        TextView commit = activity.findViewById(R.id.tv_commit);
        Screens.tap(commit);
        // An empty fault text is the first check and stops the submit.
        assertEquals(activity.getString(R.string.select_repairs_reason), Screens.toast());
        Screens.type((EditText) activity.findViewById(R.id.et_repair_error), "门锁坏了");
        Screens.freshClicks();
        Screens.tap(commit);
        // With the text filled in, the seven-digit phone from the contract is rejected next.
        assertEquals(activity.getString(R.string.select_repairs_contract_correct_person_phone), Screens.toast());
        Screens.type((EditText) activity.findViewById(R.id.et_phone), "13800138000");
        Screens.freshClicks();
        Screens.tap(commit);
        Backend.settle();
        JSONObject order = backend.sent(API + "submitRepairOrderInfo");
        // With no goods or fault chosen, both ids come out as the same fixed value 106.
        assertEquals("106", order.getString("maintenanceId"));
        assertEquals("106", order.getString("faultDescriptionId"));
        assertEquals("C1", order.getString("contract"));
        // A successful submit notifies the repair list through this local broadcast as well as
        // opening the detail.
        assertTrue(told[0]);
        assertEquals("R10", started(activity).getStringExtra("repairOrderId"));
    }

    @Test
    public void beijingWithoutAHouseOpensNoForm() {
        // bj takes the Beijing path, which loads the tenant's contracts before any form opens.
        Steps.city("bj");
        backend.reply(API + "itemList", "{\"success\":true,\"data\":[{\"linkPerformanceId\":\"6104\",\"dataTypeCode\":\"KT\","
                + "\"linkPerformanceName\":\"空调\"}]}");
        // An empty contract list: tapping the item must start no form at all.
        backend.reply(API + "loadTenantRepairContract", "{\"success\":true,\"data\":{\"contractInfoList\":[]}}");
        NewMyRepairActivity repairs = start(NewMyRepairActivity.class);
        Screens.tap(repairs.findViewById(R.id.iv_add));
        SelectRepairsActivity select = follow(repairs);
        Screens.tap(Screens.itemView(select.findViewById(R.id.rv_repairs), 0));
        Backend.settle();
        // The check follows the settle call so that the contract reply has been handled before
        // asking whether anything started.
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void beijingChoosesHouseSpaceBrandFaultAndPhotoThenAgreesToTheNotice() throws Exception {
        // Contract CF1 has one shared space and two private spaces; with rentType 1 the
        // personal-area tags are tapped below.
        Steps.city("bj");
        backend.reply(API + "itemList", "{\"success\":true,\"data\":[{\"linkPerformanceId\":\"6104\",\"dataTypeCode\":\"KT\","
                + "\"linkPerformanceName\":\"空调\"}]}");
        backend.reply(API + "loadTenantRepairContract", "{\"success\":true,\"data\":{\"contractInfoList\":["
                + "{\"code\":\"CF0\",\"adminAddress\":\"一号楼\"},"
                + "{\"code\":\"CF1\",\"rentType\":\"1\",\"adminAddress\":\"二号楼\",\"tenantName\":\"李雷\",\"tenantPhone\":\"13900139000\","
                + "\"spaceList\":[{\"spaceCode\":\"S1\",\"spaceName\":\"客厅\",\"spaceRoomId\":\"G1\"}],"
                + "\"privateSpaceList\":[{\"spaceCode\":\"S2\",\"spaceName\":\"卧室\",\"spaceRoomId\":\"P1\"},"
                + "{\"spaceCode\":\"S3\",\"spaceName\":\"书房\",\"spaceRoomId\":\"P2\"}]}]}}");
        backend.reply(API + "getRepairGoodBrand", "{\"success\":true,\"data\":[{\"title\":\"G\",\"listBrand\":[{\"code\":\"B1\",\"name\":\"格力\"}]}]}");
        backend.reply("/mobileAPI/v4_0/userAppConfigAction/getTenantDictData", "{\"success\":true,\"data\":[{\"dictTypeName\":\"ON\"}]}");
        // Unlike the non-Beijing reply, data here is an object, and its repairOrdersId is what the
        // detail screen receives.
        backend.reply(API + "submitRepairOrderInfo", "{\"success\":true,\"data\":{\"repairOrdersId\":\"N5\"}}");
        NewMyRepairActivity repairs = start(NewMyRepairActivity.class);
        Screens.tap(repairs.findViewById(R.id.iv_add));
        SelectRepairsActivity select = follow(repairs);
        Screens.tap(Screens.itemView(select.findViewById(R.id.rv_repairs), 0));
        Backend.settle();
        // two houses: the address dialog
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.tap(Screens.itemView(dialog.findViewById(R.id.rv_address_list), 1));
        Screens.tap(dialog.findViewById(R.id.tv_confirm));
        InputRepairInfoActivity activity = follow(select);
        assertEquals("二号楼", ((TextView) activity.findViewById(R.id.tv_select_house_address)).getText().toString());
        assertEquals("李雷", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());

        TextView commit = activity.findViewById(R.id.tv_commit);
        Screens.tap(commit);
        // In Beijing the first missing field reported is the space.
        assertEquals(activity.getString(R.string.select_goods_space), Screens.toast());
        Screens.tap(tag(activity, R.id.tfl_personal_area_tag, 0));
        Screens.tap(tag(activity, R.id.tfl_personal_area_tag, 1));
        // one space at a time
        assertFalse(tag(activity, R.id.tfl_personal_area_tag, 0).isChecked());
        Screens.tap(Screens.itemView(activity.findViewById(R.id.rv_repair_goods), 0));
        Backend.settle();
        Screens.tap(activity.findViewById(R.id.tv_brand_name));
        // The brand screen is started for a result. Because Robolectric does not hand results
        // between activities started like this, the result is passed back by hand below.
        Intent brandIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        GoodsBrandActivity brand = start(brandIntent);
        JSONObject brandAsk = backend.sent(API + "getRepairGoodBrand");
        // The brand list is asked for the chosen space and contract, so space and house have to be
        // chosen before the brand.
        assertEquals("S3", brandAsk.getString("repairSpace"));
        assertEquals("CF1", brandAsk.getString("cfContractCode"));
        Screens.tap(Screens.itemView(brand.findViewById(R.id.rv_goods_list), 0));
        shadowOf(activity).receiveResult(brandIntent, shadowOf(brand).getResultCode(), shadowOf(brand).getResultIntent());
        assertEquals("格力", ((TextView) activity.findViewById(R.id.tv_brand_name)).getText().toString());
        Screens.tap(tag(activity, R.id.tfl_error_tag, 0));
        // Choosing fault E1 shows its warmPrompt as the hint; E2 has none.
        assertEquals("先看电源", ((TextView) activity.findViewById(R.id.tv_fault_hint)).getText().toString());
        pickVisitTime(activity);
        addPhoto(activity);

        Screens.freshClicks();
        Screens.tap(commit);
        Backend.settle();
        // Committing first asks for dictionary data with this parent id and then opens the notice
        // screen; the order has not been sent yet.
        assertEquals("100310027", backend.sent("/mobileAPI/v4_0/userAppConfigAction/getTenantDictData").getString("parentDictId"));
        Intent noticeIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        YqRepairNoticeActivity notice = start(noticeIntent);
        Screens.tap(notice.findViewById(R.id.bt_repair_notice_agree));
        // Agreeing sets the notice's result code, which is handed back with no data. Only after
        // that and a settle is the order sent.
        shadowOf(activity).receiveResult(noticeIntent, shadowOf(notice).getResultCode(), null);
        Backend.settle();
        JSONObject order = backend.sent(API + "submitRepairOrderInfo");
        assertEquals("CF1", order.getString("contract"));
        assertEquals("6104", order.getString("parentId"));
        assertEquals("G7", order.getString("maintenanceId"));
        assertEquals("E1", order.getString("faultDescriptionId"));
        // The room id and space code both come from the chosen private space, S3 with room P2.
        assertEquals("P2", order.getString("repairSpaceRoomId"));
        assertEquals("S3", order.getString("space"));
        assertEquals("B1", order.getString("repairGoodBrandCode"));
        assertEquals("http://img/u1", order.getString("imageUrl"));
        // Beijing opens the newer detail screen, started for a result, with the id taken from the
        // object reply.
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NewsRepairsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("N5", detail.getStringExtra("repairOrderId"));
    }
}
