/*
 * Fills the rent, second-hand and shop publish forms as a user would and checks the JSON each one
 * sends. setUp logs in, primes the area tree, the city list and a successful upload reply, and
 * grants the camera permission. city runs the city picker and feeds its result back, place answers
 * the search screen with a suggestion the test builds, and county picks from the district dialog.
 * photos uploads one listing photo and one proof photo, and deleteFailedPhotos adds and removes
 * photos whose upload fails; fillHouse runs most of these for both house forms. Child screens are
 * checked through forResult, and their results are delivered by the test with receiveResult.
 */
package com.cyvilin.magpie.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.house.PublishHouseActivity;
import com.cyvilin.magpie.activity.house.PublishSecondHouseActivity;
import com.cyvilin.magpie.activity.house.PublishShopHouseActivity;
import com.cyvilin.magpie.activity.house.SearchPlotActivity;
import com.cyvilin.magpie.activity.house.SearchShopAddressActivity;
import com.cyvilin.magpie.activity.house.SelCityListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * 7.2 to 7.4: the rent, sale and shop forms, with the city picker, the plot and address searches,
 * the district dialog, photos from the album and the camera uploaded one by one, and the submit.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishHouseTest {
    /**
     * Every photo added calls this endpoint, and the tests switch its reply between success and
     * failure partway through.
     */
    private static final String UPLOAD = "/housesManage/houseimginfo/houseImgUpload";
    private static final String DICT = "/appHomePage/basic/getDictDataByTypes";
    /**
     * Each sent image carries this url and fileName. Its tag is this reply's "jpg" or a value such
     * as "hou" or "evi", as the assertions show.
     */
    private static final String UPLOADED = "{\"code\":200,\"msg\":\"上传成功\",\"url\":\"http://files.example/a.jpg\","
            + "\"fileName\":\"a.jpg\",\"fileTag\":\"jpg\"}";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        Ui.login();
        // The area tree holds one city with two districts; county() picks index 1.
        backend.reply("/system/sysAreaData/sysAreaTreeselect", "{\"code\":200,\"data\":[{\"text\":\"青岛\",\"id\":\"3702\","
                + "\"children\":[{\"text\":\"市南区\",\"id\":\"370202\"},{\"text\":\"崂山区\",\"id\":\"370212\"}]}]}");
        // In the city list, index 0 is 370100 and index 1 is 370200, the city that city() picks.
        backend.reply("/sysArea/area/getAllCityList", "{\"code\":200,\"data\":[{\"cityId\":\"370100\",\"cityName\":\"济南\","
                + "\"letter\":\"J\"},{\"cityId\":\"370200\",\"cityName\":\"青岛\",\"letter\":\"Q\"}]}");
        backend.reply(UPLOAD, UPLOADED);
        // The camera permission is granted up front, before photos() takes its proof photo with
        // the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void publishRentHouseWithPhotos() throws Exception {
        // The rent form asks for both dictionaries in a single request, in the order asserted
        // below.
        backend.reply(DICT, "{\"code\":200,\"data\":[{\"house_alloca\":[{\"dictLabel\":\"床\",\"dictValue\":\"1\"},"
                + "{\"dictLabel\":\"空调\",\"dictValue\":\"2\"}]},{\"pay_rent_type\":[{\"dictLabel\":\"押一付三\",\"dictValue\":\"13\"}]}]}");
        PublishHouseActivity form = open(PublishHouseActivity.class, null);
        assertEquals("[\"house_alloca\",\"pay_rent_type\"]", backend.lastBody(DICT));
        fillHouse(form);
        pick(form, R.id.tv_rent_type, 1);
        pick(form, R.id.tv_pay_type, 0);
        // Floor-end index 4 goes out as floorNumEnd "5", one more than the index.
        pick(form, R.id.tv_floor_end, 4);
        // Having an elevator goes out as haveElevator "1".
        Screens.tap(form.findViewById(R.id.rb_elevator_have));
        tag(form, 0);
        tag(form, 1);
        deleteFailedPhotos(form);

        Screens.click(form, R.id.tv_commit);
        assertEquals("提交成功", Screens.toast());
        assertTrue(form.isFinishing());
        String body = backend.lastBody("/housemanage/basic/add");
        // lon and lat come from the suggestion's point, and the address comes from its address
        // field.
        assertTrue(body, body.contains("\"houseUpTown\":{\"city\":\"370200\",\"county\":\"370212\",\"uptName\":\"海景花园\","
                + "\"lon\":\"120.38\",\"lat\":\"36.06\",\"detailedAddress\":\"香港中路1号\"}"));
        JSONObject sent = new JSONObject(body);
        assertEquals("1", sent.getString("rentType"));
        assertEquals("13", sent.getString("payType"));
        // The two tapped tags go out as "1,2,", each value followed by a comma.
        assertEquals("1,2,", sent.getString("allocation"));
        assertEquals("1", sent.getString("haveElevator"));
        assertEquals("5", sent.getString("floorNumEnd"));
        // These values come from fillHouse's pickers, which send one more than each index: index 1
        // gives "2", index 2 gives "3" for the floor, and index 17 gives "18" for the total
        // floors.
        assertEquals("2|1|1|南|3|18|89|3500", sent.getString("fewRoom") + "|" + sent.getString("fewHall") + "|"
                + sent.getString("fewToilet") + "|" + sent.getString("orientation") + "|" + sent.getString("floor") + "|"
                + sent.getString("totalFloor") + "|" + sent.getString("space") + "|" + sent.getString("rentPrice"));
        assertEquals("王先生|13800000000|个人|采光好", sent.getString("publisherName") + "|" + sent.getString("sfssrPhone")
                + "|" + sent.getString("resource") + "|" + sent.getString("resiDescription"));
        JSONArray images = sent.getJSONArray("imgInfos");
        assertEquals(2, images.length());
        // The listing photo is tagged "hou" on this form and the proof photo "evi"; the failed
        // photos are not among them.
        assertEquals("http://files.example/a.jpg|a.jpg|hou", image(images, 0));
        assertEquals("http://files.example/a.jpg|a.jpg|evi", image(images, 1));
    }

    @Test
    public void publishSecondHouse() throws Exception {
        backend.reply(DICT, "{\"code\":200,\"data\":[{\"spruce_situ\":[{\"dictLabel\":\"精装\",\"dictValue\":\"3\"},"
                + "{\"dictLabel\":\"毛坯\",\"dictValue\":\"1\"}]},{\"sale_house_class\":[{\"dictLabel\":\"商品房\",\"dictValue\":\"7\"}]}]}");
        PublishSecondHouseActivity form = open(PublishSecondHouseActivity.class, null);
        assertEquals("[\"spruce_situ\",\"sale_house_class\"]", backend.lastBody(DICT));
        fillHouse(form);
        pick(form, R.id.tv_house, 0);
        // Tag 1 is the second decoration entry, whose value "1" goes out as decorationType.
        tag(form, 1);
        // the picked tag looks picked: its box is not the colour of the unpicked one
        assertNotEquals(tagFill(form, 0), tagFill(form, 1));
        deleteFailedPhotos(form);
        // another city drops the district chosen for 青岛; one of the new city's is picked
        backend.reply("/system/sysAreaData/sysAreaTreeselect", "{\"code\":200,\"data\":[{\"text\":\"济南\",\"id\":\"3701\","
                + "\"children\":[{\"text\":\"历下区\",\"id\":\"370102\"}]}]}");
        Intent cities = forResult(form, R.id.tv_city, SelCityListActivity.class, 100);
        SelCityListActivity picker = Screens.start(cities);
        Screens.tap(Screens.itemView(picker.findViewById(R.id.rl_city_list), 0));
        // The picker's own result intent is delivered with result code 101, as city() does.
        shadowOf(form).receiveResult(cities, 101, shadowOf(picker).getResultIntent());
        Backend.settle();
        // Changing the city clears the district picked earlier, so the submit below is refused
        // until one is picked again.
        assertEquals("", ((TextView) form.findViewById(R.id.tv_county)).getText().toString());
        Screens.click(form, R.id.tv_commit);
        assertEquals("请输入区域", Screens.toast());
        Screens.click(form, R.id.tv_county);
        // Item 0 of the new list is the only district, 370102.
        Screens.tap(Screens.itemView(ShadowDialog.getLatestDialog().findViewById(R.id.rv_broker), 0));

        Screens.click(form, R.id.tv_commit);
        assertEquals("提交成功", Screens.toast());
        JSONObject sent = backend.sent("/housemanage/basic/add");
        assertEquals("370100|370102", sent.getJSONObject("houseUpTown").getString("city") + "|"
                + sent.getJSONObject("houseUpTown").getString("county"));
        // The sale form sends rentType "2".
        assertEquals("2|1|7|3500", sent.getString("rentType") + "|" + sent.getString("decorationType") + "|"
                + sent.getString("houseType") + "|" + sent.getString("rentPrice"));
        assertEquals("海景花园", sent.getJSONObject("houseUpTown").getString("uptName"));
        JSONArray images = sent.getJSONArray("imgInfos");
        assertEquals(2, images.length());
        // On this form the listing photo keeps the reply's "jpg" tag rather than "hou".
        assertEquals("http://files.example/a.jpg|a.jpg|jpg", image(images, 0));
        assertEquals("http://files.example/a.jpg|a.jpg|evi", image(images, 1));
    }

    /**
     * Each missing field stops the submit with its message; a failed upload adds no photo; an
     * agent must name the company, which then goes out as agency.
     */
    @Test
    public void formChecksAndFailedUpload() throws Exception {
        // The decoration dictionary is empty here, which leaves only the other checks to drive.
        backend.reply(DICT, "{\"code\":200,\"data\":[{\"spruce_situ\":[]},{\"sale_house_class\":[{\"dictLabel\":\"商品房\",\"dictValue\":\"7\"}]}]}");
        PublishSecondHouseActivity form = open(PublishSecondHouseActivity.class, null);
        Screens.click(form, R.id.tv_commit);
        assertEquals("请选择小区", Screens.toast());

        // The upload is made to fail before fillHouse, so every photo it adds fails.
        backend.reply(UPLOAD, "{\"code\":500,\"msg\":\"文件过大\"}");
        fillHouse(form);
        // The toast shows the msg from the failed upload reply.
        assertEquals("文件过大", Screens.toast());
        Screens.click(form, R.id.tv_commit);
        assertEquals("请输入房屋类型", Screens.toast());
        pick(form, R.id.tv_house, 0);
        Screens.click(form, R.id.tv_commit);
        // The failed uploads added no photo, so the submit stops at the photo check.
        assertEquals("请上传图片", Screens.toast());

        backend.reply(UPLOAD, UPLOADED);
        Screens.addPhoto(form, R.id.siv_show_image);
        Screens.pickPhoto(form);
        // Choosing agent shows the company field.
        Screens.tap(form.findViewById(R.id.rb_agent));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_company).getVisibility());
        // The agreement is unchecked so the company check and then the agreement check can both be
        // reached, in that order.
        Screens.reachable((RadioButton) form.findViewById(R.id.rb_house_protocol)).setChecked(false);
        Screens.click(form, R.id.tv_commit);
        assertEquals("请输入公司名称", Screens.toast());
        Screens.type((EditText) form.findViewById(R.id.et_company), "安居地产");
        Screens.click(form, R.id.tv_commit);
        assertEquals("请先阅读协议并同意", Screens.toast());
        Screens.reachable((RadioButton) form.findViewById(R.id.rb_house_protocol)).setChecked(true);
        Screens.click(form, R.id.tv_commit);
        JSONObject sent = backend.sent("/housemanage/basic/add");
        // The agent role goes out as resource, and the typed company goes out as agency.
        assertEquals("中介|安居地产", sent.getString("resource") + "|" + sent.getString("agency"));
        // Only the photo added after the success reply was restored is sent.
        assertEquals(1, sent.getJSONArray("imgInfos").length());
    }

    /** 7.4: an office for sale, as SelectHouseSellTypeActivity opens it (type 1, data 3); no district, no submit. */
    @Test
    public void publishShopOfficePlant() throws Exception {
        // The extras type 1 and data 3 come back as operationType 1 and standbyFiled1 3 in the
        // sent body.
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        extras.putInt("data", 3);
        PublishShopHouseActivity form = open(PublishShopHouseActivity.class, extras);
        // With these extras the price unit shows "万元".
        assertEquals("万元", ((TextView) form.findViewById(R.id.tv_prince_unit)).getText().toString());
        city(form, R.id.tv_area);
        // The shop address search writes the suggestion's address into the tv_city field.
        place(form, R.id.tv_city, SearchShopAddressActivity.class);
        assertEquals("香港中路1号", ((TextView) form.findViewById(R.id.tv_city)).getText().toString());
        Screens.click(form, R.id.tv_commit);
        assertEquals("请输入区域", Screens.toast());
        county(form);
        Screens.type((EditText) form.findViewById(R.id.et_area), "120");
        // The pickers send one more than each index: 0 gives "1", 5 gives "6" and 1 gives "2".
        pick(form, R.id.tv_floor, 0);
        pick(form, R.id.tv_all_floor, 5);
        pick(form, R.id.tv_floor_end, 1);
        Screens.type((EditText) form.findViewById(R.id.et_prince), "260");
        Screens.type((EditText) form.findViewById(R.id.et_name), "王先生");
        Screens.type((EditText) form.findViewById(R.id.et_content), "临街");
        photos(form);
        deleteFailedPhotos(form);
        // The developer role goes out as resource, with the typed company as agency.
        Screens.tap(form.findViewById(R.id.rb_kfs));
        Screens.type((EditText) form.findViewById(R.id.et_company), "海天置业");
        Screens.reachable((RadioButton) form.findViewById(R.id.rb_house_protocol)).setChecked(true);
        Screens.click(form, R.id.tv_commit);
        assertEquals("提交成功", Screens.toast());
        JSONObject sent = backend.sent("/shopManage/shops");
        // detailAddress joins the suggestion's key and address with a single space.
        assertEquals("370200|370212|海景花园 香港中路1号", sent.getString("cityCode") + "|" + sent.getString("county") + "|"
                + sent.getString("detailAddress"));
        assertEquals("3|1|万元|260|120|1|6|2", sent.getInt("standbyFiled1") + "|" + sent.getInt("operationType") + "|"
                + sent.getString("rentUnit") + "|" + sent.getString("bidPrice") + "|" + sent.getString("area") + "|"
                + sent.getString("floorNum") + "|" + sent.getString("floorCount") + "|" + sent.getString("floorNumEnd"));
        assertEquals("开发商|海天置业|王先生|13800000000|临街", sent.getString("resource") + "|" + sent.getString("agency")
                + "|" + sent.getString("publishername") + "|" + sent.getString("contactnumber") + "|"
                + sent.getString("description"));
        JSONArray images = sent.getJSONArray("shopImgs");
        assertEquals(2, images.length());
        assertEquals("http://files.example/a.jpg|a.jpg|jpg", image(images, 0));
        assertEquals("http://files.example/a.jpg|a.jpg|evi", image(images, 1));
    }

    /**
     * Builds an explicit intent for the screen and adds the extras only when they are given.
     */
    private static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Screens.start(intent);
    }

    /** What both house forms share: place, district, rooms, floors, price, photos, role and agreement. */
    private void fillHouse(Activity form) throws IOException {
        // The city must come before the plot, because the search screen receives the chosen city.
        city(form, R.id.tv_city);
        place(form, R.id.tv_plot, SearchPlotActivity.class);
        assertEquals("海景花园", ((TextView) form.findViewById(R.id.tv_plot)).getText().toString());
        county(form);
        Screens.type((EditText) form.findViewById(R.id.et_area), "89");
        // Each pair holds a field id and the list index to choose from it.
        int[][] pickers = {{R.id.tv_house_type, 1}, {R.id.tv_house_ting, 1}, {R.id.tv_house_wei, 1},
                {R.id.tv_chaoxiang, 2}, {R.id.tv_floor, 2}, {R.id.tv_all_floor, 17}};
        for (int[] p : pickers) {
            pick(form, p[0], p[1]);
        }
        Screens.type((EditText) form.findViewById(R.id.et_prince), "3500");
        Screens.type((EditText) form.findViewById(R.id.et_name), "王先生");
        Screens.type((EditText) form.findViewById(R.id.et_content), "采光好");
        photos(form);
        // The person role is checked directly, and it goes out as resource.
        Screens.reachable((RadioButton) form.findViewById(R.id.rb_person)).setChecked(true);
        Screens.reachable((RadioButton) form.findViewById(R.id.rb_house_protocol)).setChecked(true);
    }

    /** The city picker (request 100) lists the opened cities (181); the tapped one comes back as result 101. */
    private void city(Activity form, int field) {
        // The picker must be opened with request code 100.
        Intent cities = forResult(form, field, SelCityListActivity.class, 100);
        SelCityListActivity picker = Screens.start(cities);
        // Item 1 is the second city, which the form must then show.
        Screens.tap(Screens.itemView(picker.findViewById(R.id.rl_city_list), 1));
        assertEquals(101, shadowOf(picker).getResultCode());
        // The picker's own result intent is handed back to the form, since the picker screen never
        // returns on its own here.
        shadowOf(form).receiveResult(cities, 101, shadowOf(picker).getResultIntent());
        assertEquals("青岛", ((TextView) form.findViewById(field)).getText().toString());
    }

    /**
     * The search screen (request 11) gets the city; the map search stand-in finds nothing, so the
     * test answers result 20 with its own suggestion.
     */
    private void place(Activity form, int field, Class<? extends Activity> searchScreen) {
        // The search screen is opened with request code 11 and the chosen city as its data extra.
        Intent search = forResult(form, field, searchScreen, 11);
        assertEquals("青岛", search.getStringExtra("data"));
        Activity places = Screens.start(search);
        Screens.type((EditText) places.findViewById(R.id.et_search), "海景");
        Backend.settle();
        // The typed query must leave the suggestion list empty, so the result is supplied by the
        // test.
        assertEquals(0, ((RecyclerView) places.findViewById(R.id.rv_plot)).getAdapter().getItemCount());
        SuggestionResult.SuggestionInfo plot = new SuggestionResult.SuggestionInfo();
        plot.key = "海景花园";
        plot.address = "香港中路1号";
        // LatLng takes latitude first, which is why lat is sent as "36.06" and lon as "120.38".
        plot.pt = new LatLng(36.06, 120.38);
        // Result 20 carries the suggestion as the data extra, which is what fills the plot or
        // address field.
        shadowOf(form).receiveResult(search, 20, new Intent().putExtra("data", plot));
    }

    /** The district dialog lists the first area's children of the area tree (101). */
    private static void county(Activity form) {
        Screens.click(form, R.id.tv_county);
        // Item 1 of the district dialog is the second child of the area tree, and the dialog must
        // close once it is picked.
        Screens.tap(Screens.itemView(ShadowDialog.getLatestDialog().findViewById(R.id.rv_broker), 1));
        assertEquals("崂山区", ((TextView) form.findViewById(R.id.tv_county)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A listing photo from the album (278) and a proof photo from the camera (304). */
    private void photos(Activity form) throws IOException {
        Screens.addPhoto(form, R.id.siv_show_image);
        Screens.pickPhoto(form);
        // The listing photo's upload is sent as a multipart part named houseFile.
        assertTrue(backend.lastBody(UPLOAD).contains("name=\"houseFile\""));
        Screens.addPhoto(form, R.id.siv_prove_image);
        // The second option of the proof photo's chooser leads to the camera.
        Screens.chooseItem(1);
        Screens.answerCamera(form);
        // Upload counts are kept per test, so this holds only when photos() runs before any other
        // upload, as it does in each caller.
        assertEquals(2, backend.count(UPLOAD));
    }

    /**
     * After the uploaded ones, a listing photo and a proof photo whose uploads fail: each is
     * deleted again, which must leave the uploaded photos to be sent.
     */
    private void deleteFailedPhotos(Activity form) {
        // Every upload from here on fails until the success reply is restored at the end.
        backend.reply(UPLOAD, "{\"code\":500,\"msg\":\"文件过大\"}");
        for (int selector : new int[]{R.id.siv_show_image, R.id.siv_prove_image}) {
            Screens.addPhoto(form, selector);
            Screens.pickPhoto(form);
            assertEquals("文件过大", Screens.toast());
            RecyclerView tiles = form.findViewById(selector).findViewById(R.id.rv_selector_images);
            // Item 1 is the failed tile, following the uploaded one; deleting it must leave two
            // tiles in the adapter.
            Screens.tap(Screens.itemView(tiles, 1).findViewById(R.id.iv_delete));
            assertEquals(2, tiles.getAdapter().getItemCount());
        }
        // The success reply is restored so that later uploads in the test succeed.
        backend.reply(UPLOAD, UPLOADED);
    }

    /** Taps the field; the screen it opens for result, checked with its request code. */
    private static Intent forResult(Activity form, int field, Class<? extends Activity> screen, int requestCode) {
        Screens.click(form, field);
        // Takes the next activity started for result, then checks its class and request code
        // before returning its intent.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private static void pick(Activity form, int field, int which) {
        Screens.click(form, field);
        // The item is chosen by its index in the list that the click opened.
        Screens.chooseItem(which);
    }

    private static void tag(Activity form, int position) {
        // Taps the tag at the given child index of the form's flow layout.
        Screens.tap(((ViewGroup) form.findViewById(R.id.flowlayout)).getChildAt(position));
    }

    /** The fill colour the tag's box shows in its current state. */
    private static int tagFill(Activity form, int position) {
        // The tag's first child is taken as its box, and the colour it shows is read from that.
        return Screens.fill(((ViewGroup) ((ViewGroup) form.findViewById(R.id.flowlayout)).getChildAt(position)).getChildAt(0));
    }

    private static String image(JSONArray images, int i) throws Exception {
        JSONObject image = images.getJSONObject(i);
        // fileTag is read with optString, so an image without a tag gives an empty string instead
        // of throwing.
        return image.getString("url") + "|" + image.getString("fileName") + "|" + image.optString("fileTag");
    }
}
