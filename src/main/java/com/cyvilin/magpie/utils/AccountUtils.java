/*
 * Reads and writes the logged-in user's profile and app flags through SPUtils. The three-argument
 * calls also name a "base_config" store alongside the key. storeAccountInfo and storeBaseInfo copy
 * a server user model at login, and the getters supply a default when a key is absent. The bound
 * phone number is stored AES-encrypted with the stored password as key, so "password" must be
 * written before setBindPhone runs. The class also keeps a shared click timestamp and a stored
 * exit date used to count daily visits.
 */
package com.cyvilin.magpie.utils;

import android.content.Context;

import com.cyvilin.magpie.constant.EventTrack;
import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.model.LocationModel;
import com.cyvilin.magpie.model.ResponseUserInfoModel;

public class AccountUtils {

    private static long lastClickTime;

    public static void storeAccountInfo(ResponseUserInfoModel model, String pwd, String accountName) {
        SPUtils.putString("base_config", "username", accountName);
        // This is written before storeBaseInfo because setBindPhone reads getPwd to encrypt the
        // phone number. Reversing the order would encrypt with an older or absent password.
        SPUtils.putString("password", pwd);
        SPUtils.putBoolean("isLogin", true);
        storeBaseInfo(model);
    }

    public static void storeBaseInfo(ResponseUserInfoModel model) {
        //保存tonken
        SPUtils.putString("token", model.token);
        //存储认证信息
        saveAuthentication(StringUtils.isEquals("1", model.authenticationFlg));
        setBindPhone(model.bdMobile);
        setAvatar(model.headPic);
        setNickName(model.nickname);
        setUserAccount(model.userAccount);
        setGestureSmartPwd(model.gesture);
        // Only "1" stores true; any other value stores false. isHaveCFContract still returns true
        // while the key has never been written.
        SPUtils.putBoolean("is_have_cf_contract", StringUtils.isEquals(model.isValidityContract, "1"));
        SPUtils.putString("repair_msg", model.repairMsg);

    }

    public static void clearAccountInfo() {
        SPUtils.clear(null);
    }

    public static boolean isLogin() {
        return SPUtils.getBoolean("isLogin", false);
    }

    public static String getAvatar() {
        return SPUtils.getString("avatar", "");
    }


    public static void setAvatar(String avatar) {
        SPUtils.putString("avatar", avatar);
    }

    public static String getToken() {
        // Returns "" when no token is stored and otherwise returns "Bearer <token>", so callers
        // get the header value ready to send.
        String token = SPUtils.getString("token", "");
        if (StringUtils.isEmpty(token)) {
            return "";
        } else {
            return "Bearer " + token;
        }
    }

    public static String getNickName() {
        return SPUtils.getString("nickname", "您还未设置昵称");
    }

    public static void setNickName(String nickName) {
        SPUtils.putString("nickname", nickName);
    }


