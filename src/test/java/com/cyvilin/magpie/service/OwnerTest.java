package com.cyvilin.magpie.service;

import static com.cyvilin.magpie.service.Steps.next;
import static com.cyvilin.magpie.service.Steps.open;
import static com.cyvilin.magpie.service.Steps.sent;
import static com.cyvilin.magpie.service.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.activity.BindingContractActivity;
import com.cyvilin.magpie.activity.ContractPaymentStatusActivity;
import com.cyvilin.magpie.activity.ElectronicContractActivity;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.MyAssetActivity;
import com.cyvilin.magpie.activity.MyEarningsActivity;
import com.cyvilin.magpie.activity.MyHousekeeperActivity;
import com.cyvilin.magpie.activity.MyTenantActivity;
import com.cyvilin.magpie.activity.OwnerActivity;
import com.cyvilin.magpie.activity.OwnerContractActivity;
import com.cyvilin.magpie.activity.WebViewActivity;
import com.cyvilin.magpie.fragment.ContractHasPayFragment;
import com.cyvilin.magpie.utils.UIHelper;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The owner's side: home, contracts, earnings, a contract's payments in four tabs, tenants,
 * assets and entrusting a house on the web.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerTest {
    private static final String API = "/mobileAPI/v4_0/owner/";

    @Rule
    public Backend backend = new Backend();
    @Rule
    public Steps.Screens screens = new Steps.Screens();

    @Before
    public void setUp() {
        Steps.login();
        Steps.city("bj");
    }


    private static String opened(Activity from) {
        return next(from).getComponent().getClassName();
    }

    @Test
    public void ownerHomeOpensFromMyTabInBeijingWithItsRows() {
        MainActivity main = Steps.myTab(backend);
        Steps.city("sh");
        main.findViewById(R.id.tv_me_is_owner).performClick();
        assertEquals(main.getString(R.string.not_owner), Steps.toast());
        Steps.city("bj");
        Backend.settle();
        main.findViewById(R.id.tv_me_is_owner).performClick();
        OwnerActivity owner = open(next(main));
        assertEquals("138****8000", text(owner, R.id.tv_nickname));
        // the banner comes from an outside host: its network error
        assertEquals(owner.getString(R.string.net_connect_error), Steps.toast());
        owner.findViewById(R.id.tv_my_contract).performClick();
        assertEquals(OwnerContractActivity.class.getName(), opened(owner));
        owner.findViewById(R.id.tv_my_earnings).performClick();
        assertEquals(MyEarningsActivity.class.getName(), opened(owner));
        owner.findViewById(R.id.tv_my_tenant).performClick();
        assertEquals(MyTenantActivity.class.getName(), opened(owner));
        owner.findViewById(R.id.tv_my_property).performClick();
        assertEquals(MyAssetActivity.class.getName(), opened(owner));
        owner.findViewById(R.id.tv_me_is_tenant).performClick();
        assertTrue(owner.isFinishing());
    }

    @Test
    public void contractsShowTheirTermsAndLinksAndNoContractOffersEntrustingOnTheWeb() throws Exception {
        backend.reply(API + "contracts/getContractInfo", "{\"success\":true,\"data\":{\"houseInfoViewVoList\":[{\"houseName\":\"一号楼\","
                + "\"contractList\":[{\"contractCode\":\"OC1\",\"contractState\":\"已签约\",\"contractCycle\":\"2024-2025\",\"paymentType\":\"月付\","
                + "\"baseRent\":\"3000\",\"vacantSumDay\":\"30\",\"showService\":false,\"contractId\":\"K9\"}]}]}}");
        OwnerContractActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), OwnerContractActivity.class));
        assertEquals("一号楼", text(activity, R.id.tv_image_name));
        View row = Steps.row(activity.findViewById(R.id.rv_owner_contract), 0);
        assertEquals("OC1", text(row, R.id.tv_contract_code));
        assertTrue(row.findViewById(R.id.tv_contract_state).isSelected());
        assertEquals("委托期服务费天数总计：30天", text(row, R.id.tv_service_fee));
        assertFalse(activity.findViewById(R.id.tv_online_entrust).isShown());
        row.findViewById(R.id.tv_contract_income).performClick();
        assertEquals(ContractPaymentStatusActivity.class.getName(), opened(activity));
        row.findViewById(R.id.tv_contact_housekeeper).performClick();
        assertEquals(MyHousekeeperActivity.class.getName(), opened(activity));
        row.findViewById(R.id.tv_electronic_contract).performClick();
        Intent pdf = next(activity);
        assertEquals(ElectronicContractActivity.class.getName(), pdf.getComponent().getClassName());
        activity.findViewById(R.id.tv_add_new_contract).performClick();
        assertEquals(BindingContractActivity.class.getName(), opened(activity));

        backend.reply(API + "contracts/getContractInfo", "{\"success\":true,\"data\":{\"houseInfoViewVoList\":[]}}");
        OwnerContractActivity none = open(new Intent(RuntimeEnvironment.getApplication(), OwnerContractActivity.class));
        assertTrue(none.findViewById(R.id.tv_online_entrust).isShown());
        none.findViewById(R.id.tv_online_entrust).performClick();
        Intent web = next(none);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://contract.agency.example/contract/index?cityCode=bj", web.getStringExtra("url"));
    }

    @Test
    public void earningsFollowTheChosenHouseAndOpenAContractsPayments() throws Exception {
        backend.reply(API + "profit/overview", "{\"success\":true,\"data\":{\"totalProfit\":\"1200\",\"houseProfitEntrys\":["
                + "{\"propertyAddress\":\"一号楼\",\"contractProfitEntries\":[{\"contractCode\":\"OC1\",\"contractId\":\"K1\"}]},"
                + "{\"propertyAddress\":\"二号楼\",\"currentShowHouse\":\"Y\",\"lastSuccessDate\":\"2024-05-01\",\"lastSuccessMoney\":\"500\","
                + "\"contractProfitEntries\":[{\"contractCode\":\"OC2\",\"contractId\":\"K2\",\"totalProfit\":\"800\"}]}]}}");
        MyEarningsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MyEarningsActivity.class).putExtra("houseId", "H2"));
        assertEquals("H2", sent(backend, API + "profit/overview").getString("houseId"));
        assertEquals("1200", text(activity, R.id.tv_total_revenue));
        // the house marked current is shown
        assertEquals("二号楼", text(activity, R.id.tv_house_name));
        assertTrue(text(activity, R.id.tv_expect_earnings).endsWith("500 收益入账"));
        assertTrue(((ViewGroup) activity.findViewById(R.id.ll_dots)).getChildAt(1).isSelected());
        View row = Steps.row(activity.findViewById(R.id.rv_earnings_list), 0);
        assertEquals("OC2", text(row, R.id.tv_contract_code));
        assertEquals("合同已收收益(元) : 800", text(row, R.id.tv_contract_all));
        row.findViewById(R.id.rl_assets_contract).performClick();
        assertEquals(ContractPaymentStatusActivity.class.getName(), opened(activity));

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0);
        assertEquals("一号楼", text(activity, R.id.tv_house_name));
        assertEquals("", text(activity, R.id.tv_expect_earnings));
    }

    @Test
    public void contractPaymentsLoadEachTabOnceItIsShown() throws Exception {
        backend.reply(API + "profit/contracts", "{\"success\":true,\"data\":{\"collection\":{\"propertyAddress\":\"一号楼101\","
                + "\"paymentOrderVos\":[{\"payableDate\":\"2024-06-01\",\"realPayableAmount\":\"2800\",\"startDate\":\"2024-06-01\","
                + "\"endDate\":\"2024-06-30\",\"paymentOrderItems\":[{\"itemName\":\"租金\",\"itemValueDesc\":\"2800\"}]}]}}}");
        Activity caller = Steps.host();
        UIHelper.showContractPaymentStatus(caller, "K9");
        ContractPaymentStatusActivity activity = open(next(caller));
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("未付款", tabs.getTabAt(1).getText().toString());
        assertEquals("0", sent(backend, API + "profit/contracts").getString("itemType"));
        assertEquals("K9", sent(backend, API + "profit/contracts").getString("contractId"));
        assertEquals("一号楼101", ((TextView) ((ViewGroup) activity.findViewById(R.id.titleBar)).getChildAt(1)).getText().toString());
        View paid = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContractHasPayFragment).findFirst().get().requireView();
        assertEquals("2024-06-01", text(Steps.row(paid.findViewById(R.id.rv_contract_status), 0), R.id.tv_payment_date));

        tabs.getTabAt(2).select();
        Backend.settle();
        assertEquals("2", sent(backend, API + "profit/contracts").getString("itemType"));
        tabs.getTabAt(0).select();
        Backend.settle();
        assertEquals(2, backend.requests().stream().filter(r -> r.getPath().endsWith("profit/contracts")).count());
    }

    @Test
    public void tenantsOfTheHouseAMessageNamesAreShown() {
        backend.reply(API + "tenants/getTenantsInfo", "{\"success\":true,\"data\":{\"houseInfoViewVoList\":["
                + "{\"houseName\":\"一号楼\",\"isForRent\":\"Y\",\"currentTenantList\":[{\"roomName\":\"A室\",\"tenantNumber\":\"2人\"}]},"
                + "{\"houseName\":\"二号楼\",\"currentShowHouse\":\"Y\",\"isForRent\":\"N\","
                + "\"historyTenantList\":[{\"roomName\":\"B室\",\"tenantNumber\":\"1人\"}]}]}}");
        Activity caller = Steps.host();
        UIHelper.showMyTenant(caller, "H2");
        MyTenantActivity activity = open(next(caller));
        assertEquals("二号楼", text(activity, R.id.tv_image_name));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_current_content).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_history_content).getVisibility());
        assertEquals("B室", text(Steps.row(activity.findViewById(R.id.rv_history_tenant_list), 0), R.id.tv_bedroom));

        ((ViewPager) activity.findViewById(R.id.vpt_house)).setCurrentItem(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_current_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_current_empty).getVisibility());
        assertEquals("A室", text(Steps.row(activity.findViewById(R.id.rv_current_tenant_list), 0), R.id.tv_bedroom));
    }

    @Test
    public void assetsShowTotalsTenantsAndEntrustHistory() {
        backend.reply(API + "asset/getAssetInfo", "{\"success\":true,\"data\":{\"houseInfoViewVoList\":[{\"houseName\":\"一号楼\","
                + "\"totalAssets\":\"20000\",\"predictAssets\":\"5000\",\"isForRent\":\"true\","
                + "\"tenantList\":[{\"roomName\":\"A室\",\"tenantNumber\":\"2人\"}],"
                + "\"contractHistoryList\":[{\"historyName\":\"签约\",\"historyTime\":\"2024-01-01\",\"historyTitle\":\"委托合同\","
                + "\"historyContentList\":[{\"historyContentName\":\"租金\",\"historyContentValue\":\"3000\"}]}]}]}}");
        MyAssetActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MyAssetActivity.class));
        assertEquals("20000", text(activity, R.id.tv_total_assets));
        assertEquals("5000", text(activity, R.id.tv_predict_assets));
        assertEquals("A室", text(Steps.row(activity.findViewById(R.id.rv_current_tenant_list), 0), R.id.tv_room_name));
        assertEquals("委托合同", text(Steps.row(activity.findViewById(R.id.rv_history_entrust_list), 0), R.id.tv_asset_content_title));
        assertFalse(activity.findViewById(R.id.tv_online_entrust).isShown());
    }
}
