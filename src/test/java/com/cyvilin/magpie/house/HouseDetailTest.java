/*
 * Opens the rent, second-hand and shop detail screens through the same UIHelper calls the lists
 * use, answered by canned detail replies. It checks the fields shown and each action: favourite,
 * call, share by SMS, error report and broker contact. Screens.startedBy captures the Intent a
 * UIHelper call starts and Screens.start runs it, so the extras are the ones the app builds.
 * rentDetail and shopDetail set the reply before starting, so the first detail request is
 * answered. RENT is reused for the second-hand detail with only its id swapped.
 */
package com.cyvilin.magpie.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.ContactBrokerActivity;
import com.cyvilin.magpie.activity.HouseCorrectionActivity;
import com.cyvilin.magpie.activity.HouseDetailActivity;
import com.cyvilin.magpie.activity.HouseSurroundingsActivity;
import com.cyvilin.magpie.activity.LoginActivity;
import com.cyvilin.magpie.activity.house.SecondHouseDetailActivity;
import com.cyvilin.magpie.activity.house.ShopHouseDetailActivity;
import com.cyvilin.magpie.model.ResponseHouseDetailModel;
import com.cyvilin.magpie.share.AgencyShare;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.UIHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The three listing details (rent, second-hand, shop) and what a user does on them.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailTest {
    /**
     * One rent listing. Its fields produce the texts checked below: rooms 2, 1 and 1 give
     * "2室1厅1卫", floor 3 of 6 gives "3/共6层", and rentType 0 gives the "整租" prefix to the estate
     * name.
     */
    static final String RENT = "{\"code\":200,\"data\":{\"resId\":\"7\",\"rentType\":\"0\",\"publisherName\":\"王五\","
            + "\"rentPrice\":\"3200\",\"payTypeLabel\":\"押一付三\",\"fewRoom\":\"2\",\"fewHall\":\"1\",\"fewToilet\":\"1\","
            + "\"space\":\"88\",\"floor\":\"3\",\"totalFloor\":\"6\",\"haveElevator\":\"0\",\"resource\":\"个人\","
            + "\"sfssrPhone\":\"13800000000\",\"houCode\":\"H007\",\"houseUpTown\":{\"uptName\":\"幸福里\","
            + "\"detailedAddress\":\"东城路1号\",\"lat\":37.4,\"lon\":118.5},\"imgInfos\":[{\"url\":\"http://img.example/a.jpg\"}]}}";

    @Rule
    public Backend backend = new Backend();

    /**
     * Opens listing 7 the way a list row does.
     */
    private HouseDetailActivity rentDetail() {
        backend.reply("/housemanage/basic/7", RENT);
        return Screens.start(Screens.startedBy(host -> UIHelper.showHousingDetail(host, "7")));
    }

    @Test
    public void rentDetailShowsTheListing() {
        HouseDetailActivity activity = rentDetail();
        // The rent detail is fetched with GET and its id in the path.
        assertEquals("GET", backend.last("/housemanage/basic/7").getMethod());
        assertEquals("整租 | 幸福里", Screens.text(activity, R.id.tv_house_name));
        assertEquals("2室1厅1卫", Screens.text(activity, R.id.tv_house_type));
        assertEquals("3200", Screens.text(activity, R.id.tv_house_price));
        assertEquals("(押一付三)", Screens.text(activity, R.id.tv_pay_type));
        assertEquals("3/共6层", Screens.text(activity, R.id.tv_floor));
        assertEquals("有电梯", Screens.text(activity, R.id.tv_lift));
        assertEquals("东城路1号", Screens.text(activity, R.id.tv_location));
        // The bottom bar with the contact buttons is showing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
        // the map picture opens the surroundings, whose place search (a stand-in) finds nothing
        Screens.tap(activity.findViewById(R.id.iv_mapView));
        Screens.follow(activity, HouseSurroundingsActivity.class);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("附近1000米内没有"));
    }

    @Test
    public void detailFailureClosesTheScreen() {
        // A detail reply with code 500 shows its msg and closes the screen. This holds for both
        // the rent and the shop detail.
        backend.reply("/housemanage/basic/8", "{\"code\":500,\"msg\":\"房源已下架\"}");
        HouseDetailActivity rent = Screens.start(Screens.startedBy(host -> UIHelper.showHousingDetail(host, "8")));
        assertEquals("房源已下架", ShadowToast.getTextOfLatestToast());
        assertTrue(rent.isFinishing());

        backend.reply("/shopManage/shops/getShopDetailInfo", "{\"code\":500,\"msg\":\"商铺已下架\"}");
        ShopHouseDetailActivity shop = Screens.start(Screens.startedBy(host -> UIHelper.showShopHouseDetailDetail(host, "32")));
        assertEquals("商铺已下架", ShadowToast.getTextOfLatestToast());
        assertTrue(shop.isFinishing());
    }

    @Test
    public void secondHandDetailShowsTheListing() {
        // Only the quoted value "7", the resId, is replaced, so the same listing comes back under
        // id 9.
        backend.reply("/housemanage/basic/9", RENT.replace("\"7\"", "\"9\""));
        Intent intent = Screens.startedBy(host -> UIHelper.showSecondHousingDetail(host, "9"));
        SecondHouseDetailActivity activity = Screens.start(intent);
        // showSecondHousingDetail targets the second-hand detail screen.
        assertEquals(SecondHouseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("东城路1号", Screens.text(activity, R.id.tv_location));
        // This screen shows the resource field, after "来源", where an id might be expected.
        assertEquals("来源 个人", Screens.text(activity, R.id.tv_house_id));
        // 纠错 opens the correction screen with this listing's number and id
        assertEquals("H007", correction(activity, "9").houseCode);
    }

    /**
     * Taps 纠错 and reads the house_info parcel the correction screen is started with. It checks the
     * id and returns the parcel so callers can check more fields.
     */
    private ResponseHouseDetailModel correction(Activity detail, String houseId) {
        Screens.tap(detail.findViewById(R.id.tv_house_correction));
        ResponseHouseDetailModel house = Screens.started(detail, HouseCorrectionActivity.class).getParcelableExtra("house_info");
        assertEquals(houseId, house.houseId);
        return house;
    }

    private ShopHouseDetailActivity shopDetail() {
        // A shop with no pictures and a bidPrice sent as a string.
        backend.reply("/shopManage/shops/getShopDetailInfo", "{\"code\":200,\"data\":{\"shopId\":\"31\",\"area\":\"120\","
                + "\"bidPrice\":\"9000\",\"detailAddress\":\"商业街8号\",\"publisherName\":\"赵六\","
                + "\"contactNumber\":\"13900000000\",\"resource\":\"中介\",\"shopImgs\":[]}}");
        return Screens.start(Screens.startedBy(host -> UIHelper.showShopHouseDetailDetail(host, "31")));
    }

    @Test
    public void shopDetailShowsTheListing() {
        ShopHouseDetailActivity activity = shopDetail();
        // The shop detail sends its id as a query parameter, not in the path.
        assertEquals("31", backend.last("/shopManage/shops/getShopDetailInfo").getRequestUrl().queryParameter("id"));
        assertEquals("商业街8号", Screens.text(activity, R.id.tv_location));
        // The bidPrice "9000" is shown as "9000.0", so it goes through a floating-point number.
        assertEquals("9000.0", Screens.text(activity, R.id.tv_house_price));
        correction(activity, "31");
    }

    @Test
    public void favouriteThenUnfavourite() {
        HouseDetailActivity activity = rentDetail();
        // logged out: the login screen
        Screens.tap(activity.findViewById(R.id.iv_attention));
        Screens.started(activity, LoginActivity.class);

        // Logs in with a token and phone, so the next tap on the favourite icon sends the request.
        Screens.loginWithInfo("tk1", "13800000000");
        backend.reply("/housesCollections/collections", "{\"code\":200,\"data\":\"c1\"}");
        Screens.click(activity, R.id.iv_attention);
        // The favourite body carries homeType 0 and the listing id.
        assertEquals("{\"homeType\":\"0\",\"houseId\":\"7\"}", backend.lastBody("/housesCollections/collections"));
        assertEquals(activity.getString(R.string.house_collection_success), ShadowToast.getTextOfLatestToast());

        // A second tap cancels the favourite, with the listing id at the end of the path.
        Screens.click(activity, R.id.iv_attention);
        backend.last("/housesCollections/collections/cancelCollection/7");
        assertEquals(activity.getString(R.string.house_collection_cancel_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callThePublisher() {
        HouseDetailActivity activity = rentDetail();
        // With the permission granted, confirming the dialog dials straight away with ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Screens.tap(activity.findViewById(R.id.btn_call_phone));
        View dialog = Screens.latestDialogView();
        // The dialog shows the publisher's name and phone, joined by a colon.
        assertEquals("王五:13800000000", Screens.text(dialog, R.id.tv_hint_content));
        // The right-hand button confirms the call.
        Screens.tap(dialog.findViewById(R.id.tv_right));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());
    }

    @Test
    public void shareAListingBySms() throws Exception {
        // the share services are kept once per process: start from this screen's
        Field share = AgencyShare.class.getDeclaredField("sAgencyShare");
        share.setAccessible(true);
        // Sets the static field to null, so the share service is created anew for the screen
        // opened next.
        share.set(null, null);
        HouseDetailActivity activity = rentDetail();
        backend.reply("/mobileAPI/v4_0/appTenantAction/houseShare", "{\"success\":true,\"data\":{\"shareTitle\":\"幸福里两居\","
                + "\"shareDes\":\"3200元/月\",\"shareUrl\":\"http://share.example/h/7\"}}");
        Screens.tap(activity.findViewById(R.id.iv_share));
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share);
        // Item 5 of the share targets is the one that starts the SMS Intent checked below.
        Screens.tap(Screens.itemView(targets, 5));
        Backend.settle();
        assertEquals("{\"houseId\":\"7\"}", backend.lastBody("/mobileAPI/v4_0/appTenantAction/houseShare"));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        // The SMS body joins the share title, description and URL with newlines.
        assertEquals("幸福里两居\n3200元/月\nhttp://share.example/h/7", sms.getStringExtra("sms_body"));

        // a shop the same way, by its id
        ShopHouseDetailActivity shop = shopDetail();
        Screens.tap(shop.findViewById(R.id.iv_share));
        Screens.tap(Screens.itemView(ShadowDialog.getLatestDialog().findViewById(R.id.rv_share), 5));
        Backend.settle();
        // A shop is shared by sending its shopId as houseId.
        assertEquals("{\"houseId\":\"31\"}", backend.lastBody("/mobileAPI/v4_0/appTenantAction/houseShare"));
        assertEquals("smsto:", shadowOf(shop).getNextStartedActivity().getDataString());
    }

    @Test
    public void reportAListingError() {
        // Logged in first, so the correction form is filled in with the login phone.
        Screens.loginWithInfo("tk1", "13800000000");
        HouseDetailActivity activity = rentDetail();
        Screens.tap(activity.findViewById(R.id.tv_house_correction));
        // The correction Intent is captured here, and its screen is started only after the reply
        // for its problem types is set.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        backend.reply("/mobileAPI/v4_0/appTenantAction/houseCorrectErrorBaseData", "{\"success\":true,\"data\":["
                + "{\"id\":\"1\",\"dictId\":\"11\",\"dictName\":\"价格不符\"},{\"id\":\"2\",\"dictId\":\"12\",\"dictName\":\"图片不符\"}]}");
        HouseCorrectionActivity correction = Screens.start(intent);
        assertEquals("房源编号：H007", Screens.text(correction, R.id.tv_house_code));
        assertEquals("13800000000", Screens.text(correction, R.id.et_contact_phone));
        // no problem chosen, then a wrong phone
        Screens.tap(correction.findViewById(R.id.btn_commit));
        assertEquals(correction.getString(R.string.select_problem), ShadowToast.getTextOfLatestToast());
        RecyclerView tags = correction.findViewById(R.id.rv_error_tag);
        // Row 1 is the second problem type in the reply.
        TextView tag = Screens.itemView(tags, 1).findViewById(R.id.tv_house_error);
        assertEquals("图片不符", tag.getText().toString());
        Screens.tap(tag);
        // the picked problem type looks picked: its box is not the colour of the unpicked one
        assertNotEquals(Screens.fill(Screens.itemView(tags, 0).findViewById(R.id.tv_house_error)),
                Screens.fill(Screens.itemView(tags, 1).findViewById(R.id.tv_house_error)));
        // A phone number of only 7 digits is rejected with the input_correct_moblie toast.
        Screens.type((TextView) correction.findViewById(R.id.et_contact_phone), "1380000");
        Screens.tap(correction.findViewById(R.id.btn_commit));
        assertEquals(correction.getString(R.string.input_correct_moblie), ShadowToast.getTextOfLatestToast());

        Screens.type((TextView) correction.findViewById(R.id.et_contact_phone), "13900000000");
        // The spaces around the description are trimmed before it is sent.
        Screens.type((TextView) correction.findViewById(R.id.et_error), " 只有一张图 ");
        Screens.click(correction, R.id.btn_commit);
        // errorType carries the picked type's dictId followed by a comma, so picking 12 gives
        // "12,". information carries the phone typed in the form.
        assertEquals("{\"feedbackPerson\":\"\",\"errorType\":\"12,\",\"houseId\":\"7\",\"errorDescription\":\"只有一张图\","
                        + "\"information\":\"13900000000\"}",
                backend.lastBody("/mobileAPI/v4_0/appTenantAction/saveHouseCorrectError"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful commit shows its toast and closes the form.
        assertTrue(correction.isFinishing());
    }

    @Test
    public void contactTheListingsBroker() {
        Screens.loginWithInfo("tk1", "13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Builds the listing with one broker, whose licence picture is served by the backend.
        ResponseHouseDetailModel house = GsonUtils.toObject("{\"houseId\":\"7\",\"contactPeoples\":[{\"name\":\"李四\","
                + "\"storeName\":\"东城店\",\"mobile\":\"13700000000\",\"userid\":\"u9\",\"userJobimg\":\"" + backend.picture("licence")
                + "\"}]}", ResponseHouseDetailModel.class);
        ContactBrokerActivity activity = Screens.start(Screens.startedBy(host -> UIHelper.showContractBroker(host, house)));
        View row = Screens.itemView(activity.findViewById(R.id.rv_contract_broker), 0);
        assertEquals("东城店", ((TextView) row.findViewById(R.id.tv_broker_address)).getText().toString());
        // The call button first posts the broker's userid to appointmentCalling, then dials the
        // broker's mobile.
        Screens.click(row, R.id.ib_contract_broker);
        assertEquals("{\"userid\":\"u9\"}", backend.lastBody("/mobileAPI/v4_0/appTenantAction/appointmentCalling"));
        assertEquals("tel:13700000000", shadowOf(activity).getNextStartedActivity().getDataString());
        // the licence shows whole in its dialog
        Screens.tap(row.findViewById(R.id.ib_contract_job));
        ImageView licence = Screens.reachable(Screens.loaded(Screens.latestDialogView().findViewById(R.id.iv_banner)));
        // The licence must be at least 240 dp wide in pixels. For example, at density 2.0 that is
        // at least 480 px.
        assertTrue("licence " + licence.getWidth() + " px wide", licence.getWidth() >= 240 * activity.getResources().getDisplayMetrics().density);
    }
}
