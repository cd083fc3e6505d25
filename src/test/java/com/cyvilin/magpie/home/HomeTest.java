/*
 * Exercises the home tab inside MainActivity against the canned replies from Home. Its sections
 * render from the home data, and taps on rows or the advert open detail or web screens with that
 * item's id or link. Pulling to refresh or re-tapping the home tab reloads the data without adding
 * rows. The quick-entry grid's targets, the city picker and the search screen's keyword and
 * category routing are covered too. Every test calls openHome first, which fills the main and home
 * fields the rest of the test uses.
 */
package com.cyvilin.magpie.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.CityListActivity;
import com.cyvilin.magpie.activity.HouseDetailActivity;
import com.cyvilin.magpie.activity.HouseListActivity;
import com.cyvilin.magpie.activity.LoginActivity;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.WebViewActivity;
import com.cyvilin.magpie.activity.house.HomeSearchActivity;
import com.cyvilin.magpie.activity.house.InfomationActivity;
import com.cyvilin.magpie.activity.house.LoansListActivity;
import com.cyvilin.magpie.activity.house.NewHouseListActivity;
import com.cyvilin.magpie.activity.house.SecondHouseDetailActivity;
import com.cyvilin.magpie.activity.house.SecondHouseListActivity;
import com.cyvilin.magpie.activity.house.ShopHouseDetailActivity;
import com.cyvilin.magpie.activity.house.ShopHouseListActivity;
import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.dao.DbUtils;
import com.cyvilin.magpie.fragment.HomeFragment;
import com.cyvilin.magpie.model.CityModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home tab: its sections and pull-to-refresh, the quick-entry grid, the city switch and the
 * search by category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeTest {
    /**
     * Counted after each reload and read for the city each request carries.
     */
    private static final String HOME = "/appHomePage/basic/homePageData";

    @Rule
    public Backend backend = new Backend();

    private MainActivity main;
    private View home;

    /**
     * Replies are registered before the start because, per Home.reply, the main screen makes the
     * version check and loads the home data as it opens.
     */
    private void openHome() {
        Home.reply(backend);
        main = Screens.start(MainActivity.class);
        // The home fragment is found by its class name used as the tag.
        home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
    }

    @Test
    public void homeShowsItsSectionsOpensThemAndReloadsOnPullOrReselect() {
        openHome();
        // Before any city is chosen, the request carries city 370500.
        assertEquals("{\"city\":\"370500\"}", backend.lastBody(HOME));
        // 3室2厅|89㎡ is built from R1's fewRoom, fewHall and space; 120㎡ is the shop's area.
        for (String shown : new String[]{"优选-租房", "优选-二手房", "优选-商业房", "运营位一", "3室2厅|89㎡", "120㎡", "元/月"}) {
            assertNotNull(shown, Screens.withText(home, shown));
        }
        // Home.tap climbs from the text to the clickable row, so the row's own listener opens the
        // screen.
        Home.tap(home, "阳光小区");
        Intent rent = Screens.started(main, HouseDetailActivity.class);
        assertEquals("R1", rent.getStringExtra("houseId"));
        Home.tap(home, "河畔花园");
        Intent second = Screens.started(main, SecondHouseDetailActivity.class);
        assertEquals("S1", second.getStringExtra("houseId"));
        Home.tap(home, "西城路8号");
        Intent shop = Screens.started(main, ShopHouseDetailActivity.class);
        assertEquals("P1", shop.getStringExtra("houseId"));
        Home.tap(home, "运营位一");
        Intent advert = Screens.started(main, WebViewActivity.class);
        assertEquals("https://web.example/advert", advert.getStringExtra("url"));

        RecyclerView list = home.findViewById(R.id.rv_product);
        int rows = list.getAdapter().getItemCount();
        // A downward pull of 400 on the refresh layout, settled, makes the second home request.
        Home.pull(home.findViewById(R.id.srl_refresh), 400);
        Backend.settle();
        assertEquals(2, backend.count(HOME));
        // The same row count after reloading shows the data is replaced, not appended.
        assertEquals(rows, list.getAdapter().getItemCount());
        // so does a tap on the home tab it is on
        Screens.click(main, R.id.nb_product);
        // The re-tap makes the third request, again with an unchanged row count.
        assertEquals(3, backend.count(HOME));
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void gridOpensTheListsAndAsksForLoginBeforePublishing() {
        openHome();
        // Entries are paired by index with the screens below. No login is made in this test, so
        // the last two open LoginActivity.
        int[] entries = {R.id.tv_home, R.id.tv_home_room, R.id.tv_park, R.id.tv_inn, R.id.tv_daikuan,
                R.id.tv_youxuan, R.id.tv_weituo, R.id.tv_publish};
        Class<?>[] screens = {SecondHouseListActivity.class, NewHouseListActivity.class, HouseListActivity.class,
                ShopHouseListActivity.class, LoansListActivity.class, InfomationActivity.class,
                LoginActivity.class, LoginActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Screens.tap(home.findViewById(entries[i]));
            Screens.started(main, screens[i]);
        }
    }

    @Test
    public void switchingCityStoresItAndReloadsHomeForIt() {
        openHome();
        // Only Shanghai has an otherAddress, so choosing it shows that the address is stored along
        // with the id.
        backend.reply("/sysArea/area/getAllCityList", "{\"success\":true,\"data\":["
                + "{\"cityId\":\"110100\",\"cityName\":\"北京市\",\"isAms\":\"1\",\"cityCode\":\"bj\",\"letter\":\"B\"},"
                + "{\"cityId\":\"310100\",\"cityName\":\"上海市\",\"isAms\":\"0\",\"cityCode\":\"sh\",\"letter\":\"S\","
                + "\"otherAddress\":\"http://sh.example\"}]}");
        Screens.tap(home.findViewById(R.id.tv_location));
        CityListActivity cities = Screens.follow(main, CityListActivity.class);
        Home.tap(cities.getWindow().getDecorView(), "上海市");
        // Picking a city finishes the picker and stores the city at once. The home reload with
        // 310100 is checked only after settling.
        assertTrue(cities.isFinishing());
        assertEquals("310100", DbCityInfoUtils.getCityModel().cityId);
        assertEquals("http://sh.example", DbCityInfoUtils.getCityModel().otherAddress);
        Backend.settle();
        assertEquals("{\"city\":\"310100\"}", backend.lastBody(HOME));
        assertEquals("上海市", ((TextView) home.findViewById(R.id.tv_location)).getText().toString());

        // a second switch rewrites the stored city: still one row
        Screens.tap(home.findViewById(R.id.tv_location));
        cities = Screens.follow(main, CityListActivity.class);
        Home.tap(cities.getWindow().getDecorView(), "北京市");
        assertEquals("110100", DbCityInfoUtils.getCityModel().cityId);
        // After two switches, the city table still holds a single row.
        assertEquals(1, DbUtils.findAll(CityModel.class).size());
    }

    @Test
    public void homeSearchOpensTheChosenCategoryWithTheKeyword() {
        openHome();
        Screens.tap(home.findViewById(R.id.tv_search));
        Intent start = Screens.started(main, HomeSearchActivity.class);
        HomeSearchActivity search = Screens.start(start);
        EditText keyword = search.findViewById(R.id.et_search);
        // A keyword of only spaces starts nothing and leaves the search screen open.
        Screens.type(keyword, "  ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());
        assertFalse(search.isFinishing());
        Screens.type(keyword, "阳光");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The default category is 二手房, so the keyword goes to SecondHouseListActivity in the
        // search extra and the screen finishes.
        Intent second = Screens.started(search, SecondHouseListActivity.class);
        assertEquals("阳光", second.getStringExtra("search"));
        assertTrue(search.isFinishing());

        String[] types = {"二手房", "租房", "新房"};
        Class<?>[] screens = {SecondHouseListActivity.class, HouseListActivity.class, NewHouseListActivity.class};
        // Starts at 1 because index 0, the default, was covered above. Each pass opens a fresh
        // search screen from the same intent and picks the category at that index.
        for (int which = 1; which < 3; which++) {
            search = Screens.start(start);
            Screens.tap(search.findViewById(R.id.tv_type));
            Screens.chooseItem(which);
            assertEquals(types[which], ((TextView) search.findViewById(R.id.tv_type)).getText().toString());
            keyword = search.findViewById(R.id.et_search);
            Screens.type(keyword, "河畔");
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Intent list = Screens.started(search, screens[which]);
            assertEquals("河畔", list.getStringExtra("search"));
        }
    }
}
