/*
 * Runs the keyword search round trip. The rent list's search bar starts SearchActivity for a
 * result, the test builds that activity from the captured Intent and searches, and the result can
 * be fed back to the list. openSearch returns the captured request so its Intent can go back
 * through receiveResult, and it passes the built activity out through a one-element array.
 * searchFor types a word, fires the keyboard's search action and reads the "search" extra of the
 * result. history reads the stored words from the database, newest date first. Each test sets list
 * before it calls either helper.
 */
package com.cyvilin.magpie.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.HouseListActivity;
import com.cyvilin.magpie.activity.SearchActivity;
import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.dao.DbUtils;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.model.SearchHistoryModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search from a list: hot words, the local history (LitePal) and the list filtered by the
 * chosen word.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Searches are checked against the rent list's request path.
     */
    private static final String LIST = Home.RENT_LIST;

    @Rule
    public Backend backend = new Backend();

    /**
     * The list screen whose search bar openSearch taps; each test sets it first.
     */
    private HouseListActivity list;

    /**
     * Taps the rent list's search bar and opens the search screen it asks for.
     */
    private ShadowActivity.IntentForResult openSearch(ActivityController<SearchActivity>[] controller) {
        Screens.tap(list.findViewById(R.id.tv_search));
        ShadowActivity.IntentForResult start = shadowOf(list).getNextStartedActivityForResult();
        // The list asks for the search screen with request code 35, and the list only uses results
        // that match it.
        assertEquals(35, start.requestCode);
        // setup takes the search screen through create, start and resume, so its views and
        // listeners are ready.
        controller[0] = Robolectric.buildActivity(SearchActivity.class, start.intent).setup();
        return start;
    }

    private String searchFor(String word) {
        @SuppressWarnings("unchecked")
        ActivityController<SearchActivity>[] controller = new ActivityController[1];
        openSearch(controller);
        SearchActivity search = controller[0].get();
        EditText keyword = search.findViewById(R.id.et_search);
        Screens.type(keyword, word);
        // Fires the keyboard's search action, which submits the word with no button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String result = shadowOf(search).getResultIntent().getStringExtra("search");
        // Each search screen is destroyed once its result is read, so the next search builds a new
        // one.
        controller[0].destroy();
        return result;
    }

    private static List<String> history() {
        List<String> words = new ArrayList<>();
        // Sorting by the date column in descending order gives the newest word first.
        for (SearchHistoryModel model : DbUtils.findAllDesc(SearchHistoryModel.class, "date")) {
            words.add(model.history);
        }
        return words;
    }

    @Test
    public void hotWordFiltersTheRentList() {
        // Two hot words for the search screen to offer.
        backend.reply("/mobileAPI/v4_0/appProjectInfoMapAction/hotsearch",
                "{\"success\":true,\"data\":[{\"buscirName\":\"国贸\"},{\"buscirName\":\"望京\"}]}");
        Home.lists(backend);
        // hot words are offered in Beijing only
        CityModel city = DbCityInfoUtils.getCityModel();
        city.setCityName("北京市");
        // The city is switched before the list opens, so the search screen it starts sees Beijing.
        DbCityInfoUtils.switchCity(city);
        list = Screens.start(HouseListActivity.class);
        @SuppressWarnings("unchecked")
        ActivityController<SearchActivity>[] controller = new ActivityController[1];
        ShadowActivity.IntentForResult start = openSearch(controller);
        SearchActivity search = controller[0].get();
        Screens.click(search, R.id.iv_hot_search);
        // The hot word request sends an empty JSON object.
        assertEquals("{}", backend.lastBody("/mobileAPI/v4_0/appProjectInfoMapAction/hotsearch"));
        Home.tap(search.getWindow().getDecorView(), "望京");
        // Tapping a hot word finishes the search with result code 36.
        assertTrue(search.isFinishing());
        assertEquals(36, shadowOf(search).getResultCode());
        // A hot word that is picked is stored in the history like a typed one.
        assertEquals("[望京]", history().toString());

        // Hands the result back to the list, which reloads from page 1 with the word as keywords
        // and shows it in its search bar.
        shadowOf(list).receiveResult(start.intent, 36, shadowOf(search).getResultIntent());
        Backend.settle();
        String body = backend.lastBody(LIST);
        assertTrue(body.contains("\"keywords\":\"望京\""));
        assertTrue(body.contains("\"pageNum\":\"1\""));
        assertEquals("望京", ((TextView) list.findViewById(R.id.tv_search)).getText().toString());
    }

    @Test
    public void historyKeepsTheFiveLatestWordsNewestFirst() throws Exception {
        Home.lists(backend);
        list = Screens.start(HouseListActivity.class);
        // Thread.sleep spaces the stored dates, so the newest-first order is strict.
        for (String word : new String[]{"一", "二", "三", "四", "五", "六"}) {
            assertEquals(word, searchFor(word));
            Thread.sleep(5);
        }
        // Six words were searched but only five are kept: "一", the oldest, was dropped.
        assertEquals("[六, 五, 四, 三, 二]", history().toString());
        // a word searched again is not stored twice: it moves to the top
        searchFor("四");
        List<String> words = history();
        assertEquals("四", words.get(0));
        // The last index being 0 shows "四" is stored once, at the top.
        assertEquals(words.lastIndexOf("四"), 0);

        // the search screen lists them, and a tap on one searches it again
        @SuppressWarnings("unchecked")
        ActivityController<SearchActivity>[] controller = new ActivityController[1];
        openSearch(controller);
        View screen = controller[0].get().getWindow().getDecorView();
        // Tapping a history entry returns it as the result and moves it to the top of the history.
        Home.tap(screen, "五");
        assertEquals("五", shadowOf(controller[0].get()).getResultIntent().getStringExtra("search"));
        assertEquals("五", history().get(0));
    }
}
