/*
 * Drives each list screen the home grid opens in Robolectric, against canned Backend replies. It
 * checks the JSON body each list sends for its first page, after a filter choice and while paging,
 * then taps a row and checks the screen it starts. Tests start a screen with open and pick filter
 * choices with filter. filter taps a tab, then each choice in the popup shown at that moment, and
 * returns the last body sent to the list path. assertHas only looks for substrings, so the order
 * of fields in a body does not matter. Backend.settle is called after each action that sends a
 * request and before its body or request count is read.
 */
package com.cyvilin.magpie.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.HouseDetailActivity;
import com.cyvilin.magpie.activity.HouseListActivity;
import com.cyvilin.magpie.activity.RecommendHouseActivity;
import com.cyvilin.magpie.activity.WebViewActivity;
import com.cyvilin.magpie.activity.house.LoansListActivity;
import com.cyvilin.magpie.activity.house.NewHouseListActivity;
import com.cyvilin.magpie.activity.house.SecondHouseDetailActivity;
import com.cyvilin.magpie.activity.house.SecondHouseListActivity;
import com.cyvilin.magpie.activity.house.ShopHouseDetailActivity;
import com.cyvilin.magpie.activity.house.ShopHouseListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/**
 * The house lists the home grid opens: their first page, filters, paging and the row that opens a
 * detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * One backend per test. reply and file set what a path answers, and last, lastBody and count
     * read back the requests the screens made.
     */
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets the target class on the caller's Intent, so any extras already put on it reach the
     * screen that Screens.start opens.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Screens.start(intent.setClass(app, screen));
    }

    /**
     * Taps a filter tab, then the choices shown in its window, and returns the list body it sent.
     */
    private String filter(Activity list, int tab, String listPath, String... choices) {
        Screens.tap(list.findViewById(tab));
        // Idles the main looper so the popup the tab opened is showing before getLatestPopupWindow
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        for (String choice : choices) {
            // Each choice is searched in the latest popup after the previous tap. This lets a
            // nested choice, such as an area and then a place inside it, be picked in turn.
            Home.tap(shadowOf(app).getLatestPopupWindow().getContentView(), choice);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Settles after the last choice, so the body returned is the request that choice triggered
        // and not an earlier one.
        Backend.settle();
        return backend.lastBody(listPath);
    }

    /**
     * Checks each part as a plain substring, with the whole body in the failure message, so a miss
     * shows what was really sent.
     */
    private static void assertHas(String body, String... parts) {
        for (String part : parts) {
            assertTrue(part + " in " + body, body.contains(part));
        }
    }

    @Test
    public void rentListFiltersPagesAndOpensADetail() {
        // Called before the screen opens, so the dictionary, area and first-page requests the list
        // makes on start have replies.
        Home.lists(backend);
        HouseListActivity list = open(HouseListActivity.class, new Intent().putExtra("rentType", "0"));
        View screen = list.getWindow().getDecorView();
        // The first page always starts at pageNum 1 with a pageSize of 10, and the city code is
        // taken from the current city.
        assertHas(backend.lastBody(Home.RENT_LIST), "\"pageNum\":\"1\"", "\"pageSize\":\"10\"", "\"city\":\"370500\"");
        // The dictionary request body is a JSON array of type names compared whole, so the order
        // of the names matters.
        assertEquals("[\"orientation\",\"house_alloca\"]", backend.lastBody("/appHomePage/basic/getDictDataByTypes"));
        assertEquals("370500", backend.last("/system/sysAreaData/sysAreaTreeselect").getRequestUrl().queryParameter("city"));
        assertNotNull(Screens.withText(screen, "阳光小区"));

        // One price choice is split into two fields and paging restarts. For example, "1500-2500元"
        // sends minPrice 1500, maxPrice 2500 and pageNum 1.
        assertHas(filter(list, R.id.hcb_head_price, Home.RENT_LIST, "1500-2500元"),
                "\"minPrice\":\"1500\"", "\"maxPrice\":\"2500\"", "\"pageNum\":\"1\"");
        // The picked choice becomes the tab's label in the head bar.
        assertNotNull(Screens.withText(list.findViewById(R.id.ll_head_tab), "1500-2500元"));
        // The sort tab sends orderByType; the earlier price filter stays in the body as well.
        assertHas(filter(list, R.id.hcb_head_sort, Home.RENT_LIST, "租金从低到高"), "\"orderByType\":\"priceASC\"");
        // the area tree's inner choice is sent as the county
        assertHas(filter(list, R.id.hcb_head_location, Home.RENT_LIST, "东城区", "王府井"),
                "\"county\":\"C1\"", "\"minPrice\":\"1500\"");

        // paging: a page that fails shows the no-network view and the next pull asks for it again
        backend.reply(Home.RENT_LIST, "<html>bad gateway</html>");
        // The refresh layout that Home.loadMore pulls up to ask for the next page.
        View refresh = list.findViewById(R.id.srl_house_list);
        Home.loadMore(refresh);
        Backend.settle();
        // An HTML reply cannot be read as a page, so the request fails and the list shows its
        // no-network view.
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_network).getVisibility());
        // pulled up at the end, the next page is appended until an empty one
        backend.reply(Home.RENT_LIST, Home.page("{\"resId\":\"R2\",\"uptName\":\"河畔花园\"}"));
        Home.loadMore(refresh);
        Backend.settle();
        // Page 1 loaded and page 2 failed, so this pull asks for page 2 again. County C1 from the
        // location filter is still sent, so paging keeps every filter picked so far.
        assertHas(backend.lastBody(Home.RENT_LIST), "\"pageNum\":\"2\"", "\"county\":\"C1\"");
        // The one row from page 1 plus the one row from page 2 makes 2.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_house_list)).getAdapter().getItemCount());
        // Home.page with no row text gives a page with no rows, which the list takes as the end.
        backend.reply(Home.RENT_LIST, Home.page(""));
        Home.loadMore(refresh);
        Backend.settle();
        // An empty page shows the no-more-data toast instead of adding rows.
        assertEquals(app.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        // Records the request count, so the next pull can prove it sent nothing.
        long sent = backend.count(Home.RENT_LIST);
        Home.loadMore(refresh);
        Backend.settle();
        // After the empty page, a pull sends no further request.
        assertEquals(sent, backend.count(Home.RENT_LIST));
        // Neither the empty page nor the pull after it changed the row count.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_house_list)).getAdapter().getItemCount());

        // The row that came with page 2 opens the rent detail, passing its resId as houseId.
        Home.tap(screen, "河畔花园");
        Intent detail = Screens.started(list, HouseDetailActivity.class);
        assertEquals("R2", detail.getStringExtra("houseId"));
    }

    @Test
    public void secondHandListSearchesFiltersAndShowsItsNetworkErrorWithRetry() {
        // The second-hand list posts to its own path, so every request body here is read from it.
        String path = "/appHomePage/basic/queryHomePageSecondHandHouseList";
        Home.lists(backend);
        // The room, hall and space fields of this row are shown together as "2室1厅·70㎡".
        backend.reply(path, Home.page("{\"resId\":\"S1\",\"uptName\":\"河畔花园\",\"fewRoom\":\"2\",\"fewHall\":\"1\",\"space\":\"70\"}"));
        // The search extra is sent as keywords, and rentType 2 is sent even though the Intent does
        // not carry it.
        SecondHouseListActivity list = open(SecondHouseListActivity.class, new Intent().putExtra("search", "河畔"));
        View screen = list.getWindow().getDecorView();
        assertHas(backend.lastBody(path), "\"rentType\":\"2\"", "\"keywords\":\"河畔\"", "\"city\":\"370500\"", "\"pageNum\":\"1\"");
        // This list asks for a different dictionary pair than the rent list does.
        assertEquals("[\"orientation\",\"spruce_situ\"]", backend.lastBody("/appHomePage/basic/getDictDataByTypes"));
        assertNotNull(Screens.withText(screen, "2室1厅·70㎡"));
        // Prices here are in 万 and are sent as bare numbers: "30-40万" gives minPrice 30 and
        // maxPrice 40.
        assertHas(filter(list, R.id.hcb_head_price, path, "30-40万"), "\"minPrice\":\"30\"", "\"maxPrice\":\"40\"");

        // a page that fails shows the no-network view; tapping it asks for that page again
        backend.reply(path, "<html>bad gateway</html>");
        // This pull asks for page 2, which fails on the HTML reply.
        Home.loadMore(list.findViewById(R.id.srl_house_list));
        Backend.settle();
        View noNetwork = list.findViewById(R.id.no_network);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        backend.reply(path, Home.page("{\"resId\":\"S2\",\"uptName\":\"湖景苑\"}"));
        // Tapping the no-network view retries the page that failed, not page 1.
        Screens.tap(noNetwork);
        Backend.settle();
        // Page 1 loaded and page 2 failed, so the retry asks for page 2.
        assertHas(backend.lastBody(path), "\"pageNum\":\"2\"");
        // A page that loads hides the no-network view again.
        assertEquals(View.GONE, noNetwork.getVisibility());
        // a page that fails is asked for again by the next load-more, not skipped
        backend.reply(path, "<html>bad gateway</html>");
        // Page 3 fails here.
        Home.loadMore(list.findViewById(R.id.srl_house_list));
        Backend.settle();
        backend.reply(path, Home.page("{\"resId\":\"S3\",\"uptName\":\"山水居\"}"));
        Home.loadMore(list.findViewById(R.id.srl_house_list));
        Backend.settle();
        // The failed page 3 is asked for again rather than page 4, so a failure never skips a
        // page.
        assertHas(backend.lastBody(path), "\"pageNum\":\"3\"");
        assertEquals(View.GONE, noNetwork.getVisibility());
        // Row S2 came from the retried page 2. Tapping it opens the second-hand detail with that
        // id.
        Home.tap(screen, "湖景苑");
        Intent detail = Screens.started(list, SecondHouseDetailActivity.class);
        assertEquals("S2", detail.getStringExtra("houseId"));
    }

    @Test
    public void newHouseListFiltersByLocationAndOpensTheCompanyPage() {
        // The new-house list is a list of companies, each row carrying a url for its page.
        String path = "/appHomePage/basic/queryHomePageCompanies";
        Home.lists(backend);
        backend.reply(path, "{\"code\":200,\"total\":1,\"rows\":[{\"compId\":\"N1\",\"name\":\"安居置业\","
                + "\"detailAddress\":\"东路1号\",\"url\":\"https://web.example/n1\"}]}");
        // this list POSTs for the area tree and reads its city node on top; the same folder keeps the
        // areas that the other lists GET
        backend.file("POST.system_sysAreaData_sysAreaTreeselect.json", ("{\"success\":true,\"data\":{\"id\":\"370500\","
                + "\"children\":[{\"id\":\"D1\",\"text\":\"东城区\",\"children\":[{\"id\":\"C1\",\"text\":\"王府井\"}]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        // The reply for the subway lines the location tab offers next to the areas.
        backend.reply("/mobileAPI/v4_0/subWayAndCircleForAppAction/getSubWayInfoForApp",
                "{\"success\":true,\"data\":{\"lineList\":[{\"id\":\"L1\",\"lineName\":\"1号线\",\"stationList\":[]}]}}");
        NewHouseListActivity list = open(NewHouseListActivity.class, new Intent().putExtra("rentType", "0"));
        View screen = list.getWindow().getDecorView();
        // The first page goes out with the same city, page number and page size fields as the rent
        // list.
        assertHas(backend.lastBody(path), "\"city\":\"370500\"", "\"pageNum\":\"1\"", "\"pageSize\":\"10\"");
        // This list asks for three dictionary types, in this order.
        assertEquals("[\"orientation\",\"rent_type\",\"house_alloca\"]", backend.lastBody("/appHomePage/basic/getDictDataByTypes"));
        assertNotNull(Screens.withText(screen, "东路1号"));

        // the areas came with the list; the subway lines are fetched on the first tap
        assertEquals("{}", backend.lastBody("/system/sysAreaData/sysAreaTreeselect"));
        // The first open of the location tab is what makes the subway request.
        Screens.click(list, R.id.hcb_head_location);
        // Reads back the subway request that the first tap made.
        backend.last("/mobileAPI/v4_0/subWayAndCircleForAppAction/getSubWayInfoForApp");
        // Here the outer area id goes to county and the inner one to businessCircleCd. The rent
        // list instead sends the inner id as county.
        assertHas(filter(list, R.id.hcb_head_location, path, "东城区", "王府井"),
                "\"county\":\"D1\"", "\"businessCircleCd\":\"C1\"", "\"pageNum\":\"1\"");

        // A company row opens the web page named in its url field.
        Home.tap(screen, "安居置业");
        Intent page = Screens.started(list, WebViewActivity.class);
        assertEquals("https://web.example/n1", page.getStringExtra("url"));
    }

    @Test
    public void shopListFiltersByRentOrSaleAndOpensTheShop() {
        String path = "/appHomePage/basic/queryHomePageShopList";
        // No Home.lists here: the shop list needs only its own page reply to show its row.
        backend.reply(path, "{\"code\":200,\"total\":1,\"rows\":[{\"shopId\":\"P1\",\"standbyFiled1\":1,"
                + "\"detailAddress\":\"西城路8号\",\"area\":\"120\",\"bidPrice\":9000.0,\"rentUnit\":\"元/月\"}]}");
        ShopHouseListActivity list = open(ShopHouseListActivity.class, new Intent().putExtra("search", ""));
        View screen = list.getWindow().getDecorView();
        // The shop list sends the city as cityCode, not city.
        assertHas(backend.lastBody(path), "\"cityCode\":\"370500\"", "\"pageNum\":\"1\"");
        // The row label joins "商铺" and the detailAddress field, and the area is shown with ㎡.
        assertNotNull(Screens.withText(screen, "商铺 | 西城路8号"));
        assertNotNull(Screens.withText(screen, "120㎡"));
        // The rent-or-sale tab sends 出租 as operationType 2 and restarts paging at page 1.
        assertHas(filter(list, R.id.hcb_rent_type, path, "出租"), "\"operationType\":\"2\"", "\"pageNum\":\"1\"");
        // Unlike the other lists, the price goes in one field with the two bounds joined by a
        // comma.
        assertHas(filter(list, R.id.hcb_price, path, "1500-2500元"), "\"price\":\"1500,2500\"");

        // A shop row opens the shop detail, passing shopId as houseId.
        Home.tap(screen, "商铺 | 西城路8号");
        Intent shop = Screens.started(list, ShopHouseDetailActivity.class);
        assertEquals("P1", shop.getStringExtra("houseId"));
    }

    @Test
    public void loansListOpensTheProductPageAndItsAreasEndInTheNetworkError() {
        String path = "/appHomePage/basic/queryHomePageLoansList";
        // The reply's jumpUrl is what a tap on the row opens.
        backend.reply(path, "{\"code\":200,\"total\":1,\"rows\":[{\"loaId\":\"L1\",\"financialName\":\"安家贷\","
                + "\"description\":\"低息\",\"jumpUrl\":\"https://web.example/loan\"}]}");
        LoansListActivity list = open(LoansListActivity.class, new Intent().putExtra("search", ""));
        View screen = list.getWindow().getDecorView();
        assertHas(backend.lastBody(path), "\"city\":\"370500\"", "\"pageNum\":\"1\"");
        // The row shows the description field under the name.
        assertNotNull(Screens.withText(screen, "低息"));
        Home.tap(screen, "安家贷");
        Intent page = Screens.started(list, WebViewActivity.class);
        assertEquals("https://web.example/loan", page.getStringExtra("url"));

        // the areas live on the outside office host: here that ends in the network error
        Screens.click(list, R.id.hcb_location);
        // The failed area request shows both the network error toast and the no-network view.
        assertEquals(app.getString(R.string.net_connect_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_network).getVisibility());
    }

    /**
     * Builds one hot-list page with one row and a totalPageCount of 2. That count is what stops
     * load-more after page 2 in the test below.
     */
    private static String hot(String id, String name) {
        return "{\"success\":true,\"data\":{\"totalPageCount\":2,\"results\":[{\"houseId\":\"" + id
                + "\",\"projectName\":\"" + name + "\",\"fewRoom\":\"2\",\"fewHall\":\"1\"}]}}";
    }

    @Test
    public void hotListRefreshesPagesToTheLastPageAndOpensTheHouse() {
        String path = "/mobileAPI/v4_0/appTenantAction/hotHouseList";
        backend.reply(path, hot("H1", "锦绣家园"));
        // nothing opens it: started the way showHotHouse does
        RecommendHouseActivity hot = open(RecommendHouseActivity.class, new Intent().putExtra("title", "热门房源"));
        View screen = hot.getWindow().getDecorView();
        RecyclerView rows = hot.findViewById(R.id.rv_recommend_house);
        View refresh = hot.findViewById(R.id.srl_recommend_list);
        // This list sends nothing but the page number, so the body is compared whole.
        assertEquals("{\"pageNum\":\"1\"}", backend.lastBody(path));
        assertNotNull(Screens.withText(screen, "热门房源"));
        // The fewRoom and fewHall fields are shown as "2室1厅".
        assertNotNull(Screens.withText(screen, "2室1厅"));

        backend.reply(path, hot("H2", "翠湖居"));
        Home.loadMore(refresh);
        Backend.settle();
        assertEquals("{\"pageNum\":\"2\"}", backend.lastBody(path));
        // Page 2 is added under page 1, giving 2 rows.
        assertEquals(2, rows.getAdapter().getItemCount());
        // page 2 of 2: no more pages are asked for
        Home.loadMore(refresh);
        Backend.settle();
        // Page 2 of 2 has been reached, so the pull sends no request and the count stays at 2.
        assertEquals(2, backend.count(path));

        // pulled down, page 1 replaces the rows and paging starts again
        backend.reply(path, hot("H1", "锦绣家园"));
        // Pulls the list down by 400 to start a refresh.
        Home.pull(refresh, 400);
        Backend.settle();
        assertEquals("{\"pageNum\":\"1\"}", backend.lastBody(path));
        // Page 1 replaces the rows instead of adding to them.
        assertEquals(1, rows.getAdapter().getItemCount());
        Home.loadMore(refresh);
        Backend.settle();
        // Two earlier requests plus the refresh make 3, and this pull asks for page 2 again,
        // making 4. A refresh therefore clears the end reached before it.
        assertEquals(4, backend.count(path));

        // The refreshed row opens the rent detail, passing its houseId.
        Home.tap(screen, "锦绣家园");
        Intent detail = Screens.started(hot, HouseDetailActivity.class);
        assertEquals("H1", detail.getStringExtra("houseId"));
    }

    @Test
    public void recommendedListAsksTheRentListWithItsParameters() {
        // An empty page is enough: only the request body is checked.
        backend.reply(Home.RENT_LIST, Home.page(""));
        open(RecommendHouseActivity.class, new Intent().putExtra("title", "推荐")
                .putExtra("parameterData", "{\"projectId\":\"P9\"}"));
        // The fields of the parameterData JSON are sent in the rent list body alongside the page
        // number.
        assertHas(backend.lastBody(Home.RENT_LIST), "\"projectId\":\"P9\"", "\"pageNum\":\"1\"");
    }
}
