/*
 * Gathers the app's screen navigation into static methods, so a caller opens a screen with one
 * call. Many methods pass their arguments unchanged to the target activity's own actionStart
 * starter. The rest build an Intent here, put named extras that the target screen reads, and call
 * startActivity or startActivityForResult. showSignConfirmPay first posts a request while a
 * loading indicator shows, then opens the contract list, the payment screen or a timeout dialog,
 * depending on the reply. The class has no fields, and showRecommendHouseList is the only method
 * that reads saved state, the location held by AccountUtils.
 */
package com.cyvilin.magpie.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.activity.AboutOurActivity;
import com.cyvilin.magpie.activity.AgreementConfirmActivity;
import com.cyvilin.magpie.activity.AttentionOurActivity;
import com.cyvilin.magpie.activity.AuthenticateIdentityActivity;
import com.cyvilin.magpie.activity.BackMoneyActivity;
import com.cyvilin.magpie.activity.BindContractVerificationCodeActivity;
import com.cyvilin.magpie.activity.BindPhoneActivity;
import com.cyvilin.magpie.activity.BindingContractActivity;
import com.cyvilin.magpie.activity.CancellationPaymentActivity;
import com.cyvilin.magpie.activity.ChangeBindPhoneVerifyActivity;
import com.cyvilin.magpie.activity.ChangeContractPhoneActivity;
import com.cyvilin.magpie.activity.ChangePasswordActivity;
import com.cyvilin.magpie.activity.ChangeUserNameActivity;
import com.cyvilin.magpie.activity.CityListActivity;
import com.cyvilin.magpie.activity.CleanListActivity;
import com.cyvilin.magpie.activity.CleanOrderDetailActivity;
import com.cyvilin.magpie.activity.ClearServcieAppraiseActivity;
import com.cyvilin.magpie.activity.CloseAPPActivity;
import com.cyvilin.magpie.activity.CloseAccountActivity;
import com.cyvilin.magpie.activity.CloseAccountSuccessActivity;
import com.cyvilin.magpie.activity.CoTenantActivity;
import com.cyvilin.magpie.activity.CoTenantInfoActivity;
import com.cyvilin.magpie.activity.CompanyAuthenticationActivity;
import com.cyvilin.magpie.activity.CompanyNameActivity;
import com.cyvilin.magpie.activity.ComplainDetailActivity;
import com.cyvilin.magpie.activity.ConfirmPayActivity;
import com.cyvilin.magpie.activity.ContactBrokerActivity;
import com.cyvilin.magpie.activity.ContractBillActivity;
import com.cyvilin.magpie.activity.ContractDetailActivity;
import com.cyvilin.magpie.activity.ContractPaymentStatusActivity;
import com.cyvilin.magpie.activity.ContractTermsActivity;
import com.cyvilin.magpie.activity.CostConfirmActivity;
import com.cyvilin.magpie.activity.CustomerServiceActivity;
import com.cyvilin.magpie.activity.DownloadContractActivity;
import com.cyvilin.magpie.activity.DownloadProtocolActivity;
import com.cyvilin.magpie.activity.EditCoTenantActivity;
import com.cyvilin.magpie.activity.ElectronicContractActivity;
import com.cyvilin.magpie.activity.ElectronicProtocolActivity;
import com.cyvilin.magpie.activity.FeedBackActivity;
import com.cyvilin.magpie.activity.ForgetPasswordActivity;
import com.cyvilin.magpie.activity.GestureCreateActivity;
import com.cyvilin.magpie.activity.GestureUnLockActivity;
import com.cyvilin.magpie.activity.GoodsBrandActivity;
import com.cyvilin.magpie.activity.GraphValidateCodeActivity;
import com.cyvilin.magpie.activity.GuideActivity;
import com.cyvilin.magpie.activity.HelpSearchHouseActivity;
import com.cyvilin.magpie.activity.HouseConfigActivity;
import com.cyvilin.magpie.activity.HouseCorrectionActivity;
import com.cyvilin.magpie.activity.HouseDetailActivity;
import com.cyvilin.magpie.activity.HouseListActivity;
import com.cyvilin.magpie.activity.HouseOnMapActivity;
import com.cyvilin.magpie.activity.HouseOnMapSearchActivity;
import com.cyvilin.magpie.activity.HouseSurroundingsActivity;
import com.cyvilin.magpie.activity.IWantRenewActivity;
import com.cyvilin.magpie.activity.InfoWrongActivity;
import com.cyvilin.magpie.activity.InputComplainActivity;
import com.cyvilin.magpie.activity.InputOtherRepairsActivity;
import com.cyvilin.magpie.activity.InputRepairInfoActivity;
import com.cyvilin.magpie.activity.InvoiceConfirmInfoActivity;
import com.cyvilin.magpie.activity.InvoiceDetailsActivity;
import com.cyvilin.magpie.activity.InvoiceReceiveEmailActivity;
import com.cyvilin.magpie.activity.InvoiceServiceActivity;
import com.cyvilin.magpie.activity.InvoiceStateActivity;
import com.cyvilin.magpie.activity.InvoiceTitleActivity;
import com.cyvilin.magpie.activity.IssueAnInvoiceActivity;
import com.cyvilin.magpie.activity.LeasebackDetailsActivity;
import com.cyvilin.magpie.activity.LoginActivity;
import com.cyvilin.magpie.activity.LookingHouseActivity;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.MaintainCostPayActivity;
import com.cyvilin.magpie.activity.MessageCenterActivity;
import com.cyvilin.magpie.activity.MoreActivity;
import com.cyvilin.magpie.activity.MyAssetActivity;
import com.cyvilin.magpie.activity.MyAttentionActivity;
import com.cyvilin.magpie.activity.MyAuthenticationInfoActivity;
import com.cyvilin.magpie.activity.MyComplainActivity;
import com.cyvilin.magpie.activity.MyContractActivity;
import com.cyvilin.magpie.activity.MyEarningsActivity;
import com.cyvilin.magpie.activity.MyHousekeeperActivity;
import com.cyvilin.magpie.activity.MyInfoActivity;
import com.cyvilin.magpie.activity.MyOrderActivity;
import com.cyvilin.magpie.activity.MyRepairActivity;
import com.cyvilin.magpie.activity.MyTenantActivity;
import com.cyvilin.magpie.activity.NewMyRepairActivity;
import com.cyvilin.magpie.activity.NewRepairAppraiseActivity;
import com.cyvilin.magpie.activity.NewsRepairsDetailsActivity;
import com.cyvilin.magpie.activity.NoTitleBarWebActivity;
import com.cyvilin.magpie.activity.NotRenewedActivity;
import com.cyvilin.magpie.activity.OldInputRepairInfoActivity;
import com.cyvilin.magpie.activity.OtherCityContractBrokerActivity;
import com.cyvilin.magpie.activity.OtherCityHouseDetailActivity;
import com.cyvilin.magpie.activity.OtherCityHouseListActivity;
import com.cyvilin.magpie.activity.OtherCityHouseOnMapActivity;
import com.cyvilin.magpie.activity.OtherGoodsBrandActivity;
import com.cyvilin.magpie.activity.OwnerActivity;
import com.cyvilin.magpie.activity.OwnerContractActivity;
import com.cyvilin.magpie.activity.PersonalDataActivity;
import com.cyvilin.magpie.activity.PropertyAddErrorInfoActivity;
import com.cyvilin.magpie.activity.PropertyHandNameActivity;
import com.cyvilin.magpie.activity.PropertyInfoActivity;
import com.cyvilin.magpie.activity.RecommendHouseActivity;
import com.cyvilin.magpie.activity.RegisterActivity;
import com.cyvilin.magpie.activity.RenewUploadIDCardActivity;
import com.cyvilin.magpie.activity.RenewalCompletedActivity;
import com.cyvilin.magpie.activity.RenewedInfoConfirmActivity;
import com.cyvilin.magpie.activity.RepairAppraiseActivity;
import com.cyvilin.magpie.activity.RepairsDetailsActivity;
import com.cyvilin.magpie.activity.RescissionConfirmActivity;
import com.cyvilin.magpie.activity.RescissionSignConfirmActivity;
import com.cyvilin.magpie.activity.ResetGesturePasswordActivity;
import com.cyvilin.magpie.activity.RoommateActivity;
import com.cyvilin.magpie.activity.SearchActivity;
import com.cyvilin.magpie.activity.SelectRepairsActivity;
import com.cyvilin.magpie.activity.SetSmartLockPasswordActivity;
import com.cyvilin.magpie.activity.ShowLargeImageActivity;
import com.cyvilin.magpie.activity.SignConfirmActivity;
import com.cyvilin.magpie.activity.SignConfirmPayActivity;
import com.cyvilin.magpie.activity.SignHandNameActivity;
import com.cyvilin.magpie.activity.SignTermsActivity;
import com.cyvilin.magpie.activity.SignYqTermsActivity;
import com.cyvilin.magpie.activity.SingInfoWrongActivity;
import com.cyvilin.magpie.activity.SmartLockDetailActivity;
import com.cyvilin.magpie.activity.SmartLockPwdAuthenticationActivity;
import com.cyvilin.magpie.activity.UploadIDCardActivity;
import com.cyvilin.magpie.activity.UploadRoommateActivity;
import com.cyvilin.magpie.activity.VerifyUnbindActivity;
import com.cyvilin.magpie.activity.WebViewActivity;
import com.cyvilin.magpie.activity.WebViewPayActivity;
import com.cyvilin.magpie.activity.XiangYuMomentActivity;
import com.cyvilin.magpie.activity.house.ApplyHouseWellActivity;
import com.cyvilin.magpie.activity.house.ApplyShopActivity;
import com.cyvilin.magpie.activity.house.ChangeSecondHouseActivity;
import com.cyvilin.magpie.activity.house.ChangeShopHouseActivity;
import com.cyvilin.magpie.activity.house.EntrustInfoActivity;
import com.cyvilin.magpie.activity.house.HomeSearchActivity;
import com.cyvilin.magpie.activity.house.InfomationActivity;
import com.cyvilin.magpie.activity.house.LoansListActivity;
import com.cyvilin.magpie.activity.house.MyEntrustActivity;
import com.cyvilin.magpie.activity.house.MyPublishActivity;
import com.cyvilin.magpie.activity.house.MyZiXunActivity;
import com.cyvilin.magpie.activity.house.NewHouseListActivity;
import com.cyvilin.magpie.activity.house.ProblemActivity;
import com.cyvilin.magpie.activity.house.SearchPlotActivity;
import com.cyvilin.magpie.activity.house.SearchShopAddressActivity;
import com.cyvilin.magpie.activity.house.SecondHouseDetailActivity;
import com.cyvilin.magpie.activity.house.SecondHouseListActivity;
import com.cyvilin.magpie.activity.house.SelCityListActivity;
import com.cyvilin.magpie.activity.house.ShopHouseDetailActivity;
import com.cyvilin.magpie.activity.house.ShopHouseListActivity;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.api.WebUrlConstants;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.interf.CustomDialogOnClickListener;
import com.cyvilin.magpie.kg.H5FaceVerifyActivity;
import com.cyvilin.magpie.model.BaseResponse;
import com.cyvilin.magpie.model.BillModel;
import com.cyvilin.magpie.model.BindContractModel;
import com.cyvilin.magpie.model.CoTenantRoommateModel;
import com.cyvilin.magpie.model.ComplainInitModel;
import com.cyvilin.magpie.model.ContinueLiveHereModel;
import com.cyvilin.magpie.model.HouseConfigModel;
import com.cyvilin.magpie.model.HouseInfoModel;
import com.cyvilin.magpie.model.InvoiceDetailsModel;
import com.cyvilin.magpie.model.IssueInvoiceModel;
import com.cyvilin.magpie.model.LocationModel;
import com.cyvilin.magpie.model.MyAboutSeeModel;
import com.cyvilin.magpie.model.RepairContractListModel;
import com.cyvilin.magpie.model.ResponseBannersModel;
import com.cyvilin.magpie.model.ResponseHouseDetailModel;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.model.SignConfirmPayModel;
import com.cyvilin.magpie.model.SuZhouRoommateModel;
import com.cyvilin.magpie.model.house.MyHouseBean;
import com.cyvilin.magpie.okhttp.callback.StringCallback;
import com.cyvilin.magpie.webview.CancelContractWebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Every method is static and there are no fields, so callers never create an instance and nothing
 * carries over between calls.
 */
