/*
 * Drives the owner screens under Robolectric against a scripted backend. Each test registers
 * canned JSON replies on the backend rule, starts an activity, and then checks three things: the
 * rendered views, the request bodies the screens sent, and which activity each tap starts. The
 * rule starts logged in with city code bj, and Steps.city switches city mid-test where the owner
 * entry depends on it. Replies must be registered before the activity that requests them is
 * started, because the screens load their data when they start. Registering a path again changes
 * what the next start sees, which the contracts test relies on.
 */
package com.cyvilin.magpie.service;

import static com.cyvilin.magpie.Screens.follow;
import static com.cyvilin.magpie.Screens.start;
import static com.cyvilin.magpie.Screens.started;
import static com.cyvilin.magpie.Screens.startedBy;
import static com.cyvilin.magpie.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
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
import com.cyvilin.magpie.fragment.ContractOtherHasReceiptFragment;
import com.cyvilin.magpie.utils.UIHelper;
import com.google.android.material.tabs.TabLayout;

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
    /**
     * Path prefix shared by every owner endpoint these tests answer and inspect; each test appends
     * the endpoint name, so the prefix must match what the app requests.
     */
    private static final String API = "/mobileAPI/v4_0/owner/";

    /**
     * A fresh rule per test with a logged-in user in city bj; it records requests so tests can
     * read sent bodies and counts.
     */
    @Rule
    public Backend backend = Steps.loggedIn("bj");

    @Test
    public void ownerHomeOpensFromMyTabInBeijingWithItsRows() {
        // Opens the main screen on its My tab through the shared step, since the owner entry lives
        // there.
        MainActivity main = Steps.myTab(backend);
        // Outside Beijing the owner entry is refused with a toast instead of opening the owner
        // home.
        Steps.city("sh");
        Screens.tap(main.findViewById(R.id.tv_me_is_owner));
        assertEquals(main.getString(R.string.not_owner), Screens.toast());
        Steps.city("bj");
        // Settles pending backend work after switching back to bj, so the second tap runs on the
        // settled state and opens the owner home.
        Backend.settle();
        Screens.tap(main.findViewById(R.id.tv_me_is_owner));
        OwnerActivity owner = follow(main);
        // The nickname is the logged-in user's phone number with its middle digits masked.
        assertEquals("138****8000", text(owner, R.id.tv_nickname));
        // the banner comes from an outside host: its network error
        assertEquals(owner.getString(R.string.net_connect_error), Screens.toast());
        // With the banner load failed, the advertising view stays hidden.
        assertFalse(owner.findViewById(R.id.hbv_advertise).isShown());
        Screens.tap(owner.findViewById(R.id.tv_my_contract));
        started(owner, OwnerContractActivity.class);
        Screens.tap(owner.findViewById(R.id.tv_my_earnings));
        started(owner, MyEarningsActivity.class);
        Screens.tap(owner.findViewById(R.id.tv_my_tenant));
        started(owner, MyTenantActivity.class);
        Screens.tap(owner.findViewById(R.id.tv_my_property));
        started(owner, MyAssetActivity.class);
        // Tapping the tenant switch finishes the owner home rather than starting another screen.
        Screens.tap(owner.findViewById(R.id.tv_me_is_tenant));
        assertTrue(owner.isFinishing());
    }

    @Test
    public void contractsShowTheirTermsAndLinksAndNoContractOffersEntrustingOnTheWeb() throws Exception {
        // One house with one contract; vacantSumDay 30 is rendered into the service-fee day total
        // checked below, and state 已签约 marks the state view selected.
        backend.reply(API + "contracts/getContractInfo", "{\"success\":true,\"data\":{\"houseInfoViewVoList\":[{\"houseName\":\"一号楼\","
                + "\"contractList\":[{\"contractCode\":\"OC1\",\"contractState\":\"已签约\",\"contractCycle\":\"2024-2025\",\"paymentType\":\"月付\","
                + "\"baseRent\":\"3000\",\"vacantSumDay\":\"30\",\"showService\":false,\"contractId\":\"K9\"}]}]}}");
        OwnerContractActivity activity = start(OwnerContractActivity.class);
        assertEquals("一号楼", text(activity, R.id.tv_image_name));
        View row = Screens.itemView(activity.findViewById(R.id.rv_owner_contract), 0);
        assertEquals("OC1", text(row, R.id.tv_contract_code));
        assertTrue(row.findViewById(R.id.tv_contract_state).isSelected());
        assertEquals("委托期服务费天数总计：30天", text(row, R.id.tv_service_fee));
        // While at least one house exists the web entrust link is hidden; the empty reply below
        // makes it show.
        assertFalse(activity.findViewById(R.id.tv_online_entrust).isShown());
        Screens.tap(row.findViewById(R.id.tv_contract_income));
        started(activity, ContractPaymentStatusActivity.class);
        Screens.tap(row.findViewById(R.id.tv_contact_housekeeper));
        started(activity, MyHousekeeperActivity.class);
        Screens.tap(row.findViewById(R.id.tv_electronic_contract));
        Intent pdf = started(activity, ElectronicContractActivity.class);
        Screens.tap(activity.findViewById(R.id.tv_add_new_contract));
        started(activity, BindingContractActivity.class);

        // Registering the same path again replaces the reply, so the next start sees no houses.
        backend.reply(API + "contracts/getContractInfo", "{\"success\":true,\"data\":{\"houseInfoViewVoList\":[]}}");
        OwnerContractActivity none = start(OwnerContractActivity.class);
        assertTrue(none.findViewById(R.id.tv_online_entrust).isShown());
        Screens.tap(none.findViewById(R.id.tv_online_entrust));
        Intent web = started(none, WebViewActivity.class);
        // The entrust page address carries the current city code bj as its cityCode parameter.
        assertEquals("http://contract.agency.example/contract/index?cityCode=bj", web.getStringExtra("url"));
    }

    @Test
    public void earningsFollowTheChosenHouseAndOpenAContractsPayments() throws Exception {
        // Two houses: the second is marked currentShowHouse Y and has last-payment fields, while
        // the first has neither. Because of this, paging to the first house leaves the
        // expected-earnings line empty.
        backend.reply(API + "profit/overview", "{\"success\":true,\"data\":{\"totalProfit\":\"1200\",\"houseProfitEntrys\":["
                + "{\"propertyAddress\":\"一号楼\",\"contractProfitEntries\":[{\"contractCode\":\"OC1\",\"contractId\":\"K1\"}]},"
                + "{\"propertyAddress\":\"二号楼\",\"currentShowHouse\":\"Y\",\"lastSuccessDate\":\"2024-05-01\",\"lastSuccessMoney\":\"500\","
                + "\"contractProfitEntries\":[{\"contractCode\":\"OC2\",\"contractId\":\"K2\",\"totalProfit\":\"800\"}]}]}}");
        // The houseId H2 from the intent is forwarded as houseId in the overview request.
        MyEarningsActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MyEarningsActivity.class).putExtra("houseId", "H2"));
        assertEquals("H2", backend.sent(API + "profit/overview").getString("houseId"));
        assertEquals("1200", text(activity, R.id.tv_total_revenue));
        // the house marked current is shown
        assertEquals("二号楼", text(activity, R.id.tv_house_name));
        assertTrue(text(activity, R.id.tv_expect_earnings).endsWith("500 收益入账"));
        // The second dot is selected because the current house sits at index 1.
        assertTrue(((ViewGroup) activity.findViewById(R.id.ll_dots)).getChildAt(1).isSelected());
        View row = Screens.itemView(activity.findViewById(R.id.rv_earnings_list), 0);
        assertEquals("OC2", text(row, R.id.tv_contract_code));
        assertEquals("合同已收收益(元) : 800", text(row, R.id.tv_contract_all));
        Screens.tap(row.findViewById(R.id.rl_assets_contract));
        started(activity, ContractPaymentStatusActivity.class);

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0);
        assertEquals("一号楼", text(activity, R.id.tv_house_name));
        // The first house has no lastSuccessMoney, so the expected earnings text is empty.
        assertEquals("", text(activity, R.id.tv_expect_earnings));
    }

    @Test
    public void contractPaymentsLoadEachTabOnceItIsShown() throws Exception {
        // One payment order with two fee items, rent and then a negative management fee, which
        // secondFee reads back.
        backend.reply(API + "profit/contracts", "{\"success\":true,\"data\":{\"collection\":{\"propertyAddress\":\"一号楼101\","
                + "\"paymentOrderVos\":[{\"payableDate\":\"2024-06-01\",\"realPayableAmount\":\"2800\",\"startDate\":\"2024-06-01\","
                + "\"endDate\":\"2024-06-30\",\"paymentOrderItems\":[{\"itemName\":\"租金\",\"itemValueDesc\":\"2800\"},"
                + "{\"itemName\":\"管理服务费\",\"itemValueDesc\":\"-280\"}]}]}}}");
        // Opened through UIHelper with contract K9, so the test covers the intent that helper
        // builds.
        ContractPaymentStatusActivity activity = start(startedBy(host -> UIHelper.showContractPaymentStatus(host, "K9")));
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        // The screen has four tabs, and on start only the first tab's request goes out, with
        // itemType 0 and the contract id.
        assertEquals(4, tabs.getTabCount());
        assertEquals("未付款", tabs.getTabAt(1).getText().toString());
        assertEquals("0", backend.sent(API + "profit/contracts").getString("itemType"));
        assertEquals("K9", backend.sent(API + "profit/contracts").getString("contractId"));
        // The title is the second child of the title bar and takes the collection's
        // propertyAddress.
        assertEquals("一号楼101", ((TextView) ((ViewGroup) activity.findViewById(R.id.titleBar)).getChildAt(1)).getText().toString());
        // The paid tab's fragment is found by type; its view exists because its tab has been shown
        // and loaded.
        View paid = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContractHasPayFragment).findFirst().get().requireView();
        assertEquals("2024-06-01", text(Screens.itemView(paid.findViewById(R.id.rv_contract_status), 0), R.id.tv_payment_date));
        assertEquals("管理服务费", secondFee(paid));

        // Selecting the third tab sends that tab's first request, with itemType 2.
        tabs.getTabAt(2).select();
        Backend.settle();
        assertEquals("2", backend.sent(API + "profit/contracts").getString("itemType"));
        View received = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContractOtherHasReceiptFragment).findFirst().get().requireView();
        assertEquals("管理服务费", secondFee(received));
        // Going back to the first tab sends nothing new, so the count stays at two: one request
        // per tab shown.
        tabs.getTabAt(0).select();
        Backend.settle();
        assertEquals(2, backend.count(API + "profit/contracts"));
    }

    /**
     * The name of the second fee of a tab's first payment, one row under the other.
     */
    private static String secondFee(View tab) {
        // Fees are child rows of ll_add_item in the first payment row; index 1 is the second item,
        // 管理服务费 in the reply above.
        ViewGroup fees = Screens.itemView(tab.findViewById(R.id.rv_contract_status), 0).findViewById(R.id.ll_add_item);
        return text(Screens.reachable(fees.getChildAt(1)), R.id.tv_upkeep_costs);
    }

    @Test
    public void tenantsOfTheHouseAMessageNamesAreShown() {
        // The first house is for rent with a current tenant. The second is the current house, not
        // for rent, and has only history tenants.
        backend.reply(API + "tenants/getTenantsInfo", "{\"success\":true,\"data\":{\"houseInfoViewVoList\":["
                + "{\"houseName\":\"一号楼\",\"isForRent\":\"Y\",\"currentTenantList\":[{\"roomName\":\"A室\",\"tenantNumber\":\"2人\"}]},"
                + "{\"houseName\":\"二号楼\",\"currentShowHouse\":\"Y\",\"isForRent\":\"N\","
                + "\"historyTenantList\":[{\"roomName\":\"B室\",\"tenantNumber\":\"1人\"}]}]}}");
        // Opened through UIHelper with house id H2; the house first shown is the one marked
        // currentShowHouse in the reply.
        MyTenantActivity activity = start(startedBy(host -> UIHelper.showMyTenant(host, "H2")));
        assertEquals("二号楼", text(activity, R.id.tv_image_name));
        // For a house not for rent, the current-tenant section is gone and the history section is
        // shown.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_current_content).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_history_content).getVisibility());
        assertEquals("B室", text(Screens.itemView(activity.findViewById(R.id.rv_history_tenant_list), 0), R.id.tv_bedroom));

        ((ViewPager) activity.findViewById(R.id.vpt_house)).setCurrentItem(0);
        // After paging to the first house the sections flip: current content shows, and its empty
        // hint stays hidden because that list has a tenant.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_current_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_current_empty).getVisibility());
        assertEquals("A室", text(Screens.itemView(activity.findViewById(R.id.rv_current_tenant_list), 0), R.id.tv_bedroom));
    }

    @Test
    public void assetsShowTotalsTenantsAndEntrustHistory() {
        // One house with two history entries, holding two and three content items; the units
        // checked below (人次, 件) are added by the screen and are not in the reply.
        backend.reply(API + "asset/getAssetInfo", "{\"success\":true,\"data\":{\"houseInfoViewVoList\":[{\"houseName\":\"一号楼\","
                + "\"totalAssets\":\"20000\",\"predictAssets\":\"5000\",\"isForRent\":\"true\","
                + "\"tenantList\":[{\"roomName\":\"A室\",\"tenantNumber\":\"2人\"}],"
                + "\"contractHistoryList\":[{\"historyName\":\"签约\",\"historyTime\":\"2024-01-01\",\"historyTitle\":\"委托合同\","
                + "\"historyContentList\":[{\"historyContentName\":\"收益\",\"historyContentValue\":\"3000\"},"
                + "{\"historyContentName\":\"入住\",\"historyContentValue\":\"5\"}]},"
                + "{\"historyName\":\"续约\",\"historyTime\":\"2025-01-01\",\"historyTitle\":\"续约合同\",\"historyContentList\":["
                + "{\"historyContentName\":\"保洁\",\"historyContentValue\":\"2\"},{\"historyContentName\":\"维修\",\"historyContentValue\":\"1\"},"
                + "{\"historyContentName\":\"配置\",\"historyContentValue\":\"4\"}]}]}]}}");
        MyAssetActivity activity = start(MyAssetActivity.class);
        assertEquals("20000", text(activity, R.id.tv_total_assets));
        assertEquals("5000", text(activity, R.id.tv_predict_assets));
        assertEquals("A室", text(Screens.itemView(activity.findViewById(R.id.rv_current_tenant_list), 0), R.id.tv_room_name));
        View history = Screens.itemView(activity.findViewById(R.id.rv_history_entrust_list), 0);
        assertEquals("委托合同", text(history, R.id.tv_asset_content_title));
        // each entry a row: 收益, then 入住
        ViewGroup entries = history.findViewById(R.id.ll_tab_content);
        // The second item of the first history row is 入住 with value 5, shown with the 人次 suffix.
        assertEquals("入住: 5人次", text(Screens.reachable(entries.getChildAt(1)), R.id.tv_value));
        // both entries stand whole in the page: the list itself doesn't scroll
        RecyclerView list = activity.findViewById(R.id.rv_history_entrust_list);
        ViewGroup second = Screens.itemView(list, 1).findViewById(R.id.ll_tab_content);
        // The third item of the second history row must be reachable on the page and reads 4 with
        // the 件 suffix.
        assertEquals("配置: 4件", text(Screens.reachable(second.getChildAt(2)), R.id.tv_value));
        // Neither direction can scroll, which means the list is laid out at its full height inside
        // the page.
        assertFalse(list.canScrollVertically(1) || list.canScrollVertically(-1));
        // With a house present, the web entrust link stays hidden here as well.
        assertFalse(activity.findViewById(R.id.tv_online_entrust).isShown());
    }
}
