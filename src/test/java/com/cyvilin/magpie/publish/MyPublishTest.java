/*
 * Checks the My-publish screen, whose three tabs (rent, second-hand and shop) are fragments that
 * each fill a RecyclerView from the Backend's canned lists. setUp logs in and primes the house and
 * shop list replies before each test. The helpers tab and row bring a tab forward by tapping its
 * title and return a row view, so each test reaches rows the way a user does. A row's buttons
 * either open a confirm dialog that leads to a request and a list change, or open edit and
 * promotion screens. The tests start those screens from the captured intent and assert that each
 * sets result code 50.
 */
package com.cyvilin.magpie.publish;

import static com.cyvilin.magpie.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.HouseDetailActivity;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.house.ApplyHouseWellActivity;
import com.cyvilin.magpie.activity.house.ApplyShopActivity;
import com.cyvilin.magpie.activity.house.ChangeSecondHouseActivity;
import com.cyvilin.magpie.activity.house.ChangeShopHouseActivity;
import com.cyvilin.magpie.activity.house.MyPublishActivity;
import com.cyvilin.magpie.activity.house.SecondHouseDetailActivity;
import com.cyvilin.magpie.activity.house.ShopHouseDetailActivity;
import com.cyvilin.magpie.fragment.house.MyRentHouseFragment;
import com.cyvilin.magpie.fragment.house.MySecondHouseFragment;
import com.cyvilin.magpie.fragment.house.MyShopHouseFragment;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 7.5 to 7.10: my published houses and shops, and what each row offers: edit, off-shelf, delete and
 * the featured promotion.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPublishTest {
    /**
     * One endpoint serves both house tabs, which differ only by the rentType in the request body:
     * "0" and "2".
     */
    private static final String HOUSES = "/housemanage/basic/queryMyHouseResidences";
    private static final String SHOPS = "/shopManage/shops/queryMyShopsList";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Ui.login();
        // Every house request gets the same reply, so both house tabs list h1 and h2. The tests
        // expect h1 (recommen "0") to show the featured button and h2 (recommen "1") to hide it,
        // and h2, status 3, to show its cause.
        backend.reply(HOUSES, "{\"code\":200,\"data\":[{\"resId\":\"h1\",\"uptName\":\"海景花园\",\"rentPrice\":\"3500\","
                + "\"rentType\":0,\"status\":1,\"statusName\":\"已上架\",\"recommen\":\"0\",\"fewRoom\":\"2\",\"fewHall\":\"1\","
                + "\"fewToilet\":\"1\",\"space\":\"89\",\"createTime\":\"2024-05-01\",\"resiDescription\":\"采光好\"},"
                + "{\"resId\":\"h2\",\"uptName\":\"山水小区\",\"rentPrice\":\"120\",\"rentType\":2,\"status\":3,"
                + "\"statusName\":\"未通过\",\"cause\":\"图片不清\",\"recommen\":\"1\"}]}");
        // bidPrice is a JSON number, and the tests expect 260 to show as "260.0" in both the row
        // and the edit form.
        backend.reply(SHOPS, "{\"code\":200,\"data\":[{\"shopId\":\"s1\",\"detailAddress\":\"香港中路1号\",\"bidPrice\":260,"
                + "\"rentUnit\":\"万元\",\"status\":1,\"statusName\":\"已上架\",\"standbyFiled1\":3,\"recommen\":\"0\","
                + "\"description\":\"临街\",\"createTime\":\"2024-05-02\"}]}");
    }

    /** 7.5: from My, the rent (rentType "0") and second-hand ("2") tabs; a tap opens the detail. */
    @Test
    public void myPublishedHouses() {
        MainActivity main = Ui.main(backend);
        Screens.click(main, R.id.nb_my);
        Screens.tap(Screens.withText(main.getWindow().getDecorView(), "我的发布"));
        MyPublishActivity mine = Screens.follow(main, MyPublishActivity.class);
        // The rent tab's request may be anywhere in the recorded history, but the latest house
        // request must be the second-hand tab's.
        assertTrue(backend.requests(HOUSES).stream().anyMatch(r -> Backend.body(r).equals("{\"rentType\":\"0\"}")));
        assertEquals("{\"rentType\":\"2\"}", backend.lastBody(HOUSES));

        View rent = row(mine, MyRentHouseFragment.class, 0);
        // Row 0 of the rent tab is h1: its plot name, its price with the per-month suffix, and its
        // status name.
        assertEquals("海景花园|¥3500 每月|已上架", text(rent, R.id.tv_house_address) + "|" + text(rent, R.id.tv_cost)
                + "|" + text(rent, R.id.tv_waiting_for_orders));
        assertEquals(View.VISIBLE, rent.findViewById(R.id.tv_youxuan).getVisibility());
        Screens.tap(rent);
        assertEquals("h1", Screens.started(mine, HouseDetailActivity.class).getStringExtra("houseId"));

        View sale = row(mine, MySecondHouseFragment.class, 1);
        // Row 1 of the second-hand tab is h2, the rejected listing: its price carries the sale
        // unit, and its cause line carries the review label.
        assertEquals("山水小区|120 万元|审核意见：图片不清", text(sale, R.id.tv_house_address) + "|" + text(sale, R.id.tv_cost)
                + "|" + text(sale, R.id.tv_cause));
        assertEquals(View.GONE, sale.findViewById(R.id.tv_youxuan).getVisibility());
        Screens.tap(sale);
        assertEquals("h2", Screens.started(mine, SecondHouseDetailActivity.class).getStringExtra("houseId"));
    }

    /** 7.6: the third tab lists my shops (286); a tap opens the shop detail. */
    @Test
    public void myPublishedShops() {
        MyPublishActivity mine = Screens.start(MyPublishActivity.class);
        View shop = row(mine, MyShopHouseFragment.class, 0);
        // The shop list request sends an empty JSON object as its body.
        assertEquals("{}", backend.lastBody(SHOPS));
        assertEquals("香港中路1号|260.0万元|已上架", text(shop, R.id.tv_house_address) + "|" + text(shop, R.id.tv_cost)
                + "|" + text(shop, R.id.tv_waiting_for_orders));
        Screens.tap(shop);
        assertEquals("s1", Screens.started(mine, ShopHouseDetailActivity.class).getStringExtra("houseId"));
    }

    /** 7.7: a rent row opens the edit form (from 1: allocation tags), a shop row the shop edit; result 50 reloads. */
    @Test
    public void editListings() throws Exception {
        // This dictionary reply supplies the two allocation tags that the edit form lays out in
        // its flow layout.
        backend.reply("/appHomePage/basic/getDictDataByTypes", "{\"code\":200,\"data\":[{\"house_alloca\":["
                + "{\"dictLabel\":\"床\",\"dictValue\":\"1\"},{\"dictLabel\":\"空调\",\"dictValue\":\"2\"}]}]}");
        MyPublishActivity mine = Screens.start(MyPublishActivity.class);
        Screens.tap(row(mine, MyRentHouseFragment.class, 0).findViewById(R.id.tv_change));
        Intent edit = Screens.started(mine, ChangeSecondHouseActivity.class);
        // The rent row passes "from" 1; the default of 0 would fail this check if the extra were
        // missing.
        assertEquals(1, edit.getIntExtra("from", 0));
        // Starting from the captured intent gives the edit form exactly the extras that the list
        // passed.
        ChangeSecondHouseActivity house = Screens.start(edit);
        assertEquals("[\"house_alloca\"]", backend.lastBody("/appHomePage/basic/getDictDataByTypes"));
        assertEquals("海景花园|3500|采光好", text(house, R.id.tv_plot) + "|" + text(house, R.id.et_prince) + "|"
                + text(house, R.id.et_content));
        // Tapping both tags gives allocation "1,2" in the edit body. That value has no trailing
        // comma, unlike the "1,2," that the publish form sends.
        Screens.tap(((ViewGroup) house.findViewById(R.id.flowlayout)).getChildAt(0));
        Screens.tap(((ViewGroup) house.findViewById(R.id.flowlayout)).getChildAt(1));
        Screens.type((EditText) house.findViewById(R.id.et_prince), "3300");
        // The description is cleared so the empty-description check fires before the valid submit.
        Screens.type((EditText) house.findViewById(R.id.et_content), "");
        Screens.click(house, R.id.tv_commit);
        assertEquals("请输入描述", Screens.toast());
        Screens.type((EditText) house.findViewById(R.id.et_content), "新装修");
        Screens.click(house, R.id.tv_commit);
        assertEquals("提交成功", Screens.toast());
        assertEquals(50, shadowOf(house).getResultCode());
        // sorted fixes the key order and also fails if the body holds keys beyond these four.
        assertEquals("{\"resId\":\"h1\",\"rentPrice\":\"3300\",\"allocation\":\"1,2\",\"resiDescription\":\"新装修\"}",
                sorted(backend.lastBody("/housemanage/basic/edit"), "resId", "rentPrice", "allocation", "resiDescription"));
        // The count is taken before the result is delivered, so the reload must show as exactly
        // one more house request.
        long loads = backend.count(HOUSES);
        // Result 50 is handed to the list as the edit screen's result, and the list must answer it
        // by loading its houses again.
        shadowOf(mine).receiveResult(edit, 50, null);
        Backend.settle();
        assertEquals(loads + 1, backend.count(HOUSES));

        Screens.tap(row(mine, MyShopHouseFragment.class, 0).findViewById(R.id.tv_change));
        ChangeShopHouseActivity shop = Screens.follow(mine, ChangeShopHouseActivity.class);
        // The shop edit form shows the price as "260.0" and takes its unit from rentUnit.
        assertEquals("260.0|万元", text(shop, R.id.et_prince) + "|" + text(shop, R.id.tv_unit));
        Screens.type((EditText) shop.findViewById(R.id.et_prince), "250");
        Screens.click(shop, R.id.tv_commit);
        assertEquals(50, shadowOf(shop).getResultCode());
        // The typed price goes out as the string "250", and the description is sent unchanged.
        assertEquals("{\"shopId\":\"s1\",\"bidPrice\":\"250\",\"description\":\"临街\"}",
                sorted(backend.lastBody("/shopManage/shops/edit"), "shopId", "bidPrice", "description"));
    }

    /** 7.8: off the shelf after confirming: a house by resId (283), a shop by id (287); each list reloads. */
    @Test
    public void takeListingsOffTheShelf() {
        MyPublishActivity mine = Screens.start(MyPublishActivity.class);
        long loads = backend.count(HOUSES);
        // Off-shelf needs the confirm dialog; no request is made until it is confirmed.
        Screens.tap(row(mine, MyRentHouseFragment.class, 0).findViewById(R.id.tv_xiajia));
        Screens.confirmDialog();
        // The house is taken off by resId as a URL query parameter, not in a body.
        assertEquals("h1", backend.last("/housemanage/basic/offShelve").getRequestUrl().queryParameter("resId"));
        assertEquals("下架成功!", Screens.toast());
        assertEquals(loads + 1, backend.count(HOUSES));

        Screens.tap(row(mine, MyShopHouseFragment.class, 0).findViewById(R.id.tv_xiajia));
        Screens.confirmDialog();
        assertEquals("s1", backend.last("/shopManage/shops/offShop").getRequestUrl().queryParameter("id"));
        // Two shop loads are expected: one when the tab opened and one after the off-shelf.
        assertEquals(2, backend.count(SHOPS));
    }

    /** 7.9: delete after confirming: a house by DELETE on its path (284), a shop by a list of ids (289). */
    @Test
    public void deleteListings() {
        MyPublishActivity mine = Screens.start(MyPublishActivity.class);
        // Row 1 of the rent tab is h2, which is deleted by an HTTP DELETE on a path ending in its
        // id.
        Screens.tap(row(mine, MyRentHouseFragment.class, 1).findViewById(R.id.tv_del));
        Screens.confirmDialog();
        assertEquals("DELETE", backend.last("/housemanage/basic/h2").getMethod());
        assertEquals("删除成功!", Screens.toast());
        RecyclerView rents = tab(mine, MyRentHouseFragment.class).getView().findViewById(R.id.rv_contract_list);
        // The Backend would still answer two houses, so one remaining row shows that the row was
        // dropped from the adapter and the list was not reloaded.
        assertEquals(1, rents.getAdapter().getItemCount());
        // the last house deleted: the empty view instead of a blank list
        Screens.tap(row(mine, MyRentHouseFragment.class, 0).findViewById(R.id.tv_del));
        Screens.confirmDialog();
        // After the last row is deleted, the empty view must be shown in place of a blank list.
        assertTrue(tab(mine, MyRentHouseFragment.class).getView().findViewById(R.id.ll_empty_about_see).isShown());

        Screens.tap(row(mine, MyShopHouseFragment.class, 0).findViewById(R.id.tv_del));
        Screens.confirmDialog();
        // A shop is deleted by sending a JSON array of ids as the body.
        assertEquals("[\"s1\"]", backend.lastBody("/shopManage/shops/delete"));
        assertEquals("删除成功!", Screens.toast());
        assertTrue(tab(mine, MyShopHouseFragment.class).getView().findViewById(R.id.ll_empty_about_see).isShown());
    }

    /** 7.10: the featured promotion: a house picks a term (recommen_term), a shop two dates. */
    @Test
    public void applyForFeatured() {
        // The second term, with value "90", is the one that chooseItem(1) picks below and that
        // goes out as nomTerm.
        backend.reply("/appHomePage/basic/getDictDataByTypes", "{\"code\":200,\"data\":[{\"recommen_term\":["
                + "{\"dictLabel\":\"一个月\",\"dictValue\":\"30\"},{\"dictLabel\":\"三个月\",\"dictValue\":\"90\"}]}]}");
        MyPublishActivity mine = Screens.start(MyPublishActivity.class);
        Screens.tap(row(mine, MyRentHouseFragment.class, 0).findViewById(R.id.tv_youxuan));
        Intent apply = Screens.started(mine, ApplyHouseWellActivity.class);
        // The data extra is "rent" for a house and "offi" for a shop, and it comes back as
        // homeType in the nominate body.
        assertEquals("rent", apply.getStringExtra("data"));
        ApplyHouseWellActivity house = Screens.start(apply);
        assertEquals("[\"recommen_term\"]", backend.lastBody("/appHomePage/basic/getDictDataByTypes"));
        // The description is built from h1's rooms, halls, toilets and space: 2, 1, 1 and 89.
        assertEquals("海景花园|2室1厅1卫·89㎡", text(house, R.id.tv_address) + "|" + text(house, R.id.tv_house_des));
        // The checks run in order: the time first, then the agreement.
        Screens.click(house, R.id.bt_submit_about_to_see);
        assertEquals("请输入时间", Screens.toast());
        Screens.click(house, R.id.tv_start_time);
        Screens.chooseItem(1);
        Screens.click(house, R.id.bt_submit_about_to_see);
        assertEquals("请先阅读协议并同意", Screens.toast());
        Screens.reachable((RadioButton) house.findViewById(R.id.rb_house_protocol)).setChecked(true);
        Screens.click(house, R.id.bt_submit_about_to_see);
        assertEquals("{\"homeId\":\"h1\",\"nomTerm\":\"90\",\"homeType\":\"rent\"}",
                sorted(backend.lastBody("/housesmanage/nominate"), "homeId", "nomTerm", "homeType"));
        assertEquals(50, shadowOf(house).getResultCode());

        Screens.tap(row(mine, MyShopHouseFragment.class, 0).findViewById(R.id.tv_youxuan));
        Intent applyShop = Screens.started(mine, ApplyShopActivity.class);
        assertEquals("offi", applyShop.getStringExtra("data"));
        ApplyShopActivity shop = Screens.start(applyShop);
        // Each date helper call sets one field; the end date is left empty at first so the missing
        // end date is reported.
        date(shop, R.id.tv_start_time, 5);
        Screens.click(shop, R.id.bt_submit_about_to_see);
        assertEquals("请输入结束时间", Screens.toast());
        date(shop, R.id.tv_end_time, 20);
        Screens.reachable((RadioButton) shop.findViewById(R.id.rb_house_protocol)).setChecked(true);
        Screens.click(shop, R.id.bt_submit_about_to_see);
        // The month is passed as 2 to the zero-based DatePicker, and it appears as 3 in the sent
        // strings, with no zero padding on month or day.
        assertEquals("{\"homeId\":\"s1\",\"nomStartTime\":\"2025-3-5\",\"nomEndTime\":\"2025-3-20\",\"homeType\":\"offi\"}",
                sorted(backend.lastBody("/housesmanage/nominate"), "homeId", "nomStartTime", "nomEndTime", "homeType"));
        assertEquals(50, shadowOf(shop).getResultCode());
    }

    /**
     * Opens the field's date dialog, sets a fixed year, month 2 (zero-based) and the given day,
     * and presses OK; settling lets the field take the new date.
     */
    private static void date(ApplyShopActivity shop, int field, int day) {
        Screens.click(shop, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2025, 2, day);
        Screens.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        Backend.settle();
    }

    /** The JSON object with its keys in the given order (the app's maps keep no order). */
    private static String sorted(String json, String... keys) {
        // A key missing from the body makes getString throw, and that is turned into an
        // AssertionError carrying the raw JSON.
        try {
            JSONObject object = new JSONObject(json);
            StringBuilder sb = new StringBuilder("{");
            for (String key : keys) {
                // The comma is added only once the builder holds more than the opening brace, so
                // no comma precedes the first key. Every value is read as a string, so numbers are
                // compared as text.
                sb.append(sb.length() > 1 ? "," : "").append(JSONObject.quote(key)).append(':')
                        .append(JSONObject.quote(object.getString(key)));
            }
            // If the length differs, the app sent keys beyond those named, and the test fails.
            assertEquals(keys.length, object.length());
            return sb.append('}').toString();
        } catch (JSONException e) {
            throw new AssertionError(json, e);
        }
    }

    /** The tab's page, shown as a user shows it: by tapping its title; the pager slides there. */
    private static Fragment tab(MyPublishActivity mine, Class<? extends Fragment> tab) {
        // The tab class is mapped to its pager index: rent gives 0, second-hand gives 1, and any
        // other class gives 2, the shop tab.
        int page = tab == MyRentHouseFragment.class ? 0 : tab == MySecondHouseFragment.class ? 1 : 2;
        // The tab is brought forward by tapping its title, and the check below confirms that the
        // pager followed.
        Screens.tap(((TabLayout) mine.findViewById(R.id.tl_my_house)).getTabAt(page).view);
        ViewPager pager = mine.findViewById(R.id.vp_my_house);
        assertEquals(page, pager.getCurrentItem());
        // Settling lets the page's fragment load its list before the fragment is looked up.
        Backend.settle();
        // The first fragment of the requested class is returned; if none is found, the test fails
        // with the tab's name.
        for (Fragment fragment : mine.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static View row(MyPublishActivity mine, Class<? extends Fragment> tab, int position) {
        // The tab is brought forward before its list's row is read, so every row comes from the
        // visible page.
        return Screens.itemView(tab(mine, tab).getView().findViewById(R.id.rv_contract_list), position);
    }
}