public class UIHelper {

    public static void showMain(Context mContext) {
        MainActivity.actionStart(mContext);
    }

    /**
     * The four showLogin overloads choose the LoginActivity starter that matches the caller: an
     * Activity or a Fragment, each with or without a requestCode, which is passed on unchanged.
     */
    public static void showLogin(Activity mActivity, int requestCode) {
        LoginActivity.actionStart(mActivity, requestCode);
    }

    public static void showLogin(Fragment fragment, int requestCode) {
        LoginActivity.actionStart(fragment, requestCode);
    }

    public static void showLogin(Context mContext) {
        LoginActivity.actionStart(mContext);
    }

    public static void showLogin(Fragment fragment) {
        LoginActivity.actionStart(fragment);
    }

    public static void showRegister(Context mContext) {
        RegisterActivity.actionStart(mContext);
    }

    public static void showForgetPassword(Context mContext) {
        ForgetPasswordActivity.actionStart(mContext);
    }

    public static void showChangePassword(Context mContext) {
        ChangePasswordActivity.actionStart(mContext);
    }

    /**
     * HouseListActivity reads these extras under these exact string keys, so renaming a key here
     * breaks the list's filtering. This form starts the list with a search string and lets the
     * caller decide whether the banner shows.
     */
    public static void showHouseList(Context mContext, String search, boolean showBanner) {
        Intent intent = new Intent(mContext, HouseListActivity.class);
        intent.putExtra("search", search);
        intent.putExtra("house_list_show_banner", showBanner);
        mContext.startActivity(intent);
    }

    /**
     * Only the banner flag is set, to false. The list gets no search, rentType or houseType at
     * all.
     */
    public static void showHouseList(Context mContext) {
        Intent intent = new Intent(mContext, HouseListActivity.class);
        intent.putExtra("house_list_show_banner", false);
        mContext.startActivity(intent);
    }

