/*
 * Runs the house-on-map screen under Robolectric against the Backend rule, which answers app
 * requests with queued JSON and keeps the bodies sent. Each test first calls openMap, which sets
 * the magpie.location system property as the device fix and queues the map-info reply before the
 * activity starts. Tests then tap views through Screens, call Backend.settle when a tap starts
 * network work, and read the last body sent to a path with backend.sent. magpie.location is
 * process-wide state, so clearFix removes it after each test. The map's markers and marker
 * listener are private, so the field helper reads them by reflection.
 */
package com.cyvilin.magpie.house;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.HouseDetailActivity;
import com.cyvilin.magpie.activity.HouseOnMapActivity;
import com.cyvilin.magpie.activity.HouseOnMapSearchActivity;
import com.cyvilin.magpie.utils.UIHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The map search in an AMS city (the default city) and its place search.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseMapTest {
    /**
     * Path of the map-info request; its last sent body tells the tests the search centre, the
     * radius and the rent filter.
     */
    private static final String MAP_INFO = "/mobileAPI/v4_0/appProjectInfoMapAction/getMapInfo";

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Backend and
     * its own queued replies.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Runs after every test, so a fix set by openMap or by a test body cannot reach later tests in
     * the same JVM.
     */
    @After
    public void clearFix() {
        System.clearProperty("magpie.location");
    }

    /**
     * Order matters: the fix and the reply must be in place before the activity starts, because
     * the first map-info request goes out during start-up; mapSearchShowsProjectsFiltersAndHouses
     * reads that request right after openMap, without any tap.
     */
    private HouseOnMapActivity openMap() {
        // Read as latitude, longitude, city name: the opening request sends currY 37.46 and currX
        // 118.49 from it.
        System.setProperty("magpie.location", "37.46,118.49,东营市");
        // One project with total 3; the banner shows the total rather than the list length, and
        // projectId p1 is what a marker tap sends later.
        backend.reply(MAP_INFO, "{\"success\":true,\"data\":{\"total\":\"3\",\"projectList\":[{\"projectName\":\"幸福里\","
                + "\"x\":\"11849500\",\"y\":\"3746200\",\"projectId\":\"p1\",\"minPrice\":\"2500\"}]}}");
        return Screens.start(Screens.startedBy(UIHelper::showHouseOnMapActivity));
    }

    /**
     * The cast to T is unchecked, so a wrong expected type fails at the caller's cast, not here.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the owner's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        // Needed because overlays and markerClickListener are not public.
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /**
     * A tap with a new fix in the same city moves the search to currX 118.6. After that, a fix in
     * another city leaves the search at 118.6, and one more tap shows the not-at-location toast.
     */
    @Test
    public void locateSearchesRoundTheNewFixInTheCityAndWarnsOutsideIt() {
        HouseOnMapActivity activity = openMap();
        View locate = activity.findViewById(R.id.iv_house_on_map_location);
        // Same city name with a new longitude, so the search should follow this fix.
        System.setProperty("magpie.location", "37.5,118.6,东营市");
        Screens.freshClicks();
        Screens.tap(locate);
        Backend.settle();
        // sent returns only the last body for the path, so this reads the request from this tap
        // and not the opening one, whose currX was 118.49.
        assertEquals("118.6", backend.sent(MAP_INFO).optString("currX"));
        // a fix in another city keeps the search where it was, and the next tap says so
        System.setProperty("magpie.location", "31.23,121.47,上海市");
        Screens.freshClicks();
        Screens.tap(locate);
        Backend.settle();
        // Still 118.6: the fix in another city did not move the search.
        assertEquals("118.6", backend.sent(MAP_INFO).optString("currX"));
        Screens.freshClicks();
        Screens.tap(locate);
        // No settle before this check; the toast is read straight after the tap.
        assertEquals(activity.getString(R.string.not_at_location_city), Screens.toast());
    }

    @Test
    public void mapSearchShowsProjectsFiltersAndHouses() throws Exception {
        HouseOnMapActivity activity = openMap();
        // the fix is in the city: the search goes round it
        JSONObject info = backend.sent(MAP_INFO);
        assertEquals("118.49", info.getString("currX"));
        assertEquals("37.46", info.getString("currY"));
        assertEquals("2", info.getString("currDistance"));
        assertEquals("东营市", Screens.text(activity, R.id.tv_search));
        // The count 3 comes from the reply's total, while projectList holds only one entry.
        assertEquals("共检索到 3 条房源,点击查看", Screens.text(activity, R.id.tv_search_house));

        // tapping the project's marker lists its houses in the bottom sheet
        BaiduMap map = ((MapView) activity.findViewById(R.id.mv_house_on)).getMap();
        // findFirst().get() throws if no marker was drawn from projectList, which fails the test
        // early.
        Marker marker = (Marker) ((List<?>) field(map, "overlays")).stream().filter(o -> o instanceof Marker).findFirst().get();
        backend.reply("/appHomePage/basic/queryHomePageHouseList", "{\"success\":true,\"data\":{\"totalCount\":1,\"totalPageCount\":1,"
                + "\"results\":[{\"houseId\":\"7\",\"projectName\":\"幸福里\",\"rentType\":\"0\",\"fewRoom\":\"2\",\"fewHall\":\"1\",\"rentPrice\":\"3200\"}]}}");
        ((BaiduMap.OnMarkerClickListener) field(map, "markerClickListener")).onMarkerClick(marker);
        // Lets the house-list reply arrive before the sheet is checked.
        Backend.settle();
        // The marker carries the project's id p1 into the house-list request.
        assertEquals("p1", backend.sent("/appHomePage/basic/queryHomePageHouseList").getString("projectId"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_house_on_map).getVisibility());
        // The header joins projectName with totalCount 1.
        assertEquals("幸福里 (1套)", Screens.text(activity, R.id.tv_moment_des));
        View row = Screens.itemView(activity.findViewById(R.id.rv_house_on_map), 0);
        // fewRoom 2 and fewHall 1 make up the room text.
        assertEquals("2室1厅", ((TextView) row.findViewById(R.id.tv_item_house_des)).getText().toString());
        Screens.tap(row);
        // The row tap starts the detail screen with the row's houseId 7 as an extra.
        Intent detail = Screens.started(activity, HouseDetailActivity.class);
        assertEquals("7", detail.getStringExtra("houseId"));

        // the list's sheet stands in for the title bar: swiped away, the title bar with its filter is back
        BottomSheetBehavior.from((View) activity.findViewById(R.id.ll_house_on_map)).setState(BottomSheetBehavior.STATE_HIDDEN);
        // Advances the main looper by a second so the sheet finishes hiding and its callback runs
        // before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_house_on_map).getVisibility());

        // a filter: whole rent, sent with the next search
        Screens.tap(activity.findViewById(R.id.tv_filter));
        // The filter opens in a popup window, so its views are found through the latest popup's
        // content view and not through the activity.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.tap(filter.findViewById(R.id.tv_map_entire_rent));
        Screens.click(filter, R.id.tv_map_confirm);
        // Entire rent goes out as rentType 1, and confirming sends a new map-info request.
        assertEquals("1", backend.sent(MAP_INFO).getString("rentType"));

        // all houses round the point
        backend.reply("/mobileAPI/v4_0/appProjectInfoMapAction/getMapHouseList", "{\"success\":true,\"data\":{\"totalPageCount\":1,"
                + "\"houseData\":[{\"houseId\":\"8\",\"projectName\":\"东城花园\",\"rentType\":\"0\",\"fewRoom\":\"3\",\"fewHall\":\"2\"}]}}");
        Screens.click(activity, R.id.tv_search_house);
        // The around-list request starts at page 1 and carries the same rentType 1, so the filter
        // applies to both searches.
        JSONObject around = backend.sent("/mobileAPI/v4_0/appProjectInfoMapAction/getMapHouseList");
        assertEquals("1", around.getString("pageNum"));
        assertEquals("1", around.getString("rentType"));
        // The city name with the radius 2 sent earlier, given in km.
        assertEquals("东营市-2km", Screens.text(activity, R.id.tv_plot_distance));
        Screens.tap(Screens.itemView(activity.findViewById(R.id.rv_house_around), 0));
        // Only the houseId extra 8 is checked here, not which screen was started.
        assertEquals("8", shadowOf(activity).getNextStartedActivity().getStringExtra("houseId"));
    }

    /**
     * The first page holds 10 of 30 houses over 3 pages. A failed page 2 must not move the page
     * counter on, so the next load-more asks for page 2 again.
     */
    @Test
    public void aFailedPageOfTheProjectListIsAskedForAgain() throws Exception {
        HouseOnMapActivity activity = openMap();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // A comma goes before every row except the first, so the rows form a valid JSON array.
            rows.append(i == 0 ? "" : ",").append("{\"houseId\":\"").append(i).append("\",\"projectName\":\"幸福里\",\"rentType\":\"0\"}");
        }
        String list = "/appHomePage/basic/queryHomePageHouseList";
        backend.reply(list, "{\"success\":true,\"data\":{\"totalCount\":30,\"totalPageCount\":3,\"results\":[" + rows + "]}}");
        BaiduMap map = ((MapView) activity.findViewById(R.id.mv_house_on)).getMap();
        Marker marker = (Marker) ((List<?>) field(map, "overlays")).stream().filter(o -> o instanceof Marker).findFirst().get();
        ((BaiduMap.OnMarkerClickListener) field(map, "markerClickListener")).onMarkerClick(marker);
        Backend.settle();
        // loadMore scrolls this layout's first child to its end and sends the drag to the layout
        // itself.
        View refresh = activity.findViewById(R.id.refreshLayout);
        // page 2 fails; the next load-more asks for page 2 again
        backend.reply(list, "{\"success\":false,\"code\":500,\"error\":\"服务繁忙\"}");
        loadMore(refresh);
        Backend.settle();
        // The failing request was for page 2.
        assertEquals("2", backend.sent(list).getString("pageNum"));
        // The same full page is queued again, for the retry.
        backend.reply(list, "{\"success\":true,\"data\":{\"totalCount\":30,\"totalPageCount\":3,\"results\":[" + rows + "]}}");
        loadMore(refresh);
        Backend.settle();
        // Still 2: the failure did not count as a loaded page.
        assertEquals("2", backend.sent(list).getString("pageNum"));
    }

    /**
     * A list row is bound again to a different house; the tab container must be emptied when the
     * new house has no tabList.
     */
    @Test
    public void aRowReboundToAHouseWithoutTabsShowsNoOldTab() throws Exception {
        HouseOnMapActivity activity = openMap();
        BaiduMap map = ((MapView) activity.findViewById(R.id.mv_house_on)).getMap();
        Marker marker = (Marker) ((List<?>) field(map, "overlays")).stream().filter(o -> o instanceof Marker).findFirst().get();
        String list = "/appHomePage/basic/queryHomePageHouseList";
        backend.reply(list, "{\"success\":true,\"data\":{\"totalCount\":1,\"totalPageCount\":1,"
                + "\"results\":[{\"houseId\":\"7\",\"projectName\":\"幸福里\",\"rentType\":\"0\",\"tabList\":[\"近地铁\"]}]}}");
        ((BaiduMap.OnMarkerClickListener) field(map, "markerClickListener")).onMarkerClick(marker);
        Backend.settle();
        ViewGroup tabs = Screens.itemView(activity.findViewById(R.id.rv_house_on_map), 0).findViewById(R.id.ll_tab_content);
        // One child for the single entry in tabList.
        assertEquals(1, tabs.getChildCount());
        // the same row now shows a house without tabs: the old tab is gone
        backend.reply(list, "{\"success\":true,\"data\":{\"totalCount\":1,\"totalPageCount\":1,"
                + "\"results\":[{\"houseId\":\"8\",\"projectName\":\"幸福里\",\"rentType\":\"0\"}]}}");
        ((BaiduMap.OnMarkerClickListener) field(map, "markerClickListener")).onMarkerClick(marker);
        // The second marker tap loads the reply without tabs into the same first row.
        Backend.settle();
        tabs = Screens.itemView(activity.findViewById(R.id.rv_house_on_map), 0).findViewById(R.id.ll_tab_content);
        // Zero children: the tab view left from the first binding was removed.
        assertEquals(0, tabs.getChildCount());
    }

    /** Scrolls the list to its end and pulls up there, as a finger asks for the next page. */
    private static void loadMore(View refresh) {
        ((ViewGroup) refresh).getChildAt(0).scrollBy(0, 100000);
        // All six events share one down time t, and each event time is t plus its index, so they
        // form one gesture.
        long t = SystemClock.uptimeMillis();
        // i 0 is DOWN, i 1 to 4 are MOVE and i 5 is UP.
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // y steps through 410, 310, 210, 110 and 10, and stays at 10 for UP because min(i, 4)
            // caps the move: an upward drag of 400 pixels at x 50.
            MotionEvent event = MotionEvent.obtain(t, t + i, action, 50, 410 - 100 * Math.min(i, 4), 0);
            refresh.dispatchTouchEvent(event);
            // Returns the event to the pool after dispatch; it must not be touched after this.
            event.recycle();
        }
    }

    /**
     * Shared rent picked once must still be selected when the filter reopens, so confirming it
     * unchanged sends rentType 2 again.
     */
    @Test
    public void reopenedFilterKeepsSharedRent() throws Exception {
        HouseOnMapActivity activity = openMap();
        Screens.tap(activity.findViewById(R.id.tv_filter));
        // The second confirm below clicks through this same view, so the test relies on the
        // reopened filter reusing it.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.tap(filter.findViewById(R.id.tv_map_joint_rent));
        Screens.click(filter, R.id.tv_map_confirm);
        // Shared rent goes out as rentType 2.
        assertEquals("2", backend.sent(MAP_INFO).getString("rentType"));
        // opened again and confirmed as it stands, the filter still asks for shared rent
        Screens.freshClicks();
        Screens.tap(activity.findViewById(R.id.tv_filter));
        Screens.click(filter, R.id.tv_map_confirm);
        assertEquals("2", backend.sent(MAP_INFO).getString("rentType"));
    }

    @Test
    public void placeSearchMovesTheMap() throws Exception {
        HouseOnMapActivity activity = openMap();
        Screens.tap(activity.findViewById(R.id.tv_search));
        // The intent the tap started; it is passed back below as the request intent in
        // receiveResult.
        Intent intent = Screens.started(activity, HouseOnMapSearchActivity.class);

        // Queued before the search screen starts, so its hot list is filled on start-up; x and y
        // come as numbers here, unlike the strings in the map-info reply.
        backend.reply("/mobileAPI/v4_0/appProjectInfoMapAction/hotsearch", "{\"success\":true,\"data\":["
                + "{\"buscirName\":\"万达广场\",\"x\":118.51,\"y\":37.44}]}");
        HouseOnMapSearchActivity search = Screens.start(intent);
        // The hot list's first entry, whose first child shows the place name.
        ViewGroup hot = (ViewGroup) ((ViewGroup) search.findViewById(R.id.tfl_hot_search)).getChildAt(0);
        assertEquals("万达广场", ((TextView) hot.getChildAt(0)).getText().toString());
        Screens.tap(hot);
        // The result code set by the search; it is handed back to the map unchanged below.
        assertEquals(63, shadowOf(search).getResultCode());

        // the map takes the place as its centre and searches round it
        shadowOf(activity).receiveResult(intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // receiveResult has handed the search's result to the map; settle lets the new map-info
        // request go out.
        Backend.settle();
        JSONObject info = backend.sent(MAP_INFO);
        // The place's coordinates replace the fix's 118.49 and 37.46 as the centre.
        assertEquals("118.51", info.getString("currX"));
        assertEquals("37.44", info.getString("currY"));
        assertEquals("万达广场", Screens.text(activity, R.id.tv_search));
    }
}
