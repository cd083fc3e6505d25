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


    public static String getServerHost() {
        return "http://203.0.113.10:8000";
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