    /**
     * isFromStudentsRent is the String "1", not a boolean. showRecommendHouseList puts "2" under
     * the same key, so the list can tell the two entries apart by this value. isFromHomePage is
     * also the String "1".
     */
    public static void showStudentHouseList(Context mContext) {
        Intent intent = new Intent(mContext, HouseListActivity.class);
        intent.putExtra("house_list_show_banner", false);
        intent.putExtra("isFromStudentsRent", "1");
        intent.putExtra("isFromHomePage", "1");
        mContext.startActivity(intent);
    }

    /**
     * Java picks this overload when the third argument is a String. showRentTypeHouseList and the
     * boolean overload of showHomeHotHouseList take a boolean in that position. The banner is
     * always off here.
     */
    public static void showHouseList(Context mContext, String rentType, String houseType) {
        Intent intent = new Intent(mContext, HouseListActivity.class);
        intent.putExtra("rentType", rentType);
        intent.putExtra("houseType", houseType);
        intent.putExtra("house_list_show_banner", false);
        mContext.startActivity(intent);
    }

    /**
     * Puts the same extras as showHouseList(Context, String, String), plus isFromHomePage set to
     * "1".
     */
    public static void showHomeHotHouseList(Context mContext, String rentType, String houseType) {
        Intent intent = new Intent(mContext, HouseListActivity.class);
        intent.putExtra("rentType", rentType);
        intent.putExtra("houseType", houseType);
        intent.putExtra("house_list_show_banner", false);
        intent.putExtra("isFromHomePage", "1");
        mContext.startActivity(intent);
    }

    /**
     * Sets only rentType and the caller's banner flag. isFromHomePage is not set, and that is the
     * only difference from the boolean overload of showHomeHotHouseList.
     */
    public static void showRentTypeHouseList(Context mContext,String rentType, boolean showBanner) {
        Intent intent = new Intent(mContext, HouseListActivity.class);
        intent.putExtra("rentType", rentType);
        intent.putExtra("house_list_show_banner", showBanner);
        mContext.startActivity(intent);
    }

    /**
     * Targets NewHouseListActivity instead of HouseListActivity but uses the same extra keys, so
     * both list screens must read rentType, search and house_list_show_banner under the same
     * names.
     */
    public static void showNewHouseList(Context mContext,String rentType, boolean showBanner) {
        Intent intent = new Intent(mContext, NewHouseListActivity.class);
        intent.putExtra("rentType", rentType);
        intent.putExtra("house_list_show_banner", showBanner);
        mContext.startActivity(intent);
    }


    /**
     * The search form of the new-house list. rentType is left out and the banner is forced off.
     */
    public static void showNewHouseList(Context mContext, String search) {
        Intent intent = new Intent(mContext, NewHouseListActivity.class);
        intent.putExtra("search", search);
        intent.putExtra("house_list_show_banner", false);
        mContext.startActivity(intent);
    }


    /**
     * The second-hand list counterpart of showNewHouseList with a rentType: the keys are the same
     * and only the target activity differs.
     */
    public static void showSecondHouseList(Context mContext,String rentType, boolean showBanner) {
        Intent intent = new Intent(mContext, SecondHouseListActivity.class);
        intent.putExtra("rentType", rentType);
        intent.putExtra("house_list_show_banner", showBanner);
        mContext.startActivity(intent);
    }


    /**
     * As in the other search forms, the banner is always false and no rentType is sent.
     */
    public static void showSecondHouseList(Context mContext, String search) {
        Intent intent = new Intent(mContext, SecondHouseListActivity.class);
        intent.putExtra("search", search);
        intent.putExtra("house_list_show_banner", false);
        mContext.startActivity(intent);
    }

    /**
     * Unlike showHomeHotHouseList(Context, String, String), this form takes the banner flag from
     * the caller and sets no houseType.
     */
    public static void showHomeHotHouseList(Context mContext, String rentType, boolean showBanner) {
        Intent intent = new Intent(mContext, HouseListActivity.class);
        intent.putExtra("rentType", rentType);
        intent.putExtra("house_list_show_banner", showBanner);
        intent.putExtra("isFromHomePage", "1");
        mContext.startActivity(intent);
    }

    /**
     * Combines a rent type with a search string and turns the banner off. Leaving out
     * isFromHomePage is the only difference from showHomeBusinessHouseList.
     */
    public static void showBusinessHouseList(Context mContext,String rentType,String search) {
        Intent intent = new Intent(mContext, HouseListActivity.class);
        intent.putExtra("rentType", rentType);
        intent.putExtra("search", search);
        intent.putExtra("house_list_show_banner", false);
        mContext.startActivity(intent);
    }

    /**
     * The same extras as showBusinessHouseList, plus isFromHomePage set to "1".
     */
    public static void showHomeBusinessHouseList(Context mContext,String rentType,String search) {
        Intent intent = new Intent(mContext, HouseListActivity.class);
        intent.putExtra("rentType", rentType);
        intent.putExtra("search", search);
        intent.putExtra("house_list_show_banner", false);
        intent.putExtra("isFromHomePage", "1");
        mContext.startActivity(intent);
    }

    public static void showRecommendHouseList(Context mContext) {
        // The location must not be null here, because its longitude and latitude fields are read
        // directly below.
        LocationModel location = AccountUtils.getLocationModel();
        Intent intent = new Intent(mContext, HouseListActivity.class);
        // x carries the longitude and y the latitude, each turned into a String by concatenation
        // with "". For example, a longitude of 120.5 arrives as "120.5". The target must read x as
        // longitude and y as latitude.
        intent.putExtra("x",location.longitude+"");
        intent.putExtra("y",location.latitude+"");
        intent.putExtra("house_list_show_banner", false);
        // "2" marks this as the recommended entry, as opposed to "1" from showStudentHouseList.
        // isFromHomePage is "1" as in the other home-page entries.
        intent.putExtra("isFromStudentsRent", "2");
        intent.putExtra("isFromHomePage","1");
        mContext.startActivity(intent);
    }

    public static void showHousingDetail(Context mContext,String houseId){
        HouseDetailActivity.actionStart(mContext, houseId);
    }

    public static void showSecondHousingDetail(Context mContext,String houseId){
        SecondHouseDetailActivity.actionStart(mContext, houseId);
    }

    public static void showAboutOur(Context mContext){
        AboutOurActivity.actionStart(mContext);
    }

    public static void showMyInfo(Context mContext){
        MyInfoActivity.actionStart(mContext);
    }

    public static void showMyInfo(Activity mActivity, int requestCode){
        MyInfoActivity.actionStart(mActivity,requestCode);
    }

    /**
     * 我的福利/我的红包
     */
    public static void showMyRedPacket(Context mContext){
        MyEntrustActivity.actionStart(mContext);
    }

    public static void showAttentionOur(Context mContext){
        AttentionOurActivity.actionStart(mContext);
    }

    public static void showContactOur(Context mContext){
        // The contact page is a fixed URL shown through the plain showWebView form, so no share
        // model goes with it.
        String url = "http://www.rental-app.example/resources/static/ContactUs/default.html";
        showWebView(mContext,url);
    }

    public static void showCityList(Context mContext){
        CityListActivity.actionStart(mContext);
    }

