package com.cyvilin.magpie.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.OtherCityHouseDetailActivity;
import com.cyvilin.magpie.activity.OtherCityHouseListActivity;
import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.utils.UIHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Other (non-AMS) cities: their houses come from the office API at appapi.example, an outside host
 * that can't be reached here, so each screen ends in its own network-error path.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherCityTest {
    /**
     * The id 130100 in this path matches the cityId set in switchToAnOtherCity; change both
     * together.
     */
    private static final String API = "https://appapi.example/appapi/rent/130100/v1/";

    @Rule
    public Backend backend = new Backend();
    /**
     * Records the outside requests for the test, and puts the client it replaced back afterwards.
     */
    @Rule
    public OutsideCalls outside = new OutsideCalls();

    @Before
    public void switchToAnOtherCity() {
        CityModel city = new CityModel();
        city.setCityId("130100");
        city.setCityName("石家庄市");
        city.setCityX("114.51");
        city.setCityY("38.04");
        // isAms 0 makes this city one of the non-AMS cities the tests cover.
        city.setIsAms("0");
        city.setCityCode("sjz");
        DbCityInfoUtils.switchCity(city);
    }

    /**
     * Read from resources so the assertions follow the app's own error text.
     */
    private static String netError() {
        return RuntimeEnvironment.getApplication().getString(R.string.net_connect_error);
    }

    @Test
    public void rentListAsksTheOfficeApi() {
        OtherCityHouseListActivity activity = Screens.start(Screens.startedBy(host -> UIHelper.showOtherCityHouseList(host, "0", "2")));
        Map<String, String> form = outside.form(API + "prolist");
        // Sorted by key through the TreeMap; the launch arguments 0 and 2 appear as renttype and
        // broom, and page 1 with pcount 10 asks for the first page.
        assertEquals("{broom=2, othertype=3, page=1, pcount=10, renttype=0}", form.toString());
        assertEquals(netError(), ShadowToast.getTextOfLatestToast());
        // The request fails, so the no-network view shows as well as the toast.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_network).getVisibility());
        // the launch filters mark their tabs
        assertTrue(activity.findViewById(R.id.hcb_rent_type).isSelected());
        assertTrue(activity.findViewById(R.id.hcb_more).isSelected());
    }

    @Test
    public void houseDetailAsksTheOfficeApi() {
        OtherCityHouseDetailActivity activity = Screens.start(Screens.startedBy(host -> UIHelper.showOtherCityHouseDetail(host, "h1")));
        assertEquals("{hid=h1}", outside.form(API + "allinfo").toString());
        assertEquals(netError(), ShadowToast.getTextOfLatestToast());
        // without a loaded house the broker button opens nothing
        Screens.tap(activity.findViewById(R.id.tv_contract_broker));
        // Null means the tap started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void brokersAskTheOfficeApi() {
        Screens.start(Screens.startedBy(host -> UIHelper.showOtherCityContractBroker(host, "h1")));
        assertEquals("{hid=h1}", outside.form(API + "rentbroker").toString());
        assertEquals(netError(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapSearchAsksTheOfficeApi() {
        Screens.start(Screens.startedBy(UIHelper::showOtherCityHouseOnMap));
        // The map search sends only othertype and tempNub.
        assertEquals("{othertype=3, tempNub=1}", outside.form(API + "maparealist").toString());
        assertEquals(netError(), ShadowToast.getTextOfLatestToast());
    }
}
