/*
 * Turns house and lease fields from server codes into display text, and turns filter labels back
 * into request codes. Most methods are plain string mappings that give "- -" or null for empty or
 * unknown input. A static table maps furniture names to icon resources, one method reads the
 * current city from DbCityInfoUtils, and removeUploaded edits a caller's list of upload replies in
 * place.
 */
package com.cyvilin.magpie.utils;

import android.text.TextUtils;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.model.house.ImageBean;

import org.devio.takephoto.model.TImage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseUtils {

    /**
     * Placeholder for missing values; getRentType uses the same literal directly.
     */
    private static final String DEFAULT_STR = "- -";
    /**
     * Furniture name to mipmap icon, filled once by the static block when the class loads.
     */
    private static Map<String, Integer> mConfigMap = new HashMap<>();

    static {
        mConfigMap.put("冰箱", R.mipmap.ic_refrigerator);
        mConfigMap.put("餐椅", R.mipmap.ic_diningchair);
        mConfigMap.put("餐桌", R.mipmap.ic_diningtable);
        mConfigMap.put("床垫", R.mipmap.ic_mattress);
        mConfigMap.put("电视机", R.mipmap.ic_tv);
        mConfigMap.put("热水器", R.mipmap.ic_waterheate);
        mConfigMap.put("空调", R.mipmap.ic_aircondition);
        mConfigMap.put("沙发", R.mipmap.ic_sofa);
        mConfigMap.put("书桌", R.mipmap.ic_desk);
        mConfigMap.put("微波炉", R.mipmap.ic_amicrowaveoven);
        mConfigMap.put("洗衣机", R.mipmap.ic_washingmachine);
        mConfigMap.put("衣柜", R.mipmap.ic_chest);
        mConfigMap.put("电脑桌", R.mipmap.ic_computerdesk);
        mConfigMap.put("茶几", R.mipmap.ic_teapoy);
        mConfigMap.put("鞋柜", R.mipmap.ic_shoecabinet);
        mConfigMap.put("梳妆台", R.mipmap.ic_dressr);
        mConfigMap.put("机顶盒", R.mipmap.ic_settopbox);
        mConfigMap.put("窗帘", R.mipmap.ic_curtain);
        mConfigMap.put("燃气灶", R.mipmap.ic_hotplate);
        mConfigMap.put("抽油烟机", R.mipmap.ic_rangehood);
        mConfigMap.put("床头柜", R.mipmap.ic_bedstand);
        mConfigMap.put("床", R.mipmap.ic_bed);
    }

    /**
     * Emptiness is judged by StringUtils.isEmpty; for example, "" gives "- -" and "3" stays "3".
     */
    public static String getDefaultStr(String str) {
        return StringUtils.isEmpty(str) ? DEFAULT_STR : str;
    }

    /**
     * Decodes the server's rent type: "0" gives "整租", "1" gives "合租", and any other value gives "-
     * -". The request codes sent by getRentTypeParam are different ("1" and "2").
     */
    public static String getRentType(String type) {
        if (TextUtils.isEmpty(type)) return "- -";
        String rentStr = "- -";
        switch (type) {
            case "0":
                rentStr = "整租";
                break;
            case "1":
                rentStr = "合租";
                break;
        }
        return rentStr;
    }

    /**
     * Turns a filter label into its request code, "整租" to "1" and "合租" to "2"; an empty or unknown
     * label gives null.
     */
    public static String getRentTypeParam(String rentType) {
        if (TextUtils.isEmpty(rentType)) return null;
        String rentStr = null;
        switch (rentType) {
            case "整租":
                rentStr = "1";
                break;
            case "合租":
                rentStr = "2";
                break;
        }
        return rentStr;
    }

    /**
     * Maps the four expected move-in labels to codes "1" to "4", from same day to over a month;
     * any other label gives null.
     */
    public static String getExceptCheckParam(String exceptCheck) {
        if (TextUtils.isEmpty(exceptCheck)) return null;
        String exceptCheckStr = null;
        switch (exceptCheck) {
            case "当天入住":
                exceptCheckStr = "1";
                break;
            case "一周以内":
                exceptCheckStr = "2";
                break;
            case "一月以内":
                exceptCheckStr = "3";
                break;
            case "一月以上":
                exceptCheckStr = "4";
                break;
        }
        return exceptCheckStr;
    }

    /**
     * Uses the same code as getRentType, where "1" is "合租"; null gives false.
     */
    public static boolean isJointRent(String type) {
        return "1".equals(type);
    }

    /**
     * Shared rent shows the region and its detail, and anything else shows only the region. For
     * example, ("1", "A", "B") gives "合租 | A B" and ("0", "A", "B") gives "整租 | A". A null part is
     * concatenated as "null".
     */
    public static String getHouseName(String type, String region, String regionDetail) {
        String shareType;
        if (isJointRent(type)) {
            shareType = "合租 | ";
            return shareType + region + " " + regionDetail;
        } else {
            shareType = "整租 | ";
            return shareType + region;
        }

    }

    /**
     * Bedroom and living room counts fall back to "- -", and the bathroom part is dropped when
     * empty. For example, ("2", "1", "1") gives "2室1厅1卫" and ("2", "", "") gives "2室- -厅".
     */
    public static String getHouseType(String bedroom, String livingroom, String toilet) {
        bedroom = getDefaultStr(bedroom);
        livingroom = getDefaultStr(livingroom);
        String houseType;
        if (StringUtils.isEmpty(toilet)) {
            houseType = bedroom + "室" + livingroom + "厅";
        } else {
            houseType = bedroom + "室" + livingroom + "厅" + toilet + "卫";
        }
        return houseType;
    }

    /**
     * This method and isRoomLive test the state codes "2" and "0"; any other value, null included,
     * is false for both.
     */
    public static Boolean isRoomWaitLive(String roomState) {
        return "2".equals(roomState);
    }

    public static Boolean isRoomLive(String roomState) {
        return "0".equals(roomState);
    }

    /**
     * Maps a bedroom-count label to "1" to "3", and "更多" to "4"; any other label gives null.
     */
    public static String getHouseTypeParam(String houseType) {
        if (TextUtils.isEmpty(houseType)) return null;
        String houseTypeStr = null;
        switch (houseType) {
            case "一居":
                houseTypeStr = "1";
                break;
            case "二居":
                houseTypeStr = "2";
                break;
            case "三居":
                houseTypeStr = "3";
                break;
            case "更多":
                houseTypeStr = "4";
                break;
        }
        return houseTypeStr;
    }

    public static boolean canBackMoney(String married) {
        return StringUtils.isEquals(married, "1");
    }

    public static boolean isConfirmContract(String status) {
        return StringUtils.isEquals("true", status);
    }

    public static boolean isShowLeaseChange(String isPunishGou) {
        //ispunishgou字段 如果返回是1显示租赁变更
        return StringUtils.isEquals(isPunishGou, "1");
    }

    public static boolean isShowLeaseBackConfirm(String isResidence) {
        //isResidence字段 如果返回的是1 是需要住户确认合同的
        return StringUtils.isEquals(isResidence, "1");
    }


    public static boolean isCreditRent(String type) {
        return StringUtils.isEquals("信用租房", type);
    }

    /**
     * 账单详情 不统计时显示账单详情，否则不显示.
     */
    public static boolean isShowBill(String isStatistics) {
        // Inverted test: every value other than "1", as judged by StringUtils.isEquals, shows the
        // bill.
        return !StringUtils.isEquals(isStatistics, "1");
    }

    /**
     * 判断当前城市是不是北京、太原、天津、郑州（显示供暖状态）
     */
    public static boolean isShowOtherCityHeating() {
        // cityCode is switched on directly, so a null code throws NullPointerException rather than
        // returning false.
        String cityEnName = DbCityInfoUtils.getCityModel().cityCode;
        switch (cityEnName) {
            case "bj":
            case "ty":
            case "tj":
            case "zz":
                return true;
            default:
                return false;
        }
    }

    public static String getOwnerShareStr() {
        // The leading number is DateUtils.getYear() minus 2001, so the text changes with the value
        // getYear returns.
        return (DateUtils.getYear() - 2001) + "年，累计200万业主信赖的选择。 房屋出租，交给相寓托管吧！";
    }

    /**
     * 参数为 confirm 或 detail 时显示物业费账单详情
     */
    public static boolean isShowProperty(String param) {
        return StringUtils.isEquals("confirm", param) || StringUtils.isEquals("detail", param);
    }

    /**
     * 合同签约是中介还是开发商
     */
    public static boolean isAgency(String station) {
        return StringUtils.isEquals("中介", station) || StringUtils.isEquals("开发商", station);
    }

    /**
     * Removes the upload reply of this picture from the list. Replies are added in the order they
     * arrive and a failed upload adds none, so the reply is found by the file name the picture was
     * uploaded under, which the server returns as originalFilename; a picture without a reply
     * removes nothing.
     */
    public static void removeUploaded(List<ImageBean> uploaded, TImage image) {
        // Only the file name of the compressed path is compared, not its folder.
        String name = new File(image.getCompressPath()).getName();
        for (ImageBean imageBean : uploaded) {
            if (name.equals(imageBean.originalFilename)) {
                // Returning right after remove ends the for-each before it advances, which avoids
                // ConcurrentModificationException; only the first matching reply is removed.
                uploaded.remove(imageBean);
                return;
            }
        }
    }
}