    /**
     * The three showWebView overloads take a bare URL, a URL with a ShareContentModel, or an
     * Activity with a requestCode. Each hands its arguments to WebViewActivity's matching starter.
     */
    public static void showWebView(Context mContext, String url) {
        WebViewActivity.actionStart(mContext, url);
    }


    public static void showWebView(Context mContext, String url, ShareContentModel shareModel) {
        WebViewActivity.actionStart(mContext, url, shareModel);
    }


    public static void showWebView(Activity mActivity, String url, int requestCode) {
        WebViewActivity.actionStart(mActivity, url, requestCode);
    }

    /**
     * latlng is a Baidu Maps LatLng, so a caller holding coordinates in another form must build
     * one before calling.
     */
    public static void showHouseSurroundings(Context mContext, String title,LatLng latlng) {
        HouseSurroundingsActivity.actionStart(mContext, title,latlng);
    }

    public static void showMyContract(Context mContext){
        MyContractActivity.actionStart(mContext);
    }


    public static void showMyAboutSee(Context mContext){
        MyPublishActivity.actionStart(mContext);
    }

    public static void showMyAuthenticationInfo(Context mContext) {
        MyAuthenticationInfoActivity.actionStart(mContext);
    }

    public static void showAuthenticateIdentity(Activity mActivity) {
        AuthenticateIdentityActivity.actionStart(mActivity);
    }


    public static void showBindingContract(Context mContext,String userType) {
        BindingContractActivity.actionStart(mContext, userType);
    }


    public static void showContractBill(Context mContext,String contractCode){
        ContractBillActivity.actionStart(mContext, contractCode);
    }


    public static void showContractDetail(Context mContext, String contractId) {
        ContractDetailActivity.actionStart(mContext, contractId);
    }

    /**
     * Takes a Fragment rather than a Context. The fragment, the MyAboutSeeModel and the type
     * string go to ApplyHouseWellActivity's starter as they are.
     */
    public static void showAboutToSubmit(Fragment mContext, MyAboutSeeModel data, String type) {
        ApplyHouseWellActivity.actionStart(mContext, data, type);
    }

    public static void showApplyShop(Fragment mContext, MyHouseBean data, String type) {
        ApplyShopActivity.actionStart(mContext, data, type);
    }

    /**
     * The bill list and the int pay value go to ConfirmPayActivity's starter as they are. The
     * caller's fragment is passed rather than a Context.
     */
    public static void showConfirmPay(Fragment mContext, ArrayList<BillModel> billModels, int pay) {
        ConfirmPayActivity.actionStart(mContext, billModels, pay);
    }

    public static void showBindPhone(Context mContext) {
        BindPhoneActivity.actionStart(mContext);
    }

    public static void showChangeUserName(Activity mContext,int requestCode) {
        ChangeUserNameActivity.actionStart(mContext, requestCode);
    }


    public static void showChangeBindPhoneVerify(Context mContext, String phone) {
        ChangeBindPhoneVerifyActivity.actionStart(mContext,phone);
    }

    public static void showVerifyUnbind(Activity mActivity, int requestCode) {
        VerifyUnbindActivity.actionStart(mActivity, requestCode);
    }

    /**
     * role, lesseeContractCode and userType are three Strings passed in this order. Swapping them
     * would still compile but would hand the wrong values on.
     */
    public static void showMyHousekeeper(Context mContext, String role, String lesseeContractCode, String userType) {
        MyHousekeeperActivity.actionStart(mContext, role, lesseeContractCode, userType);
    }

    public static void showFeedBack(Context mContext) {
        FeedBackActivity.actionStart(mContext);
    }

    public static void showSearch(Activity mActivity, int requestCode) {
        SearchActivity.actionStart(mActivity, requestCode);
    }

    public static void showSearch(Context mContext) {
        SearchActivity.actionStart(mContext);
    }

    public static void showHomeSearch(Context mContext) {
        HomeSearchActivity.actionStart(mContext);
    }

    public static void showMore(Context mContext) {
        MoreActivity.actionStart(mContext);
    }

    public static void showGuide(Context mContext) {
        GuideActivity.actionStart(mContext);
    }

    /**
     * The contract id and the content array are passed through unchanged. The caller must be an
     * Activity.
     */
    public static void showContractTerms(Activity mActivity, String contractId, String[] content) {
        ContractTermsActivity.actionStart(mActivity, contractId, content);
    }

