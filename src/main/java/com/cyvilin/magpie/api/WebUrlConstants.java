/*
 * Gathers the addresses of web pages the app opens. Some are fixed constants; others are getters
 * that build a URL on each call from the city record in DbCityInfoUtils, the login token from
 * AccountUtils, the device id and the host from HostManager. Because the getters read city and
 * token on every call, the result follows whatever city and account are current, and a city record
 * must exist before they run. Query values are joined into the string as they are, with no
 * encoding.
 */
package com.cyvilin.magpie.api;

import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.model.ResponseHouseDetailModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;


public class WebUrlConstants {


    public static final String PROTOCOL = "http://203.0.113.10:8013/userAgreement";

    public static final String HOUSE_SERVICE = "http://203.0.113.10:8013/RulesForAaddedServiceProducts";

    public static final String HOUSE_POPULARIZE = "http://203.0.113.10:8013/housePopularize";

    public static final String WEI_BO = "http://weibo.com/examplerental";

    public static final String SERVICE_INTRODUCTION = "https://ali.rental.example/creditLife/serverIntroduction.html";

    public static final String PRIVACY_POLICY = "http://203.0.113.10:8013/userAgreement";

    public static final String SHARE_LOGO = "http://www.rental.example/images/footer/App-download.png";


    public static final String PARK = "http://www.rental.example/resources/static/park4/html/parkindex.html";

    public static final String INN = "http://www.rental.example/resources/static/Inn/html/innindex.html";

    public static final String CONTACT_US = "http://www.rental.example/resources/static/ContactUs/default.html";

    /**
     * This constant ends in "cityCode=" with no value; getYqcns fills in the current city's code,
     * e.g. code 310100 gives "...?cityCode=310100".
     */
    public static final String YQCNS = "http://www.rental.example/resources/static/yqcns/html/index.html?cityCode=";

    public static String getYqcns() {
        return "http://www.rental.example/resources/static/yqcns/html/index.html?cityCode=" + DbCityInfoUtils.getCityModel().cityCode;
    }

    public static String getOwner() {
        return "http://contract.agency.example/contract/index?cityCode=" + DbCityInfoUtils.getCityModel().cityCode;
    }

    /**
     * The host is the city's otherAddress, read through HostManager.getBaseWebUrl.
     */
    public static String getSmartLockInstruction() {
        return HostManager.getBaseWebUrl() + "/fest/lock/explain";
    }

    /**
     * Built on getServerHost, so the magpie.server system property override applies; getTokenUrl
     * then completes the address.
     */
    public static String getSignTerms() {
        return StringUtils.getTokenUrl(HostManager.getServerHost() + "/mobileAPI/v4_0/appCfContractAction/showSignTerms");
    }

    /**
     * "?token=" is appended directly, so the given url must not already carry a query string.
     */
    public static String getBroadBand(String url) {
        CityModel cityModel = DbCityInfoUtils.getCityModel();
        return url + "?token=" + AccountUtils.getToken() + "&cityId=" + cityModel.cityCode;
    }


    public static final String MY_CONTRACT_DOUBT = "http://www.rental.example/resources/static/qa/html/answer_1.html";

    public static final String MY_AUTHENTICATION_DOUBT = "http://www.rental.example/resources/static/qa/html/answer_2.html";

    public static final String MY_OWNER_CONTRACT_DOUBT = "http://www.rental.example/resources/static/qa/html/answer_3.html";

    public static final String MY_REPAIR_DOUBT = "http://www.rental.example/resources/static/qa/html/answer_4.html";

    public static final String BILL_DOUBT = "http://www.rental.example/resources/static/qa/html/answer_5.html";

    public static final String DOUBT = "http://www.rental.example/resources/static/qa/html/qusetion.html";

    /**
     * The host comes from getServerHost, and the token, contract code and version are appended in
     * that order.
     */
    public static String getCancelContractUrl(String contractCode, String contractVersion) {
        return HostManager.getServerHost() + "/appCfJY/v4_0/appCfJYApplicationAction/openChoosetype" + "?token=" + AccountUtils.getToken() + "&cfContractCode=" + contractCode
                + "&version=" + contractVersion;
    }


    /**
     * These three constants are paths without a host; their getters prefix them with the city's
     * serverAddress, not the HostManager host.
     */
    public static final String ONLINE_CONSULT = "/record/v4_0/appOnline/toAppOnlinePage";

    public static final String ONLINE_CONSULT_LIST = "/record/v4_0/appOnline/toAppOnlineListPage";

    public static final String CUSTOMER_SERVICE = "/record/v4_0/customerService/toAppOnlineCusPage";

    public static String getCustomerService() {
        String token = AccountUtils.getToken();
        CityModel cityModel = DbCityInfoUtils.getCityModel();
        return cityModel.serverAddress + CUSTOMER_SERVICE + "?token=" + token + "&deviceId=" + SystemInfoUtils.getDeviceId()
                + "&deviceType=Android&city=" + cityModel.cityCode;
    }

    /**
     * If any of the detailBean fields or serviceStaffId is null, string concatenation writes the
     * text "null" into the query.
     */
    public static String getCustomerOnlineConsult(ResponseHouseDetailModel detailBean, String serviceStaffId) {
        String token = AccountUtils.getToken();
        CityModel cityModel = DbCityInfoUtils.getCityModel();
        return cityModel.serverAddress + ONLINE_CONSULT + "?token=" + token + "&deviceId=" + SystemInfoUtils.getDeviceId()
                + "&deviceType=Android&city=" + cityModel.cityCode + "&houseId=" + detailBean.houseId + "&roomId=" + detailBean.roomId
                + "&rentType=" + detailBean.rentType + "&sfContractId=" + detailBean.sfContractId + "&serviceStaffId=" + serviceStaffId;
    }

    /**
     * Unlike the other two consult pages, the list page sends only the token and city code, with
     * no device id or device type.
     */
    public static String getOnlineConsultList() {
        CityModel cityModel = DbCityInfoUtils.getCityModel();
        return cityModel.serverAddress + ONLINE_CONSULT_LIST + "?token=" + AccountUtils.getToken() + "&city=" + cityModel.cityCode;
    }
}
