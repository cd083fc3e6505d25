/*
 * Carries two option lists for a feedback form: cities as name and code pairs, and question types
 * as name and code pairs.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class FeedBackCityModel {
    public List<CityListBean> cityList;
    public List<QusTypeListBean> qusTypeList;

    public static class QusTypeListBean {

        public String qusName;
        public String qusCode;
    }

    public static class CityListBean {

        public String cityName;
        public String cityCode;
    }
}
