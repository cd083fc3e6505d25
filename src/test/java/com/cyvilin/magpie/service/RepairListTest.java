/*
 * Checks which repair list the order hub opens and how each list loads. repairsFromOrders walks
 * the My tab, the order hub and the repair entry, and returns the intent the hub started; each
 * test sets the city first and then launches that intent itself. Outside Beijing the old list
 * loads all orders, and it reloads once when a new-repair broadcast has arrived and the screen
 * comes back. In Beijing the two-tab list requests running orders by listType and page, and opens
 * each order's detail according to its repairVersion.
 */
package com.cyvilin.magpie.service;

import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.start;
import static com.cyvilin.magpie.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.MyOrderActivity;
import com.cyvilin.magpie.activity.MyRepairActivity;
import com.cyvilin.magpie.activity.NewMyRepairActivity;
import com.cyvilin.magpie.activity.NewsRepairsDetailsActivity;
import com.cyvilin.magpie.activity.RepairsDetailsActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * My repairs: the order hub opens the old list outside Beijing and the two-tab list in Beijing.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairListTest {
    /**
     * Endpoint of the two-tab list; the tab is chosen by listType in the request body.
     */
    private static final String LIST = "/mobileAPI/v4_0/tenantRepairAction/loadedMaintainOrdersList";

    @Rule
    public Backend backend = Steps.loggedIn();

    /**
     * Does not start the repair list; callers launch it from the returned intent so they can pick
     * a controller or the start helper.
     */
    private Intent repairsFromOrders() {
        MainActivity main = Steps.myTab(backend);
        Screens.tap(main.findViewById(R.id.tv_my_order));
        MyOrderActivity orders = follow(main);
        Screens.tap(orders.findViewById(R.id.cl_repair));
        return started(orders);
    }

    @Test
    public void otherCityListsRepairsAndReloadsAfterANewRepair() {
        // The city is set before walking the hub, because the hub picks the list class by city.
        Steps.city("sh");
        backend.reply("/mobileAPI/v4_0/tenantRepairAction/myAllRepairOrders", "{\"success\":true,\"code\":200,\"data\":"
                + "[{\"repairOrderId\":\"R7\",\"repairOrderGood\":\"水龙头\",\"maintainStatus\":\"待维修\",\"status\":\"x\","
                + "\"adminAddress\":\"长宁路1号\",\"createTime\":\"2024-05-01\"}]}");
        Intent intent = repairsFromOrders();
        assertEquals(MyRepairActivity.class.getName(), intent.getComponent().getClassName());
        // Built with a controller so the test can later run the same instance through pause and
        // restart.
        ActivityController<MyRepairActivity> controller = Robolectric.buildActivity(MyRepairActivity.class, intent);
        MyRepairActivity activity = Screens.show(controller);
        RecyclerView list = activity.findViewById(R.id.rv_repair_list);
        // Tapping the first row starts the detail with that row's order id.
        Screens.tap(Screens.itemView(list, 0));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Shanghai shows maintainStatus
        assertEquals("待维修", ((TextView) row.findViewById(R.id.tv_stutas)).getText().toString());
        assertEquals("长宁路1号", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        Intent detail = started(activity, RepairsDetailsActivity.class);
        assertEquals("R7", detail.getStringExtra("repairOrderId"));

        // a repair sent from the input screen broadcasts; coming back reloads the list once
        int before = backend.requests().size();
        // The action name must match the one the list listens for.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("broadcast_myrepair_data"));
        // Idles the main looper so the broadcast is delivered before the lifecycle round trip.
        shadowOf(Looper.getMainLooper()).idle();
        // After the broadcast, stopping and coming back makes the list reload exactly once.
        controller.pause().stop().restart().start().resume();
        Backend.settle();
        assertEquals(before + 1, backend.requests().size());
        backend.last("/mobileAPI/v4_0/tenantRepairAction/myAllRepairOrders");
    }

    @Test
    public void beijingListsRunningAndDoneRepairs() {
        Steps.city("bj");
        backend.reply(LIST, "{\"success\":true,\"code\":200,\"data\":[{\"repairOrderId\":\"N1\",\"repairVersion\":\"V2.0\"},"
                + "{\"repairOrderId\":\"O1\",\"repairVersion\":\"V1.0\"}]}");
        Intent intent = repairsFromOrders();
        assertEquals(NewMyRepairActivity.class.getName(), intent.getComponent().getClassName());
        NewMyRepairActivity activity = start(intent);
        JSONObject sent = backend.sent(LIST);
        // The first load asks for listType 1 and page 1.
        assertEquals("1", sent.optString("listType"));
        assertEquals("1", sent.optString("pageNum"));
        RecyclerView running = activity.findViewById(R.id.rv_repair_list);
        assertEquals(2, running.getAdapter().getItemCount());
        Screens.tap(Screens.itemView(running, 0));
        // V2.0 opens the new detail and V1.0 the old one, both started for a result.
        assertEquals(NewsRepairsDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Screens.tap(Screens.itemView(running, 1));
        assertEquals(RepairsDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The done tab gets a failed reply with code 500 and an error text.
        backend.reply(LIST, "{\"success\":false,\"code\":500,\"error\":\"无记录\"}");
        Screens.tap(activity.findViewById(R.id.tv_done));
        shadowOf(Looper.getMainLooper()).idle();
        Backend.settle();
        // The done tab's body holds only listType 2, with no pageNum.
        assertEquals("{\"listType\":\"2\"}", backend.lastBody(LIST));
        View done = activity.getSupportFragmentManager().findFragmentByTag("DoneFragment").getView();
        // A failed load shows the no-repair view and toasts the server's error text.
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_no_repair).getVisibility());
        assertEquals("无记录", Screens.toast());
    }
}