    /**
     * 快速点击判断
     * @return true 为快速点击
     */
    public static boolean isFastClick() {
        // One static timestamp serves every caller, so a click on one screen counts against a
        // click on another. The timestamp moves even on fast clicks: for clicks at 0, 800 and 1700
        // ms, the differences are 800 and 900, so both later clicks are fast.
        boolean isFastClick = false;
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime <= 1000) {
            isFastClick = true;
        }
        lastClickTime = curClickTime;
        return isFastClick;
    }

    public static boolean isAuthentication() {
        return SPUtils.getBoolean("isAuthentication", false);
    }

    public static void saveAuthentication(boolean isAuthentication) {
        SPUtils.putBoolean("isAuthentication", isAuthentication);
    }

    public static void putCityIsCanRepair(boolean isCanRepair) {
        SPUtils.putBoolean("CURRENT_CITY_CAN_REPAIR", isCanRepair);
    }

    public static boolean isCanRepairCity() {
        // Defaults to true until putCityIsCanRepair has stored a value.
        return SPUtils.getBoolean("CURRENT_CITY_CAN_REPAIR", true);
    }


    public static String getUserName() {
        return SPUtils.getString("base_config", "username", "");
    }

    public static void setUsername(String username) {
        SPUtils.putString("base_config", "username", username);
    }


    public static String getBindPhone() {
        String bindPhone = SPUtils.getString("bindMobile", null);
        // A stored value that does not look like a mobile number is treated as ciphertext and
        // decrypted with the stored password. If decryption throws, the raw stored value is
        // returned unchanged.
        if (!StringUtils.isMobileNO(bindPhone)) {
            //手机号码为加密存储，加密秘钥使用密码md5编码值
            try {
                bindPhone = AESUtils.decrypt(bindPhone, getPwd());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bindPhone;
    }

    public static String getMaskBindPhone() {
        String bindPhone = getBindPhone();
        return StringUtils.maskMobile(bindPhone);
    }

    public static void setBindPhone(String phone) {
        String bindPhone = phone;
        // Only values that look like mobile numbers are encrypted; anything else is stored as
        // given. If encryption throws, the plain number is stored, and getBindPhone then returns
        // it directly because it passes the same check.
        if (StringUtils.isMobileNO(phone)) {
            //手机号码为加密存储，加密秘钥使用密码md5编码值
            String pwd = getPwd();
            try {
                bindPhone = AESUtils.encrypt(phone, pwd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SPUtils.putString("bindMobile", bindPhone);
    }

    public static String getUserAccount() {
        return SPUtils.getString("userAccount", "");
    }

    public static void setUserAccount(String userAccount) {
        SPUtils.putString("userAccount", userAccount);
    }

    public static boolean isFirst() {
        return SPUtils.getBoolean("is_first", true);
    }

    public static void setFirst(boolean isFirst) {
        SPUtils.putBoolean("is_first", isFirst);
    }

    public static String getVersionName() {
        return SPUtils.getString("versionName", null);
    }

    public static void setVersionName(String name) {
        SPUtils.putString("versionName", name);
    }

    //是否签约cf合同
    public static boolean isHaveCFContract() {
        // Defaults to true until storeBaseInfo writes the flag.
        return SPUtils.getBoolean("is_have_cf_contract", true);
    }


    //手势密码
    public static void setGestureSmartPwd(String gesture) {
        SPUtils.putString("gesture_smart_pwd", gesture);
    }


    public static String getGestureSmartPwd() {
        return SPUtils.getString("gesture_smart_pwd", null);
    }


    public static String getJpushRegistrationId() {
        return SPUtils.getString("jpush_registration_id", null);
    }


    public static void setJpushRegistrationId(String registrationId) {
        LogUtil.e("cq", "jpushRegistrationId= " + registrationId);
        SPUtils.putString("jpush_registration_id", registrationId);

    }

    public static void setLocation(String location) {
        SPUtils.putString("base_config", "location", location);
    }

    public static String getLocation() {
        return SPUtils.getString("base_config", "location", null);
    }


    public static LocationModel getLocationModel() {
        return GsonUtils.toObject(getLocation(), LocationModel.class);
    }

    public static void isFirstStart(Context mContext) {

        String locExitTime = SPUtils.getString("exit_time", null);

        String currentTime = DateUtils.getCurrentTime();

        // Compares today's yyyy-MM-dd string with the date saved by saveExitTime. A different day,
        // or no saved date, sends one visit event tagged with the current city code.
        if (!currentTime.equals(locExitTime)) {
            //上次退出时间不是今天，记为新的访问量UV

            String cityCode = DbCityInfoUtils.getCityModel().cityCode;

            CommonUtils.onEvent(mContext, EventTrack.a_uv + "_" + cityCode);
        }
    }

    public static void saveExitTime() {

        String currentTime = DateUtils.getCurrentTime();

        // Saved in the same format as getCurrentTime, so the string equality in isFirstStart
        // works.
        SPUtils.putString("exit_time", currentTime);

    }

    public static String getPwd() {

        return SPUtils.getString("password", null);


    }

    public static String getRepairMsg() {
        return SPUtils.getString("repair_msg", null);
    }

    public static void setToken(String value){
        SPUtils.putString("token", value);
    }

    /**
     * Unlike storeAccountInfo, this writes no password and no profile fields, so the stored bound
     * phone and its key stay as they were.
     */
    public static void storeUserInfo(String accountName, String token) {
        SPUtils.putString("base_config", "username", accountName);
        setToken(token);
        SPUtils.putBoolean("isLogin", true);
    }

}
