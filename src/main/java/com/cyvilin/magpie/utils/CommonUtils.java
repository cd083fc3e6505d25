/*
 * Static helpers shared by screens: placing a phone call after a permission check, building share
 * models, turning city and contract codes into flags or labels, and mapping ad location keys to
 * home list positions. The no-argument city checks read the current city from DbCityInfoUtils, so
 * they follow whatever city is stored there.
 */
package com.cyvilin.magpie.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.model.ShareContentModel;

import java.util.HashMap;

public class CommonUtils {

    public static void call(Activity activity, String phone) {
        // An empty number only shows a toast; no intent is started.
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showToast(activity, "拨打手机号不为空");
        } else {
            Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            //启动
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast(activity, "请打开拨打电话权限");
                PermissionUtils.requestPermissions(activity, 34,
                        Manifest.permission.CALL_PHONE);
            } else {
                activity.startActivity(phoneIntent);
            }
        }
    }

    public static ShareContentModel getShareModel(String title, String desc, String url, String imagePic ) {
        return new ShareContentModel(title, desc, url, imagePic);
    }

    public static boolean isAms() {
        // The current city counts as AMS only when its isAms field is exactly "1".
        return StringUtils.isEquals("1", DbCityInfoUtils.getCityModel().isAms);
    }

    public static boolean isAms(String isAms) {
        return StringUtils.isEquals("1", isAms);
    }


    public static boolean isBeijing() {
        return StringUtils.isEquals("bj", DbCityInfoUtils.getCityModel().cityCode);
    }

    public static boolean isOpenCreditRent(String cityCode) {
        // This null or empty check must come first, since a switch on a null String throws
        // NullPointerException. After it, only the five listed codes return true.
        if (StringUtils.isEmpty(cityCode)) {
            return false;
        }

        switch (cityCode) {
            case "bj":
            case "sh":
            case "tj":
            case "sz":
            case "ty":
                return true;
            default:
                return false;
        }

    }

    public static boolean isShangHai(String cityCode) {
        return StringUtils.isEquals("sh", cityCode);
    }

    public static boolean isWuXi(String cityCode) {
        return StringUtils.isEquals("wx", cityCode);
    }


    public static boolean isWuXi() {
        return StringUtils.isEquals("wx", DbCityInfoUtils.getCityModel().cityCode);
    }

    /**
     * 合同类型，获取有默认标签的
     * @param contractType 0 CF合同，返回CF，其他返回SF
     * @return
     */
    public static String getContractType(String contractType) {
        // "0" maps to "CF"; every other value, including an unknown code, maps to "SF".
        return StringUtils.isEquals(contractType, "0") ? "CF" : "SF";
    }

    public static int getHomePosition(String advertLocation) {
        int position = -1;
        // advertLocation must not be null, because a String switch throws NullPointerException on
        // null. Each known key maps to a fixed position, for example "grid" gives 1 and
        // "recommend" gives 14, and unknown keys return -1.
        switch (advertLocation) {
            case "home":
                position = 7;
                break;
            case "1100600010001":
                position = 2;
                break;
            case "grid":
                position = 1;
                break;
            case "room":
                position = 8;
                break;
            case "1100600010006":
                position = 10;
                break;
            case "1100600010010":
                position = 13;
                break;
            case "1100600010011":
                position = 5;
                break;
            case "1100600010012":
                position = 3;
                break;
            case "1100600010014":
                position = 4;
                break;
            case "1100600010015":
                position = 0;
                break;
            case "1100600010005":
                position = 9;
                break;
            case "recommend":
                position = 14;
                break;
            case "1100600010008":
                position = 11;
                break;
            case "1100600010009":
                position = 12;
                break;
            case "near":
                position = 6;
                break;
            default:
                break;
        }
        return position;
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, HashMap map) {
    }

    public static void accountStatistics(String pageName) {
    }

    public static void accountStatisticsFinish() {
    }
}
