/*
 * Walks a cleaning order from My Orders through its list, detail and appraisal, using canned
 * replies for each endpoint. The city set by `Steps.city` decides the entry: "sh" only yields a
 * toast, while "bj" opens the list. The detail's `afterImg` holds two URLs joined by ';', which
 * show as two image rows. The appraisal needs a rating before commit, uploads the picked photo
 * through `savePage`, and sends the returned URL with the trimmed text. The result then fed back
 * to the detail triggers exactly one more request.
 */
package com.cyvilin.magpie.service;

import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.start;
import static com.cyvilin.magpie.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.CleanListActivity;
import com.cyvilin.magpie.activity.CleanOrderDetailActivity;
import com.cyvilin.magpie.activity.ClearServcieAppraiseActivity;
import com.cyvilin.magpie.activity.MyOrderActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cleaning: the orders (Beijing only), one order's detail and its appraisal with photos.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanTest {
    private static final String API = "/mobileAPI/v4_0/tenantCleaning/";

    @Rule
    public Backend backend = Steps.loggedIn();

    @Test
    public void cleaningOrderIsOpenedAndAppraisedWithAPhoto() throws Exception {
        // Replies are set before any screen opens, because the list and detail request data as
        // soon as they start.
        backend.reply(API + "loadCleaningItemList", "{\"success\":true,\"data\":[{\"itemCode\":\"K1\",\"cleaningType\":\"日常保洁\","
                + "\"remarkStatus\":\"待评价\",\"cleaningWorker\":\"赵阿姨\",\"cleanFinishTime\":\"2024-05-02\"}]}");
        backend.reply(API + "loadCleaingItemDetail", "{\"success\":true,\"data\":{\"itemCode\":\"K1\",\"isRemark\":\"yes\","
                + "\"cleaningWorker\":\"赵阿姨\",\"onDoorTime\":\"2024-05-02 09:00\",\"afterImg\":\"http://img/x;http://img/y\"}}");
        // The upload's returned URL is what the remark later carries as `remarkImg`.
        backend.reply("/mobileAPI/v4_0/savePageAction/savePage", "{\"success\":true,\"data\":\"http://img/a\"}");
        backend.reply(API + "cleaningItemRemark", "{\"success\":true,\"data\":\"\"}");
        // Outside "bj" the cleaning entry stays closed and only shows the `not_open_clean` toast.
        Steps.city("sh");
        MyOrderActivity orders = start(MyOrderActivity.class);
        Screens.tap(orders.findViewById(R.id.cl_cleaning));
        assertEquals(orders.getString(R.string.not_open_clean), Screens.toast());
        Steps.city("bj");
        Screens.tap(orders.findViewById(R.id.cl_cleaning));
        CleanListActivity list = follow(orders);
        // The list asks for the first page, sent as the string "1".
        assertEquals("1", backend.sent(API + "loadCleaningItemList").getString("pageNum"));
        View row = Screens.itemView(list.findViewById(R.id.rv_clean), 0);
        assertEquals("日常保洁", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("待评价", ((TextView) row.findViewById(R.id.tv_appraise_state)).getText().toString());
        Screens.tap(row);
        CleanOrderDetailActivity detail = follow(list);
        assertEquals("K1", backend.sent(API + "loadCleaingItemDetail").getString("itemCode"));
        assertEquals("2024-05-02 09:00", text(detail, R.id.tv_door_time));
        // The ';'-separated `afterImg` string splits into these two images.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_clean_image)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_back).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_appraisal_content).getVisibility());
        Screens.tap(detail.findViewById(R.id.bt_promptly));
        // The appraisal is started for a result, so this intent is kept to deliver that result
        // back to the detail later.
        Intent appraiseIntent = shadowOf(detail).getNextStartedActivityForResult().intent;

        ClearServcieAppraiseActivity appraise = start(appraiseIntent);
        Screens.tap(appraise.findViewById(R.id.bt_commit));
        // Committing before any rating stops at this toast and sends nothing.
        assertEquals("请选择保洁质量", Screens.toast());
        Steps.fiveStars(appraise.findViewById(R.id.srv_ratable));
        assertEquals("\"非常好\"", text(appraise, R.id.tv_text_state));
        // The spaces around the text test trimming: the request must carry the text without them.
        Screens.type((EditText) appraise.findViewById(R.id.et_content), " 很干净 ");
        // Tapping the first image cell opens the picker that `pickPhoto` answers.
        Screens.tap(Screens.itemView(appraise.findViewById(R.id.rv_appraise_image), 0));
        Screens.pickPhoto(appraise);
        Screens.click(appraise, R.id.bt_commit);
        JSONObject sent = backend.sent(API + "cleaningItemRemark");
        assertEquals("K1", sent.getString("itemCode"));
        // Five stars are sent as the string "5".
        assertEquals("5", sent.getString("remarkLv"));
        assertEquals("很干净", sent.getString("remark"));
        assertEquals("http://img/a", sent.getString("remarkImg"));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_done));
        // The done button of the success dialog sets result code 2.
        assertEquals(2, shadowOf(appraise).getResultCode());

        // The request count is taken before the result arrives, so the check below counts only
        // what the result triggers.
        int before = backend.requests().size();
        shadowOf(detail).receiveResult(appraiseIntent, 2, shadowOf(appraise).getResultIntent());
        // `settle` lets the work queued by the result run before counting.
        Backend.settle();
        assertEquals(before + 1, backend.requests().size());
        // The detail reply is unchanged, so the reloaded detail still shows two images.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_clean_image)).getAdapter().getItemCount());
    }
}