    /**
     * Asks the server for the sign-and-pay state of a contract before choosing the next screen.
     * The caller must be a BaseActivity because the method drives its showLoading and hideLoading.
     * Each branch of both callbacks calls hideLoading once, so the indicator closes whatever the
     * outcome. Any new branch must hide it too.
     */
    public static void showSignConfirmPay(BaseActivity mActivity, String contractId) {
        // The indicator shows from here until one of the callback branches below hides it.
        mActivity.showLoading();
        // StringUtils.getTokenUrl adds the user's token to the endpoint URL, and
        // SING_CONFIRM_PAY_ID is passed as the request id. The JSON body comes from
        // HttpParams.getSignConfirmPayParam with the same contractId that is later handed to the
        // payment screen.
        HttpHelper.postJson(mActivity, StringUtils.getTokenUrl(URLConstant.SING_CONFIRM_PAY), URLConstant.SING_CONFIRM_PAY_ID, HttpParams.getSignConfirmPayParam(contractId), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure shows the exception's message as a toast, and no screen is
                // opened.
                mActivity.hideLoading();
                ToastUtil.showToast(mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // The anonymous TypeToken subclass keeps the full generic type
                // BaseResponse<SignConfirmPayModel> at run time, which a plain class literal would
                // lose to erasure. That lets Gson fill data as a SignConfirmPayModel.
                BaseResponse<SignConfirmPayModel> model = GsonUtils.toObject(response, new TypeToken<BaseResponse<SignConfirmPayModel>>() {
                }.getType());
                // success chooses the branch. On failure, the response code decides between the
                // timeout dialog and a plain toast.
                if (model.success) {
                    SignConfirmPayModel data = model.data;
                    // The code treats a totalAccount of 0 as needing no payment step. The user
                    // sees a toast saying the contract signing is complete and is sent to the
                    // contract list. Any other value, such as 3500, opens SignConfirmPayActivity
                    // with the contract id and the parsed data.
                    if (0 == data.totalAccount) {
                        mActivity.hideLoading();
                        ToastUtil.showToast(mActivity, "您的合同已签约完成~");
                        showMyContract(mActivity);
                    } else {
                        mActivity.hideLoading();
                        SignConfirmPayActivity.actionStart(mActivity, contractId, data);
                    }
                } else {
                    mActivity.hideLoading();
                    // ErrorCodeConstants.isContractExpiration checks the response code. Only a
                    // code it accepts leads to the dialog; every other failure shows the server's
                    // error text as a toast.
                    if(ErrorCodeConstants.isContractExpiration(model.code)){
                        showPayTimeOutDialog(mActivity,model.error);
                    }else {
                        ToastUtil.showToast(mActivity, model.error);
                    }
                }
            }
        });
    }

    /**
     * The server's error text is the dialog's message. The left button reads "take another look"
     * and the right one "view contract", but both call showMyContract, so either tap opens the
     * contract list.
     */
    private static void showPayTimeOutDialog(Context context,String msg) {
        DialogHelper.showCustomHintDialog(context,msg,"再去看看","查看合同",false, new CustomDialogOnClickListener() {
            @Override
            public void leftClick() {
                showMyContract(context);
            }

            @Override
            public void rightClick() {
                showMyContract(context);
            }
        });
    }

    public static void showElectronicContract(Context mContext, String contractId, String productCode) {
        ElectronicContractActivity.actionStart(mContext, contractId, productCode);
    }


    /**
     * Both config lists go to HouseConfigActivity's starter unchanged: basic entries first, then
     * extra ones.
     */
    public static void showHouseConfig(Context mContext, List<HouseConfigModel> basicConfig, List<HouseConfigModel> extConfig) {
        HouseConfigActivity.actionStart(mContext, basicConfig, extConfig);
    }

    public static void showHouseOnMapActivity(Context mContext) {
        HouseOnMapActivity.actionStart(mContext);
    }

    public static void showHouseOnMapSearch(Activity mActivity, int requestCode) {
        HouseOnMapSearchActivity.actionStart(mActivity, requestCode);
    }


    public static void showMyRepairs(Context mContext) {
        MyRepairActivity.actionStart(mContext);
    }

    public static void showNewMyRepairs(Context mContext) {
        NewMyRepairActivity.actionStart(mContext);
    }

    public static void showRepairsDetails(Context mContext, String repairId) {
        RepairsDetailsActivity.actionStart(mContext, repairId);
    }
    /**
     * The Fragment form takes a request code, while the Context form above does not.
     */
    public static void showRepairsDetails(Fragment fragment, String repairId,int requestCode) {
        RepairsDetailsActivity.actionStart(fragment, repairId, requestCode);
    }

    /**
     * The new repair detail screen has an Activity form and a Fragment form, and each passes its
     * request code through.
     */
    public static void showNewRepairsDetails(Activity activity, String repairId,int requestCode) {
        NewsRepairsDetailsActivity.actionStart(activity, repairId, requestCode);
    }

    public static void showNewRepairsDetails(Fragment fragment, String repairId,int requestCode) {
        NewsRepairsDetailsActivity.actionStart(fragment, repairId, requestCode);
    }

    public static void showSelectRepairs(Context mContext) {
        SelectRepairsActivity.actionStart(mContext);
    }

    public static void showAppraise(Activity mActivity, String repairCode, int requestCode) {
        RepairAppraiseActivity.actionStart(mActivity, repairCode, requestCode);
    }

    public static void showNewAppraise(Activity mActivity, String repairCode, int requestCode) {
        NewRepairAppraiseActivity.actionStart(mActivity, repairCode, requestCode);
    }


    /**
     * Takes the contract chosen for the repair as a RepairContractListModel.ContractInfoListBean,
     * while showOldInputRepairInfo below takes only the repair type and data type code.
     */
    public static void showInputRepairInfo(Context mContext, String repairsType, String dataTypeCode,RepairContractListModel.ContractInfoListBean contractInfoListBean) {
        InputRepairInfoActivity.actionStart(mContext, repairsType, dataTypeCode,contractInfoListBean);
    }


    public static void showOldInputRepairInfo(Context mContext, String repairsType, String dataTypeCode) {
        OldInputRepairInfoActivity.actionStart(mContext, repairsType, dataTypeCode);
    }


    public static void showInputOtherRepairs(Context mContext, String repairsType, String dataTypeCode) {
        InputOtherRepairsActivity.actionStart(mContext, repairsType, dataTypeCode);
    }

    public static void showGestureCreate(Context mContext) {
        GestureCreateActivity.actionStart(mContext);
    }


    public static void showGestureUnLock(Context mContext) {
        GestureUnLockActivity.actionStart(mContext);
    }


    public static void showSmartLockDetail(Context mContext) {
        SmartLockDetailActivity.actionStart(mContext);
    }


    public static void showResetGesturePassword(Activity mActivity, int requestCode) {
        ResetGesturePasswordActivity.actionStart(mActivity, requestCode);
    }

    /**
     * contractCode and roomId are both Strings. Their order must match
     * SetSmartLockPasswordActivity.actionStart, because a swap would still compile.
     */
    public static void showSetSmartLockPassword(Context mContext, String contractCode, String roomId) {
        SetSmartLockPasswordActivity.actionStart(mContext, contractCode, roomId);
    }

    public static void showSmartLockPwdAuthentication(Context mContext) {
        SmartLockPwdAuthenticationActivity.actionStart(mContext);
    }

    public static void showSignTerms(Context mContext, String contractId) {
        SignTermsActivity.actionStart(mContext, contractId);
    }

    public static void showSignHandName(Activity mActivity, String contractId) {
        SignHandNameActivity.actionStart(mActivity, contractId);
    }

    public static void showSignConfirm(Activity mActivity, String contractId) {
        SignConfirmActivity.actionStart(mActivity, contractId);
    }

    public static void showLargeImage(Context mContext, ArrayList<String> imageUrl, int position) {
        ShowLargeImageActivity.actionStart(mContext, imageUrl, position);
    }

    public static void showCloseAPP(Context mContext) {
        CloseAPPActivity.actionStart(mContext);
    }

    public static void showMyEarnings(Context mContext, String houseId) {
        MyEarningsActivity.actionStart(mContext, houseId);
    }

    public static void showContractPaymentStatus(Context mContext, String contractId) {
        ContractPaymentStatusActivity.actionStart(mContext, contractId);
    }

    public static void showOwner(Context mContext) {
        OwnerActivity.actionStart(mContext);
    }

    public static void showOwnerWeb(Context mContext) {
        // The same URL is loaded and also placed in the share model, together with the title
        // meaning "owner entrustment", share text from HouseUtils and a fixed image address.
        String url = WebUrlConstants.getOwner();
        showWebView(mContext, url, CommonUtils.getShareModel("业主委托", HouseUtils.getOwnerShareStr(), url, "http://www.rental-app.example/images/footer/App-download.png"));
    }

    public static void showMyAsset(Context mContext) {
        MyAssetActivity.actionStart(mContext);
    }

    public static void showMyTenant(Context mContext, String houseId) {
        MyTenantActivity.actionStart(mContext, houseId);
    }

    public static void showOwnerContract(Context mContext) {
        OwnerContractActivity.actionStart(mContext);
    }

    public static void showXiangYuMoment(Context mContext, ResponseBannersModel result) {
        XiangYuMomentActivity.actionStart(mContext, result);
    }

    public static void showOtherCityHouseList(Context mContext, String search) {
        OtherCityHouseListActivity.actionStart(mContext, search);
    }

    public static void showShopHouseList(Context mContext, String search) {
        ShopHouseListActivity.actionStart(mContext, search);
    }


    public static void showLoansList(Context mContext, String search) {
        LoansListActivity.actionStart(mContext, search);
    }

    /**
     * The overload with a rent type and a keyword. Both forms end in OtherCityHouseListActivity's
     * starters.
     */
    public static void showOtherCityHouseList(Context mContext, String rentType, String keyword) {
        OtherCityHouseListActivity.actionStart(mContext, rentType, keyword);
    }

    public static void showOtherCityHouseDetail(Context mContext, String productId) {
        OtherCityHouseDetailActivity.actionStart(mContext, productId);
    }

    public static void showShopHouseDetailDetail(Context mContext, String productId) {
        ShopHouseDetailActivity.actionStart(mContext, productId);
    }

    public static void showOtherCityContractBroker(Context mContext, String productId) {
        OtherCityContractBrokerActivity.actionStart(mContext, productId);
    }

    /**
     * Takes the whole house detail model rather than an id, unlike showOtherCityContractBroker
     * above.
     */
    public static void showContractBroker(Context mContext, ResponseHouseDetailModel result) {
        ContactBrokerActivity.actionStart(mContext, result);
    }

    public static void showOtherCityHouseOnMap(Context mContext) {
        OtherCityHouseOnMapActivity.actionStart(mContext);
    }


    public static void showDownloadContract(Context mContext, String contractId, String type) {
        DownloadContractActivity.actionStart(mContext, contractId, type);
    }

    public static void showSingInfoWrong(Context mContext, String contractId) {
        SingInfoWrongActivity.actionStart(mContext, contractId);
    }

    /**
     * contractId and userType are both Strings passed in this order to the upload screen's
     * starter.
     */
    public static void showUploadIDCard(Context mContext, String contractId, String userType) {
        UploadIDCardActivity.actionStart(mContext, contractId, userType);
    }

    public static void showMaintainCostPay(Activity mActivity, String orderCode) {
        // The fixed value 77 is passed as the third argument with orderCode, so callers cannot
        // choose another value.
        MaintainCostPayActivity.actionStart(mActivity, orderCode, 77);
    }

    public static void showBackMoney(Context mContext, String id) {
        BackMoneyActivity.actionStart(mContext, id);
    }

    public static void showPersonalData(Context mContext) {
        PersonalDataActivity.actionStart(mContext);
    }

    /**
     * The String-to-String map goes through untouched, together with the bind data and the
     * contract type.
     */
    public static void showBindContractVerificationCode(Context mContext, BindContractModel data, Map<String, String> map, String contractType) {
        BindContractVerificationCodeActivity.actionStart(mContext, data, map, contractType);
    }

    public static void showHousingDetail(Context mContext, String houseId,String cfContractId,String type,String flag) {
        HouseDetailActivity.actionStart(mContext, houseId);
    }

    public static void showMyAttention(Context mContext) {
        MyAttentionActivity.actionStart(mContext);
    }

    public static void showCancelContractWeb(Context mContext, String url) {
        CancelContractWebActivity.actionStart(mContext, url);
    }

    /**
     * RecommendHouseActivity has three starters used from here: a house list with a reason, an id
     * with a name, and an id alone, which showHotHouse uses.
     */
    public static void showRecommendHouse(Context mContext, List<HouseInfoModel> recommendHousedata, String recommendReason) {
        RecommendHouseActivity.actionStart(mContext, recommendHousedata, recommendReason);
    }

    public static void showRecommendHouse(Context mContext, String houseId, String name){
        RecommendHouseActivity.actionStart(mContext,houseId,name);
    }

    public static void showHotHouse(Context mContext, String houseId){
        RecommendHouseActivity.actionStart(mContext, houseId);
    }

    public static void showMyOrder(Context mContext) {
        MyOrderActivity.actionStart(mContext);
    }

    public static void showHouseCorrection(Context mContext, ResponseHouseDetailModel mHouseBean) {
        HouseCorrectionActivity.actionStart(mContext, mHouseBean);
    }

    public static void showCleanList(Context mContext) {
        CleanListActivity.actionStart(mContext);
    }

    public static void showCleanOrderDetail(Context mContext, String cleanCode) {
        CleanOrderDetailActivity.actionStart(mContext, cleanCode);
    }

    public static void showClearServiceAppraise(Activity mActivity, String cleanCode, int requestCode) {
        ClearServcieAppraiseActivity.actionStart(mActivity, cleanCode, requestCode);
    }

    public static void showMessageCenter(Activity mContext, String code) {
        // The category code goes under type_code.
        Intent intent = new Intent(mContext, MessageCenterActivity.class);
        intent.putExtra("type_code", code);
        // Request code 111 is the same one showOnlineConsultList uses, so a caller that starts
        // both cannot tell their results apart by code alone.
        mContext.startActivityForResult(intent, 111);
    }

    public static void showOnlineConsultList(Activity mActivity) {
        // The consult list URL comes from WebUrlConstants rather than the caller and is shown in
        // the title-less web screen under the url key.
        Intent intent = new Intent(mActivity, NoTitleBarWebActivity.class);
        intent.putExtra("url", WebUrlConstants.getOnlineConsultList());
        // The result comes back to mActivity with request code 111.
        mActivity.startActivityForResult(intent, 111);
    }

    public static void showChangeContractPhone(Context mContext, String contractId) {
        ChangeContractPhoneActivity.actionStart(mContext, contractId);
    }

    public static void showCompanyAuthentication(Context mContext) {
        CompanyAuthenticationActivity.actionStart(mContext);
    }

    public static void showCompany(Fragment mActivity) {
        // The value 71 is fixed here and passed with the fragment to CompanyNameActivity's
        // starter.
        CompanyNameActivity.actionStart(mActivity, 71);
    }

    public static void showGraphValidateCode(Activity mAcivity, String phone) {
        // The phone number and the fixed value 73 go to GraphValidateCodeActivity's starter.
        GraphValidateCodeActivity.actionStart(mAcivity, phone, 73);
    }

    public static void showInputComplain(Context mContext, ComplainInitModel data) {
        InputComplainActivity.actionStart(mContext, data);
    }

    public static void showMyComplain(Context mContext) {
        MyComplainActivity.actionStart(mContext);
    }

    public static void showMyComplainDetail(Context mContext, String complainCode) {
        ComplainDetailActivity.actionStart(mContext, complainCode);
    }

    public static void showOnLineCustomerService(Context mContext) {
        // WebUrlConstants builds the customer service URL, so the caller passes only a Context.
        NoTitleBarWebActivity.actionStart(mContext, WebUrlConstants.getCustomerService());
    }

    public static void showNoTitleBarWeb(Context mContext, String url) {
        NoTitleBarWebActivity.actionStart(mContext, url);
    }

    public static void showWebViewPay(Activity mActivity, String url) {
        WebViewPayActivity.actionStart(mActivity, url);
    }

    public static void showIssueAnInvoice(Context mContext, String contractId, String serviceType, InvoiceDetailsModel detailsModel) {
        IssueAnInvoiceActivity.actionStart(mContext, contractId, serviceType, detailsModel);
    }

    public static void showInvoiceTitle(Activity mActivity, ArrayList<String> companyNames) {
        InvoiceTitleActivity.actionStart(mActivity, companyNames);
    }

    /**
     * Ten values besides the Context go straight through, nine of them Strings. Their order must
     * match InvoiceConfirmInfoActivity.actionStart, because swapped Strings would still compile.
     */
    public static void showInvoiceConfirmInfo(Context mContext, IssueInvoiceModel selectData, String invoiceValue, String invoiceTitle, String taxNumber, String enterpriseAddress, String phoneNumber, String bankName, String bankAccount, String email, String invoiceId) {
        InvoiceConfirmInfoActivity.actionStart(mContext, selectData, invoiceValue, invoiceTitle, taxNumber, enterpriseAddress, phoneNumber, bankName, bankAccount, email, invoiceId);
    }

    public static void showInvoiceDetails(Context mContext, String userInvoiceCode) {
        InvoiceDetailsActivity.actionStart(mContext, userInvoiceCode);
    }

    public static void showInvoiceService(Context mContext) {
        InvoiceServiceActivity.actionStart(mContext);
    }


    /**
     * The index is handed on as "select_index", the tab the state screen opens on; it is not a
     * request code.
     */
    public static void showInvoiceState(Context mContext, String title, String invoiceType, int index) {
        InvoiceStateActivity.actionStart(mContext, title, invoiceType, index);
    }


    public static void showReceiveEmail(Context mContext, String userInvoiceCode, String invoiceEmail) {
        InvoiceReceiveEmailActivity.actionStart(mContext, userInvoiceCode, invoiceEmail);
    }

    public static void showCustomerService(Context mContext, String userType) {
        CustomerServiceActivity.actionStart(mContext, userType);
    }


    public static void showCloseAccount(Context mContext) {
        // CloseAccountActivity exposes its starter through a Kotlin companion object, which Java
        // reaches through the static Companion field.
        CloseAccountActivity.Companion.showCloseAccount(mContext);
    }


    public static void showCloseAccountSuccess(Context mContext) {
        // The success screen is also started through its Kotlin companion object.
        CloseAccountSuccessActivity.Companion.showCloseAccountSuccess(mContext);
    }

    public static void showHelpSearchHouse(Context mContext) {
        // A bare Intent with no extras: HelpSearchHouseActivity gets nothing from the caller.
        mContext.startActivity(new Intent(mContext, HelpSearchHouseActivity.class));
    }

    public static void showH5FaceVerify(Activity mActivity,String url) {
        Intent intent = new Intent(mActivity, H5FaceVerifyActivity.class);
        // The verification page's URL goes under the url key.
        intent.putExtra("url", url);
        // The result comes back to mActivity with request code 66.
        mActivity.startActivityForResult(intent, 66);
    }


    public static void showOnLineCustomerOnlineConsult(Context mContext,ResponseHouseDetailModel mHouseDetailBean, String content) {
        // WebUrlConstants.getCustomerOnlineConsult builds the URL from the house detail and the
        // content text. The page then opens in the title-less web screen.
        NoTitleBarWebActivity.actionStart(mContext, WebUrlConstants.getCustomerOnlineConsult(mHouseDetailBean, content));
    }

    public static void showSignYqTerms(Context mContext, String contractId) {
        SignYqTermsActivity.actionStart(mContext, contractId);
    }

    public static void showRoommate(Context mContext,String contractId) {
        Intent intent = new Intent(mContext, RoommateActivity.class);
        // contractId is the only extra the roommate screen receives.
        intent.putExtra("contractId", contractId);
        mContext.startActivity(intent);
    }
    public static void showUploadRoommate(Activity mActivity, SuZhouRoommateModel.RoommateModel data,int roommate,String contractId) {
        Intent intent = new Intent(mActivity, UploadRoommateActivity.class);
        // data must be Serializable or Parcelable for this putExtra overload to compile.
        intent.putExtra("data", data);
        // The int roommate is stored under the plural key roommates.
        intent.putExtra("roommates", roommate);
        intent.putExtra("contractId", contractId);
        // The result returns to mActivity with request code 78.
        mActivity.startActivityForResult(intent,78);
    }
    public static void showGoodsBrand(Activity mActivity, String status, String goodsCode, String roomId, String cfContractCode) {
        Intent intent = new Intent(mActivity, GoodsBrandActivity.class);
        // The status argument is stored under repairSpace, not status, so the brand screen must
        // read it by that key.
        intent.putExtra("repairSpace",status);
        intent.putExtra("goodsCode",goodsCode);
        intent.putExtra("roomId",roomId);
        intent.putExtra("cfContractCode",cfContractCode);
        // The result comes back to mActivity with request code 1.
        mActivity.startActivityForResult(intent,1);
    }
    public static void showOtherBrand(Context mContext,String goodsCode) {
        // Started without a result, unlike showGoodsBrand, and only goodsCode is sent.
        Intent intent = new Intent(mContext, OtherGoodsBrandActivity.class);
        intent.putExtra("goodsCode",goodsCode);
        mContext.startActivity(intent);
    }

    public static void showPropertyInfo(Context mContext,String cfContractId,int type) {
        Intent intent = new Intent(mContext, PropertyInfoActivity.class);
        // cfContractId is stored under contractId.
        intent.putExtra("contractId",cfContractId);
        // type is an int extra, so the target must read it with getIntExtra to get the value back.
        intent.putExtra("type",type);
        mContext.startActivity(intent);
    }
    public static void showPropertyAddErrorInfo(Context mContext,String cfContractId) {
        // As in showPropertyInfo, the contract id goes under contractId.
        Intent intent = new Intent(mContext, PropertyAddErrorInfoActivity.class);
        intent.putExtra("contractId",cfContractId);
        mContext.startActivity(intent);
    }
    /**
     * Lacks the show prefix of its neighbours. It starts the screen without a result, with the id
     * under contractId.
     */
    public static void PropertyHandName(Context mContext,String cfContractId) {
        Intent intent = new Intent(mContext, PropertyHandNameActivity.class);
        intent.putExtra("contractId",cfContractId);
        mContext.startActivity(intent);
    }
    public static void showRescissionConfirm(Context mContext,String contractId,String cfjyId) {
        // The rescission-related screens from here down to showLeasebackDetails all take the same
        // pair of keys, contractId and cfjyId.
        Intent intent = new Intent(mContext, RescissionConfirmActivity.class);
        intent.putExtra("contractId",contractId);
        intent.putExtra("cfjyId",cfjyId);
        mContext.startActivity(intent);
    }
    public static void showAgreementConfirm(Context mContext,String contractId,String cfjyId) {
        Intent intent = new Intent(mContext, AgreementConfirmActivity.class);
        intent.putExtra("contractId",contractId);
        intent.putExtra("cfjyId",cfjyId);
        mContext.startActivity(intent);
    }
    public static void showCostConfirm(Context mContext,String contractId,String cfjyId) {
        Intent intent = new Intent(mContext, CostConfirmActivity.class);
        intent.putExtra("contractId",contractId);
        intent.putExtra("cfjyId",cfjyId);
        mContext.startActivity(intent);
    }
    public static void showRescissionSignConfirm(Context mContext,String contractId,String cfjyId,String totalPayAmountState) {
        Intent intent = new Intent(mContext, RescissionSignConfirmActivity.class);
        intent.putExtra("contractId",contractId);
        intent.putExtra("cfjyId",cfjyId);
        // Adds totalPayAmountState to the usual contractId and cfjyId pair.
        intent.putExtra("totalPayAmountState",totalPayAmountState);
        mContext.startActivity(intent);
    }
    public static void showInfoWrong(Activity mActivity,String contractId,String cfjyId,int requestCode,String status) {
        Intent intent = new Intent(mActivity, InfoWrongActivity.class);
        intent.putExtra("contractId",contractId);
        intent.putExtra("cfjyId",cfjyId);
        // Unlike its neighbours, this screen also gets a status string and is started for a
        // result.
        intent.putExtra("status",status);
        // The request code is chosen by the caller, so the caller's onActivityResult must compare
        // against the same value.
        mActivity.startActivityForResult(intent,requestCode);
    }
    public static void showLeasebackDetails(Context mContext,String contractId,String cfjyId) {
        Intent intent = new Intent(mContext, LeasebackDetailsActivity.class);
        intent.putExtra("contractId",contractId);
        intent.putExtra("cfjyId",cfjyId);
        // Leaseback details take the same contractId and cfjyId pair as the rescission screens.
        mContext.startActivity(intent);
    }

    public static void showCancellationPay(Context mContext, String cfContractId) {
        Intent intent = new Intent(mContext, CancellationPaymentActivity.class);
        // Cancellation payment and electronic protocol both store the contract id under
        // contractId, while showDownloadProtocol passes it to its starter instead.
        intent.putExtra("contractId",cfContractId);
        mContext.startActivity(intent);
    }
    public static void showElectronicProtocol(Context mContext, String cfContractId) {
        Intent intent = new Intent(mContext, ElectronicProtocolActivity.class);
        intent.putExtra("contractId",cfContractId);
        mContext.startActivity(intent);
    }
    public static void showDownloadProtocol(Context mContext, String cfContractId) {
        DownloadProtocolActivity.actionStart(mContext, cfContractId);
    }
    public static void showLookingHouse(Context mContext, String cfjyId) {
        Intent intent = new Intent(mContext, LookingHouseActivity.class);
        // The parameter is named cfjyId, but its value is stored under the key cfContractId.
        intent.putExtra("cfContractId",cfjyId);
        mContext.startActivity(intent);
    }

    /**
     * Both overloads do the same thing. A call with an Activity argument resolves to this one as
     * the more specific type.
     */
    public static void showIWantRenew(Activity mActivity, String cfjyId, String userSource) {
        Intent intent = new Intent(mActivity, IWantRenewActivity.class);
        // cfjyId goes under cfContractId and userSource under its own name, the keys
        // showRenewedInfoConfirm also uses.
        intent.putExtra("cfContractId",cfjyId);
        intent.putExtra("userSource",userSource);
        mActivity.startActivity(intent);
    }
    public static void showIWantRenew(Context mContext, String cfjyId, String userSource) {
        Intent intent = new Intent(mContext, IWantRenewActivity.class);
        intent.putExtra("cfContractId",cfjyId);
        intent.putExtra("userSource",userSource);
        mContext.startActivity(intent);
    }

    public static void showCoTenant(Context mContext, String cfjyId) {
        Intent intent = new Intent(mContext, CoTenantActivity.class);
        // The co-tenant list gets the id under cfContractId, like the other renewal screens.
        intent.putExtra("cfContractId",cfjyId);
        mContext.startActivity(intent);
    }
    public static void showAddCoTenant(Activity mContext, String type, CoTenantRoommateModel.RoommateModel data, int requestCode) {
        Intent intent = new Intent(mContext, EditCoTenantActivity.class);
        // type is stored under flag.
        intent.putExtra("flag",type);
        // data must be Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("data",data);
        // The result comes back under the caller's requestCode.
        mContext.startActivityForResult(intent,requestCode);
    }

    public static void showRenewUploadIDCard(Activity mActivity, String idTypeKey, String idTypeValue, String zmFileUrls, String fmFileUrls, int requestCode) {
        // idTypeKey, idTypeValue, zmFileUrls and fmFileUrls are all Strings passed in this order
        // with requestCode, so the order must match RenewUploadIDCardActivity.actionStart.
        RenewUploadIDCardActivity.actionStart(mActivity, idTypeKey, idTypeValue, zmFileUrls, fmFileUrls, requestCode);
    }
    public static void showRenewalCompleted(Context mContext, String cfjyId) {
        Intent intent = new Intent(mContext, RenewalCompletedActivity.class);
        // The id is stored under the key data, not under cfContractId as in the other renewal
        // screens.
        intent.putExtra("data",cfjyId);
        mContext.startActivity(intent);
    }
    public static void showRenewedInfoConfirm(Context mContext, ContinueLiveHereModel data, String cfContractId,String userSource) {
        Intent intent = new Intent(mContext, RenewedInfoConfirmActivity.class);
        intent.putExtra("userSource",userSource);
        // data must be Serializable or Parcelable. cfContractId and userSource go beside it under
        // the same keys showIWantRenew uses.
        intent.putExtra("data",data);
        intent.putExtra("cfContractId",cfContractId);
        mContext.startActivity(intent);
    }
    public static void showNotRenewed(Context mContext, String cfContractId) {
        Intent intent = new Intent(mContext, NotRenewedActivity.class);
        // Not renewed and co-tenant info both take only the contract id, under cfContractId.
        intent.putExtra("cfContractId",cfContractId);
        mContext.startActivity(intent);
    }
    public static void showCoteantInfo(Context mContext, String cfContractId) {
        Intent intent = new Intent(mContext, CoTenantInfoActivity.class);
        intent.putExtra("cfContractId",cfContractId);
        mContext.startActivity(intent);
    }

    public static void showEntrustInfoActivity(Context mContext) {
        // Both information screens open with plain Intents and no extras.
        mContext.startActivity(new Intent(mContext, EntrustInfoActivity.class));
    }

    public static void showInfomationActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, InfomationActivity.class));
    }

    public static void showMyZiXun(Context mContext) {
        MyZiXunActivity.actionStart(mContext);
    }

    public static void showSelCityList(Activity mActivity) {
        SelCityListActivity.actionStart(mActivity);
    }

    public static void showSearchPlot(Activity mActivity, String query) {
        Intent intent = new Intent(mActivity, SearchPlotActivity.class);
        // The query goes under data.
        intent.putExtra("data", query);
        // The pick returns with request code 11, which showSearchShopAddress also uses, so a
        // caller starting both cannot tell them apart by code alone.
        mActivity.startActivityForResult(intent, 11);
    }

    public static void showSearchShopAddress(Activity mActivity, String query) {
        // The same key and request code as showSearchPlot, but a different target.
        Intent intent = new Intent(mActivity, SearchShopAddressActivity.class);
        intent.putExtra("data", query);
        mActivity.startActivityForResult(intent, 11);
    }

    public static void showChangeSecondHouse(Fragment fragment, MyAboutSeeModel dataBean, int from) {
        // The Intent is built from fragment.getActivity(), so the fragment must be attached when
        // this is called.
        Intent intent = new Intent(fragment.getActivity(), ChangeSecondHouseActivity.class);
        intent.putExtra("data", dataBean);
        // from is an int extra, read back with getIntExtra.
        intent.putExtra("from", from);
        // Starting through the fragment sends the result, with request code 22, to the fragment's
        // onActivityResult rather than the activity's.
        fragment.startActivityForResult(intent, 22);
    }

    public static void showChangeShopHouse(Fragment fragment, MyHouseBean data) {
        // The same pattern and request code 22 as showChangeSecondHouse. The MyHouseBean must be
        // Serializable or Parcelable.
        Intent intent = new Intent(fragment.getActivity(), ChangeShopHouseActivity.class);
        intent.putExtra("data", data);
        fragment.startActivityForResult(intent, 22);
    }

    public static void showProblem(Context mActivity) {
        ProblemActivity.actionStart(mActivity);
    }

}
