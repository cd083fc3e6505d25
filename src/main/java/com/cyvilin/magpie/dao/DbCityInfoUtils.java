/*
 * Keeps one current city in the LitePal-backed table. switchCity writes the given CityModel
 * through insertOrUpdate and posts an ECitySwitch event only when that call reports success.
 * getCityModel reads the first stored row or, if there is none, builds an unsaved default, and
 * delete empties the table.
 */
package com.cyvilin.magpie.dao;

import android.content.ContentValues;

import com.cyvilin.magpie.event.ECitySwitch;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.utils.LogUtil;

public class DbCityInfoUtils {
    /**
     * 切换城市
     *
     * @param cityModel
     */
    public static void switchCity(CityModel cityModel) {
        // A null model yields false, so no event is posted and only the error log is written.
        boolean isSuccess = insertOrUpdate(cityModel);
        if (isSuccess) {
            EventManager.post(new ECitySwitch());
        } else {
            LogUtil.e("cq", "切换城市失败");
        }
    }

    /**
     * 插入或者更新CityModel
     *
     * @param cityModel
     */
    private static boolean insertOrUpdate(CityModel cityModel) {
        if (cityModel == null) {
            return false;
        }

        boolean returnResult = false;

        // An empty table takes the save path; otherwise every stored row is overwritten with the
        // new fields instead of a row being added.
        CityModel model = DbUtils.findFirst(CityModel.class);
        if (model == null) {
            returnResult = DbUtils.save(cityModel);
        } else {
            ContentValues values = new ContentValues();
            values.put("cityId", cityModel.cityId);
            values.put("cityName", cityModel.cityName);
            values.put("cityX", cityModel.cityX);
            values.put("cityY", cityModel.cityY);
            values.put("serverAddress", cityModel.serverAddress);
            values.put("otherAddress", cityModel.otherAddress);
            values.put("isAms", cityModel.isAms);
            values.put("cityCode", cityModel.cityCode);
            DbUtils.updateAll(CityModel.class, values);
            // The update path reports true without checking how many rows updateAll changed.
            returnResult = true;
        }
        return returnResult;
    }

    public static CityModel getCityModel() {
        CityModel city = DbUtils.findFirst(CityModel.class);
        // The fallback is built in memory and never saved, so it is rebuilt on each call until
        // switchCity stores a city.
        if (city == null) {
            city = new CityModel();
            city.setCityId("370500");
            city.setCityName("东营市");
            city.setCityX("118.4963");
            city.setCityY("37.461266");
            city.setIsAms("1");
            city.setCityCode("bj");
            city.setServerAddress("http://api-server.example/api");
            city.setOtherAddress("http://web-server.example");

        }
        return city;
    }

    /**
     * 删除所有的数据
     */
    public static void delete() {
        DbUtils.deleteAll(CityModel.class);
    }


}
