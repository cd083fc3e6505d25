package com.cyvilin.magpie.api;

import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.utils.LogUtil;


public class HostManager {
    // Whether the given request type is one of the office request codes.
    public static boolean isOfficeRequest(int type) {
        return type == 182
                || type == 183
                || type == 184
                || type == 185
                || type == 186
                || type == 188
                || type == 189
                || type == 190;
    }


    /**
     * The app's server. The system property "magpie.server" (e.g. "http://127.0.0.1:8080"), when
     * set, takes its place for every request and page that goes to it.
     */
    private static final String SERVER_HOST = "http://203.0.113.10:8000";

    public static String getServerHost() {
        return System.getProperty("magpie.server", SERVER_HOST);
    }

    /**
     * Where HttpHelper sends a request: a path starting with "/" goes to getServerHost(), a full
     * URL on SERVER_HOST (URLConstant.HOUSE_DETAIL) is moved there too, any other URL stays.
     */
    public static String getUrl(String url) {
        if (url.startsWith("/")) {
            return getServerHost() + url;
        }
        return url.startsWith(SERVER_HOST) ? getServerHost() + url.substring(SERVER_HOST.length()) : url;
    }

    static String getBaseWebUrl() {
        return getCityModel().otherAddress;
    }

    private static synchronized CityModel getCityModel() {
        CityModel model = DbCityInfoUtils.getCityModel();
        LogUtil.e("cq", model.toString());
        return model;
    }
}
