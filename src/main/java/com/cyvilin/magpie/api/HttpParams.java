/*
 * Builds the request parameters for the app's server calls: each builder starts from a base map,
 * adds fields under the key names the server expects, and either returns the map or turns it into
 * a JSON string with GsonUtils.toJsonString. There are three bases. getNoTokenParamMap gives an
 * empty map, getParamMap adds the session token from AccountUtils, and getNoTokenObjectParamMap
 * adds device type, device id and app version with Object values so lists can nest. The payment
 * builders instead collect PostOrderModel.PayInfoDtoListBean lines into a PostOrderModel before
 * serializing. No state is held between calls, and nothing needs to be called in any order.
 */
package com.cyvilin.magpie.api;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.baidu.mapapi.model.LatLng;
import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.model.BillModel;
import com.cyvilin.magpie.model.CancellationPayModel;
import com.cyvilin.magpie.model.CoTenantSubmitModel;
import com.cyvilin.magpie.model.IssueInvoiceModel;
import com.cyvilin.magpie.model.PostOrderModel;
import com.cyvilin.magpie.model.PostRoommateModel;
import com.cyvilin.magpie.model.SignConfirmPayModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stateless holder of static builders. Every builder that makes a map allocates a new one per
 * call, so a caller may change a returned map without affecting later requests.
 */
public class HttpParams {

    /**
     * Token-bearing base, used here by getBannerParam, getSignNameParam and getSignConfirm. The
     * token is read from AccountUtils when this is called, so a map built before login or after
     * logout carries whatever AccountUtils returns at that moment.
     */
    public static Map<String, String> getParamMap() {
        Map<String, String> paramMap = getNoTokenParamMap();
        paramMap.put("token", AccountUtils.getToken());
        return paramMap;
    }

    /**
     * Shared starting point for most builders. A field added here reaches every builder that calls
     * it, both the map-returning ones and the JSON ones, but not those that create their own
     * ArrayMap directly.
     */
    public static Map<String, String> getNoTokenParamMap() {
        Map<String, String> paramMap = new ArrayMap<>();
        return paramMap;
    }

    /**
     * Serializes the base map with nothing added, for endpoints whose body carries no parameters.
     */
    public static String getNoTokenParamStr() {
        Map<String, String> paramMap = getNoTokenParamMap();
        return GsonUtils.toJsonString(paramMap);
    }

    // 请求参数需要添加的
    public static Map<String, Object> getNoTokenObjectParamMap() {
        // Object values let callers nest lists, as getUploadCardInfoParam and
        // getAddCoTenantConfirm do. The three device fields are read through SystemInfoUtils on
        // every call.
        Map<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("deviceType", SystemInfoUtils.getDeviceType());
        paramMap.put("deviceID", SystemInfoUtils.getDeviceId());
        paramMap.put("version", SystemInfoUtils.getVersionName());
        return paramMap;
    }

    //房源详情
    public static Map<String, String> getHouseDetailParams(String hid) {
        // Returned as a map, not serialized, so the caller decides how the single houseId field is
        // encoded.
        Map<String, String> paramMap = getNoTokenParamMap();
        paramMap.put("houseId", hid);
        return paramMap;
    }

    //首页Banner图
    public static Map<String, String> getBannerParam(String city) {
        // Uses the token map, so the banner request is tied to the signed-in account, unlike the
        // other banner builders below.
        Map<String, String> paramMap = getParamMap();
        // Several banner codes go as one comma-joined string value rather than as a list; the
        // server is given them all in a single field.
        paramMap.put("bannerCode", "1100600010015,1100600010001,1100600010012,1100600010014," +
                "1100600010011,1100600010005,1100600010006,1100600010008,1100600010009,1100600010010");
        paramMap.put("city", city);
        return paramMap;
    }

    /**
     * The argument order is latitude first, but the keys are x for longitude and y for latitude.
     * For example, getNearMapParam("31.2", "121.5") yields x "121.5" and y "31.2".
     */
    public static String getNearMapParam(String latitude, String longitude) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("x", longitude);
        param.put("y", latitude);
        return GsonUtils.toJsonString(param);
    }


    //房源列表广告banner
    public static String getHouseListBannerParam(String city) {
        // Same shape as the other banner builders; only the comma-joined bannerCode differs. The
        // city is passed through unchanged.
        Map<String, String> paramMap = getNoTokenParamMap();
        paramMap.put("bannerCode", "1000600010011,1000600010012");
        paramMap.put("city", city);
        return GsonUtils.toJsonString(paramMap);
    }

    /**
     * Same as getHouseListBannerParam except for the two banner codes, which select a different
     * set of list banners.
     */
    public static String getHouseListJointRentBannerParam(String city) {
        Map<String, String> paramMap = getNoTokenParamMap();
        paramMap.put("bannerCode", "1000600010013,1000600010014");
        paramMap.put("city", city);
        return GsonUtils.toJsonString(paramMap);
    }

    //广告位
    public static String getAdvertisingParam(String city) {
        // A single bannerCode value with the city; serialized to JSON like the other non-home
        // banner requests.
        Map<String, String> paramMap = getNoTokenParamMap();
        paramMap.put("bannerCode", "110009");
        paramMap.put("city", city);
        return GsonUtils.toJsonString(paramMap);
    }

    //启动图请求
    public static String getSplashAdvertisingParam(String city) {
        // Splash-screen variant: one fixed bannerCode plus the city, built without a token so it
        // can run before login state is known.
        Map<String, String> param = getNoTokenParamMap();
        param.put("bannerCode", "110010");
        param.put("city", city);
        return GsonUtils.toJsonString(param);
    }

    //业主首页广告位
    public static String getOwnerAdvertisingParam(String city) {
        // Owner-home variant of the same bannerCode-plus-city shape.
        Map<String, String> param = getNoTokenParamMap();
        param.put("bannerCode", "1100080001");
        param.put("city", city);
        return GsonUtils.toJsonString(param);
    }

    /**
     * Two codes joined by a comma in one value, following the same convention as the home banner
     * list.
     */
    public static String getMyAdvertisingParam(String city) {
        Map<String, String> paramMap = getNoTokenParamMap();
        paramMap.put("bannerCode", "110008,110011");
        paramMap.put("city", city);
        return GsonUtils.toJsonString(paramMap);
    }

    /**
     * Map form, keyed by lesseeContractCode; the caller encodes it.
     */
    public static Map<String, String> getContractDetialParam(String lesseeContractCode) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("lesseeContractCode", lesseeContractCode);
        return param;
    }

    /**
     * Adds payStatus next to the contract code so the server can filter the bill list by status;
     * both values are passed through as given.
     */
    public static Map<String, String> getContractBillParam(String lesseeContractCode, String payStatus) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("lesseeContractCode", lesseeContractCode);
        param.put("payStatus", payStatus);
        return param;
    }

    //发送手机验证码
    public static String getVerticalCodeParam(String mobile, String imageCode) {
        // The image code the user typed is sent under icode together with the mobile number.
        Map<String, String> param = getNoTokenParamMap();
        param.put("mobile", mobile);
        param.put("icode", imageCode);
        return GsonUtils.toJsonString(param);
    }

    //绑定账号发送verticalcode
    public static Map<String, String> getBindPhoneParam(String bdphone, String bdcode) {
        // Both values are returned in a map under the server's bdphone and bdcode keys.
        Map<String, String> param = getNoTokenParamMap();
        param.put("bdphone", bdphone);
        param.put("bdcode", bdcode);
        return param;
    }

    //登录
    public static Map<String, String> getLoginParam(String username, String password, String key
            , boolean isAesEncrypt) throws Exception {
        Map<String, String> param = getNoTokenParamMap();
        // The values go into the map exactly as passed in, and the map is returned to the caller
        // rather than serialized.
        param.put("username", username);
        param.put("password", password);
        return param;
    }

    //注册
    public static Map<String, String> getRegisterParam(String userName, String password, String icode, String vcode) {
        // Builds its own ArrayMap instead of calling getNoTokenParamMap, so fields later added to
        // the shared base will not appear in this request.
        Map<String, String> param = new ArrayMap<>();
        param.put("userName", userName);
        param.put("password", password);
        return param;
    }

    //忘记密码
    public static Map<String, String> getForgetPasswordParam(String bdphone, String newPwd, String repeatPwd, String nverticalCode) {
        // Argument names differ from the server keys: bdphone goes under mobile and nverticalCode
        // under verificationCode.
        Map<String, String> param = getNoTokenParamMap();
        param.put("mobile", bdphone);
        param.put("password", newPwd);
        param.put("verificationCode", nverticalCode);
        return param;
    }

    //修改密码
    public static Map<String, String> getChangePasswordParam(String oldPwd, String newPwd, String repeatPwd) {
        // All three password fields are sent; the repeat goes under qrnpassword for the server to
        // compare.
        Map<String, String> param = getNoTokenParamMap();
        param.put("ypassword", oldPwd);
        param.put("npassword", newPwd);
        param.put("qrnpassword", repeatPwd);
        return param;
    }

    //修改用户名
    public static Map<String, String> getChangeUsernameParam(String userName) {
        Map<String, String> param = getNoTokenParamMap();
        // The new user name is sent under accountname.
        param.put("accountname", userName);
        return param;
    }

    public static Map<String, String> getChangeNicknameParam(String nickName) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("nickName", nickName);
        return param;
    }

    //字典
    public static String getDictionaryParam(String dicid) {
        // Looks up dictionary children: the given id is sent as parentDictId.
        Map<String, String> param = getNoTokenParamMap();
        param.put("parentDictId", dicid);
        return GsonUtils.toJsonString(param);
    }

    public static String getVerifyUnbindParam(String zjid, String zjname) {
        Map<String, String> param = getNoTokenParamMap();
        // The zjtype value is a fixed constant for every call; only zjid and zjname come from the
        // caller.
        param.put("zjtype", "1013301");
        param.put("zjid", zjid);
        param.put("zjname", zjname);
        return GsonUtils.toJsonString(param);
    }

    //绑定合同
    public static Map<String, String> getBindContractParam(String credentialsType, String credentialsNo, String contractCode
            , String userName, String contractType) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("credentialsType", credentialsType);
        param.put("credentialsNo", credentialsNo);
        param.put("contractCode", contractCode);
        param.put("userName", userName);
        // The raw contractType argument is never sent; it is first mapped through
        // CommonUtils.getContractType, and whatever that returns is what the server sees.
        param.put("contractType", CommonUtils.getContractType(contractType));
        return param;
    }

    //约看
    public static Map<String, String> getSubmitAboutToParam(String rentType, String appointmentTimeStartMin, String appointmentTimeStartMax
            , String tenantName, String sex, String mobile, String houseId, String address, String verticalcode,
                                                            String recommendUser) {
        // Several arguments go under server keys that differ from their names:
        // appointmentTimeStartMin is put under rentPrice, appointmentTimeStartMax under
        // appointmentTime, houseId under roomId, address under houseInfoId and recommendUser under
        // sfContractId. When changing a caller, match the server key, not the argument name.
        Map<String, String> param = getNoTokenParamMap();
        param.put("rentType", rentType);
        param.put("rentPrice", appointmentTimeStartMin);
        param.put("appointmentTime", appointmentTimeStartMax);
        param.put("tenantName", tenantName);
        param.put("sex", sex);
        param.put("mobile", mobile);
        param.put("roomId", houseId);
        param.put("houseInfoId", address);
        param.put("vcode", verticalcode);
        // The channel is fixed to "app" for every booking made through this builder.
        param.put("channel", "app");
        param.put("sfContractId", recommendUser);
        return param;
    }

    public static Map<String, String> getSignInfoConfirmParam(String contractId) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("contractId", contractId);
        return param;
    }

    /**
     * sckbn, phoneType and signKbn are fixed for every call. Only the contract id, pdfKbn and
     * pdfImageKbn vary.
     */
    public static Map<String, String> getSignContractTermsParam(String contractId, String pdfKbn, String pdfImageKbn) {
        // The contractId argument is sent under cfContractId, not contractId as in the
        // neighbouring sign builders.
        Map<String, String> param = getNoTokenParamMap();
        param.put("cfContractId", contractId);
        param.put("pdfkbn", pdfKbn);
        param.put("sckbn", "CF");
        param.put("pdfImageKbn", pdfImageKbn);
        param.put("phoneType", "android");
        param.put("signKbn", "1");
        return param;
    }

    /**
     * Same single contractId shape as getSignInfoConfirmParam, returned as a map.
     */
    public static Map<String, String> getConfirmSignParam(String contractId) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("contractId", contractId);
        return param;
    }

    /**
     * Same field as getConfirmSignParam, but serialized to JSON for a JSON-body endpoint.
     */
    public static String getSignConfirmPayParam(String contractId) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("contractId", contractId);
        return GsonUtils.toJsonString(param);
    }

    //地图找房列表
    public static Map<String, String> getHouseListOnMapParam(String pageNum, String projectId, Map<String, String> map) {
        // Reads five filter keys from map, renaming rentPriceStart to minPrice and rentPriceEnd to
        // maxPrice. A key missing from map is still put, with a null value. map itself must not be
        // null, or the first get throws a NullPointerException.
        Map<String, String> param = getNoTokenParamMap();
        param.put("pageNum", pageNum);
        param.put("projectId", projectId);
        param.put("rentType", map.get("rentType"));
        param.put("houseType", map.get("houseType"));
        param.put("minPrice", map.get("rentPriceStart"));
        param.put("maxPrice", map.get("rentPriceEnd"));
        param.put("vacantStartDate", map.get("vacantStartDate"));
        return param;
    }

    /**
     * Same two server keys as getRepairGoodErrorDescParam; only the meaning of the arguments
     * differs, a parent id plus a data type code.
     */
    public static Map<String, String> getRepairGoodTypeParam(String superParentId, String type) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("parentId", superParentId);
        param.put("dataTypeCode", type);
        return param;
    }

    public static Map<String, String> getRepairGoodErrorDescParam(String parentId, String code) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("parentId", parentId);
        param.put("dataTypeCode", code);
        return param;
    }

    /**
     * Single repair order id, returned as a map.
     */
    public static Map<String, String> getRepairDetailParam(String id) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("repairOrderId", id);
        return param;
    }

    /**
     * The key is registrationID with a capital ID and must match the server exactly.
     */
    public static Map<String, String> getUpdateJpushParam(String registrationId) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("registrationID", registrationId);
        return param;
    }

    /**
     * The contractId argument is sent under contractCode, along with the room and the new lock
     * password.
     */
    public static Map<String, String> getResetLockPwdParam(String contractId, String roomId, String pwd) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("contractCode", contractId);
        param.put("roomId", roomId);
        param.put("password", pwd);
        return param;
    }

    public static Map<String, String> getSetGesturePwdParam(String pwd) {
        Map<String, String> param = getNoTokenParamMap();
        // The gesture password string is sent under gesture, as given.
        param.put("gesture", pwd);
        return param;
    }

    public static Map<String, String> getSignNameParam(String contractId, String signName) {
        // One of the few builders on the token map, so the signature is bound to the current
        // account's token as well as to the contract.
        Map<String, String> param = getParamMap();
        param.put("contractId", contractId);
        param.put("signStr", signName);
        return param;
    }

    /**
     * Sends the base map with no fields, like getNoTokenParamStr; the server works from the
     * request's session alone.
     */
    public static String getMyAsset() {
        Map<String, String> param = getNoTokenParamMap();
        return GsonUtils.toJsonString(param);
    }

    /**
     * Same empty-body shape as getMyAsset.
     */
    public static String getOwnerContract() {
        Map<String, String> param = getNoTokenParamMap();
        return GsonUtils.toJsonString(param);
    }

    /**
     * The contractCode argument is sent under lesseeContractCode, with contractType passed through
     * unmapped, unlike the bind builders.
     */
    public static String getHouseKeeperParam(String contractCode, String contractType) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("lesseeContractCode", contractCode);
        param.put("contractType", contractType);
        return GsonUtils.toJsonString(param);
    }

    /**
     * House id only, serialized for a JSON body.
     */
    public static String getOwnerTenantParam(String houseId) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("houseId", houseId);
        return GsonUtils.toJsonString(param);
    }

    /**
     * benefitType is sent under itemType.
     */
    public static String getContractBenefitDetailParam(String benefitType, String contractId) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("itemType", benefitType);
        param.put("contractId", contractId);
        return GsonUtils.toJsonString(param);
    }

    public static Map<String, String> getOfficeHouseDetailParam(String hid) {
        // Uses a direct ArrayMap, so shared base fields never reach it; the key here is hid, not
        // houseId.
        Map<String, String> param = new ArrayMap<>();
        param.put("hid", hid);
        return param;
    }

    public static Map<String, String> getOfficeBrokersParam(String hid) {
        // Same hid-only shape as getOfficeHouseDetailParam.
        Map<String, String> param = new ArrayMap<>();
        param.put("hid", hid);
        return param;
    }

    public static String getContractBrokerParam(String userid) {
        // Single userid field, serialized to JSON.
        Map<String, String> param = getNoTokenParamMap();
        param.put("userid", userid);
        return GsonUtils.toJsonString(param);
    }

    public static Map<String, String> getHouseOnMapAreaParam(Map<String, String> map) {
        // The othertype and tempNub values are fixed for every call and are not taken from the
        // filter map.
        Map<String, String> param = new ArrayMap<>();
        param.put("othertype", "3");
        param.put("tempNub", "1");

        // Filters are copied only when non-empty, so an unset filter is left out instead of sent
        // blank. For example, a map with renttype "" and price "1000-2000" yields othertype,
        // tempNub and price only.
        String rentType = map.get("renttype");
        if (!StringUtils.isEmpty(rentType)) {
            param.put("renttype", rentType);
        }

        String broom = map.get("broom");
        if (!StringUtils.isEmpty(broom)) {
            param.put("broom", broom);
        }

        String price = map.get("price");
        if (!StringUtils.isEmpty(price)) {
            param.put("price", price);
        }

        return param;
    }

    public static Map<String, String> getHouseOnMapBusinessOrCommunityParam
            (LatLng southwest, LatLng northeast, Map<String, String> map) {
        // Unlike the area request, no tempNub is sent here; only othertype is fixed.
        Map<String, String> param = new ArrayMap<>();
        param.put("othertype", "3");

        // The northeast corner goes under lon and lat and the southwest corner under toplon and
        // toplat. A null corner is simply left out, so the server receives at most one corner.
        // Coordinates are written with String.valueOf on the double fields.
        if (northeast != null) {
            param.put("lon", String.valueOf(northeast.longitude));
            param.put("lat", String.valueOf(northeast.latitude));
        }

        if (southwest != null) {
            param.put("toplon", String.valueOf(southwest.longitude));
            param.put("toplat", String.valueOf(southwest.latitude));
        }

        // Same optional-filter copy as getHouseOnMapAreaParam: only non-empty values are sent.
        String rentType = map.get("renttype");
        if (!StringUtils.isEmpty(rentType)) {
            param.put("renttype", rentType);
        }

        String broom = map.get("broom");
        if (!StringUtils.isEmpty(broom)) {
            param.put("broom", broom);
        }

        String price = map.get("price");
        if (!StringUtils.isEmpty(price)) {
            param.put("price", price);
        }

        return param;
    }

    public static Map<String, String> getOtherCityHouseListOnMapParam(String pageNum, String communityId
            , Map<String, String> map) {
        // The page size is fixed at 10 per request; only page and communityid vary, together with
        // the optional filters.
        Map<String, String> param = new ArrayMap<>();
        param.put("page", pageNum);
        param.put("pcount", "10");
        param.put("othertype", "3");
        param.put("communityid", communityId);

        String rentType = map.get("renttype");
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so such filters
        // are omitted from the request.
        if (!TextUtils.isEmpty(rentType)) {
            param.put("renttype", rentType);
        }

        String broom = map.get("broom");
        if (!TextUtils.isEmpty(broom)) {
            param.put("broom", broom);
        }

        String price = map.get("price");
        if (!TextUtils.isEmpty(price)) {
            param.put("price", price);
        }

        return param;
    }

    /**
     * Sends a fixed flag and an empty cancelCause; getSingInfoWrong sends the same three keys with
     * values chosen by the caller.
     */
    public static String getSignObjectionMapParam(String cfContractId) {
        Map<String, String> map = getNoTokenParamMap();
        map.put("cfContractId", cfContractId);
        map.put("flag", "Y");
        map.put("cancelCause", "");
        return GsonUtils.toJsonString(map);
    }

    /**
     * The int page is turned into text with String.valueOf; the message type goes under type_code.
     */
    public static String getMessageListParam(int pageNum, String messageType) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("type_code", messageType);
        param.put("pageNum", String.valueOf(pageNum));
        return GsonUtils.toJsonString(param);
    }

    /**
     * Clears messages of one type, sending the same type_code key as getMessageListParam.
     */
    public static String getDeleteMessageParam(String messageType) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("type_code", messageType);
        return GsonUtils.toJsonString(param);
    }

    /**
     * Generalised form of getSignObjectionMapParam: flag and cancelCause are supplied by the
     * caller.
     */
    public static String getSingInfoWrong(String cfContractId, String flag, String cancelCause) {
        Map<String, String> map = getNoTokenParamMap();
        map.put("cfContractId", cfContractId);
        map.put("flag", flag);
        map.put("cancelCause", cancelCause);
        return GsonUtils.toJsonString(map);
    }

    /**
     * The cancelRrason argument is sent under the key cancelReason.
     */
    public static String getSubmitCancelRepair(String cancelRrason, String repairOrderId) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("cancelReason", cancelRrason);
        param.put("repairOrderId", repairOrderId);
        return GsonUtils.toJsonString(param);
    }

    /**
     * Single repairOrderId field, serialized for a JSON body.
     */
    public static String getEvaluateMasterInfo(String repairOrderId) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("repairOrderId", repairOrderId);
        return GsonUtils.toJsonString(param);

    }

    /**
     * The contractId argument is sent under cfContractId.
     */
    public static String getConfirmParam(String contractId) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("cfContractId", contractId);
        return GsonUtils.toJsonString(param);
    }

    /**
     * Each bill becomes one pay line. A null list throws on size(); an empty list goes to the loop
     * branch and yields an order with no lines but the given total.
     */
    public static String getBillPayOrderParam(String payAmount, List<BillModel> skPlanOrderNoList, String contractId) {
        List<PostOrderModel.PayInfoDtoListBean> payInfoDtoList = new ArrayList<>();
        // With exactly one bill, the line amount is the caller's payAmount, not the bill's own.
        // For example, one bill and payAmount "80" gives a single line of "80" with that bill's
        // tid and isDiscount.
        if (skPlanOrderNoList.size() == 1) {
            BillModel billModel = skPlanOrderNoList.get(0);
            PostOrderModel.PayInfoDtoListBean payInfoDto = new PostOrderModel.PayInfoDtoListBean(payAmount
                    , billModel.tid, billModel.isDiscount);
            payInfoDtoList.add(payInfoDto);
        } else {
            // With two or more bills, each line uses that bill's own payAmount, turned into text
            // by string concatenation, while the overall total is still the payAmount argument.
            for (BillModel billModel : skPlanOrderNoList) {
                PostOrderModel.PayInfoDtoListBean payInfoDto = new PostOrderModel.PayInfoDtoListBean("" + billModel.payAmount
                        , billModel.tid, billModel.isDiscount);
                payInfoDtoList.add(payInfoDto);
            }
        }
        PostOrderModel model = new PostOrderModel(payAmount, payInfoDtoList, contractId);
        return GsonUtils.toJsonString(model);
    }

    /**
     * Builds one pay line per sign plan, taking the line amount from the plan, then serializes a
     * four-argument PostOrderModel that also carries sfContractId.
     */
    public static String getSignPayOrderParam(List<SignConfirmPayModel.SkPlanListBean> skPlanListBean, String amount
            , String contractId, String sfContractId) {
        List<PostOrderModel.PayInfoDtoListBean> payInfoList = new ArrayList<>();
        for (SignConfirmPayModel.SkPlanListBean bean : skPlanListBean) {
            String payAmount = bean.payAmount;
            // Falls back to the plan's amount when payAmount is null or empty, so a line always
            // takes one of the two. For example, payAmount "" with amount "3000" gives a line of
            // "3000".
            if (StringUtils.isEmpty(payAmount)) {
                payAmount = bean.amount;
            }
            payInfoList.add(new PostOrderModel.PayInfoDtoListBean(payAmount, bean.skPlanOrderNo, bean.isDiscount));
        }
        PostOrderModel model = new PostOrderModel(amount, payInfoList, contractId, sfContractId);
        return GsonUtils.toJsonString(model);
    }

    public static String getDownloadPDFContractParam(String contractId, String hasSign) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("contractId", contractId);
        // hasSign is sent under isHasSign, as given.
        param.put("isHasSign", hasSign);
        return GsonUtils.toJsonString(param);
    }

    public static String getEarnestParam(String contractId, String payAmount, double reAmount) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("contractId", contractId);
        param.put("payAmount", payAmount);
        // Concatenating a double uses Double.toString, so 1500 becomes "1500.0", and values of ten
        // million or more turn into scientific notation such as "1.0E7". The key must stay spelled
        // exactly as it is to match the server.
        param.put("thisPaymentAoumt", "" + reAmount);
        return GsonUtils.toJsonString(param);
    }

    /**
     * Overloaded by argument count with the one-argument getBackMoneyParam, which builds a
     * repair-order request instead; this two-argument form sends cfContractId and reason.
     */
    public static String getBackMoneyParam(String cfContractId, String reason) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("cfContractId", cfContractId);
        param.put("reason", reason);
        return GsonUtils.toJsonString(param);
    }

    public static String getMaintainCostPay(String amount, String skPlanOrderNo, String cfContractId) {
        // Always exactly one pay line, made with the two-argument line constructor that takes no
        // discount flag; amount is used both as the line amount and as the order total.
        List<PostOrderModel.PayInfoDtoListBean> payInfoList = new ArrayList<>();
        payInfoList.add(new PostOrderModel.PayInfoDtoListBean(amount, skPlanOrderNo));
        PostOrderModel model = new PostOrderModel(amount, payInfoList, cfContractId);
        return GsonUtils.toJsonString(model);
    }

    //维修撤回
    public static String getBackMoneyParam(String id) {
        // Same name as the two-argument refund builder, but this form sends only repairOrderId.
        Map<String, String> param = getNoTokenParamMap();
        param.put("repairOrderId", id);
        return GsonUtils.toJsonString(param);
    }

    /**
     * Reads the four identity fields from map, so missing keys become null values. map must not be
     * null. The phone is sent under conMobile.
     */
    public static String getBindContractCodeParam(Map<String, String> map, String phone, String contractType) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("credentialsType", map.get("credentialsType"));
        param.put("credentialsNo", map.get("credentialsNo"));
        param.put("contractCode", map.get("contractCode"));
        param.put("userName", map.get("userName"));
        param.put("conMobile", phone);
        param.put("contractType", CommonUtils.getContractType(contractType));
        return GsonUtils.toJsonString(param);
    }

    /**
     * Extends getBindContractCodeParam with the verification code under verCode and the
     * isNeedVcode switch, taken as given from isVerticalCode.
     */
    public static String getCompleteBindContractParam(Map<String, String> map, String mobile, String verticalCode
            , String contractType, String isVerticalCode) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("credentialsType", map.get("credentialsType"));
        param.put("credentialsNo", map.get("credentialsNo"));
        param.put("contractCode", map.get("contractCode"));
        param.put("userName", map.get("userName"));
        param.put("conMobile", mobile);
        param.put("verCode", verticalCode);
        param.put("isNeedVcode", isVerticalCode);
        param.put("contractType", CommonUtils.getContractType(contractType));
        return GsonUtils.toJsonString(param);
    }

    /**
     * Pairs the house id with homeType so the server knows which kind of listing is collected.
     */
    public static String getCollectionParam(String hid, String homeType) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("houseId", hid);
        param.put("homeType", homeType);
        return GsonUtils.toJsonString(param);
    }

    /**
     * houseType is sent under homeType, alongside rentType.
     */
    public static String getCollectionListParam(String houseType, String rentType) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("homeType", houseType);
        param.put("rentType", rentType);
        return GsonUtils.toJsonString(param);
    }

    /**
     * The whole id list is serialized to a JSON array string and stored as the single houseId
     * value, so the request stays a flat String map.
     */
    public static Map<String, String> cancelCollectionParam(List<String> collectionsIds) {
        Map<String, String> param = new ArrayMap<>();
        param.put("houseId", GsonUtils.toJsonString(collectionsIds));
        return param;
    }

    public static String commitHouseErrorParam(String houseId, String contractId, String errorType, String errorDetail
            , String userName, String userPhone, List<String> pictureList) {
        // An Object map lets imageUrls nest as a real JSON array instead of a string. putAll
        // copies the base fields first, so any later put with the same key replaces the base
        // value.
        Map<String, Object> param = new ArrayMap<>();
        param.putAll(getNoTokenParamMap());
        param.put("houseId", houseId);
        param.put("contractId", contractId);
        param.put("errorType", errorType);
        param.put("errorDescription", errorDetail);
        param.put("feedbackPerson", userName);
        param.put("information", userPhone);
        param.put("imageUrls", pictureList);
        return GsonUtils.toJsonString(param);
    }

    public static Map<String, String> getFeedBackParam(String city, String cantactType, String feedback
            , List<String> pictureList, String contactName, String contactPhone) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("city", city);
        param.put("feedbackType", cantactType);
        param.put("description", feedback);
        // Only lists of size one, two or three produce pic keys, as pic1 to pic3 in order. A null
        // list, an empty list or a list of four or more adds no pic keys at all.
        if (pictureList != null) {
            if (pictureList.size() == 1) {
                param.put("pic1", pictureList.get(0));
            } else if (pictureList.size() == 2) {
                param.put("pic1", pictureList.get(0));
                param.put("pic2", pictureList.get(1));
            } else if (pictureList.size() == 3) {
                param.put("pic1", pictureList.get(0));
                param.put("pic2", pictureList.get(1));
                param.put("pic3", pictureList.get(2));
            }
        }
        param.put("name", contactName);
        param.put("tel", contactPhone);
        // The source is fixed to "android" for every feedback request.
        param.put("source", "android");
        return param;
    }

    /**
     * lon is sent as currX and lat as currY, with the search radius as currDistance.
     */
    public static Map<String, String> getMapInfoParam(String lon, String lat, String distance) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("currX", lon);
        param.put("currY", lat);
        param.put("currDistance", distance);
        return param;
    }

    /**
     * Same location fields as getMapInfoParam plus pageNum, for paging through houses in the
     * radius.
     */
    public static Map<String, String> getMapHouseListParam(String page, String lon, String lat
            , String distance) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("currX", lon);
        param.put("currY", lat);
        param.put("currDistance", distance);
        param.put("pageNum", page);
        return param;
    }

    public static String getMessageTypeParam(String cityId) {
        // cityId only, serialized for a JSON body.
        Map<String, String> param = getNoTokenParamMap();
        param.put("cityId", cityId);
        return GsonUtils.toJsonString(param);
    }

    /**
     * 检测是否可以更换手机号
     */
    public static String getCheckContractChangeMobileParam(String contractCode) {
        Map<String, String> param = getNoTokenParamMap();
        // The contract whose mobile number would change is identified by contractCode.
        param.put("contractCode", contractCode);
        return GsonUtils.toJsonString(param);
    }

    /**
     * 发送更换手机时验证码
     */
    public static String getSendVerificationCodeParam(String contractCode, String mobile) {
        Map<String, String> param = getNoTokenParamMap();
        // Adds the new mobile to the contract code so the code is sent to that number.
        param.put("contractCode", contractCode);
        param.put("mobile", mobile);
        return GsonUtils.toJsonString(param);
    }

    /**
     * 更换手机号码
     */
    public static String getChangeContractMobileParam(String contractCode, String mobile, String vCode) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("contractCode", contractCode);
        param.put("mobile", mobile);
        // The received code is sent under vcode along with the contract and the new number.
        param.put("vcode", vCode);
        return GsonUtils.toJsonString(param);
    }

    /**
     * 查找企业
     */
    public static String getFindCompanyParam(String companyName) {
        Map<String, String> param = getNoTokenParamMap();
        // Company name search term, passed through unchanged.
        param.put("companyName", companyName);
        return GsonUtils.toJsonString(param);
    }

    /**
     * 保存大客户信息
     */
    public static String getSaveBigCustomerParam(String name, String certificateType, String certificateCode, String companyName
            , List<String> pictures) {
        // Object map so the pictures list is serialized as a nested JSON array; the base fields
        // are copied in first.
        Map<String, Object> param = new ArrayMap<>();
        param.putAll(getNoTokenParamMap());
        param.put("name", name);
        param.put("certificateType", certificateType);
        param.put("certificateCode", certificateCode);
        param.put("companyName", companyName);
        param.put("pictures", pictures);
        return GsonUtils.toJsonString(param);
    }

    /**
     * 发送图形验证码
     */
    public static String getGraphCodeParam(String mobile) {
        Map<String, String> param = getNoTokenParamMap();
        // Requests an image code for the given mobile number.
        param.put("mobile", mobile);
        return GsonUtils.toJsonString(param);
    }

    /**
     * 初始化申请投诉
     */
    public static String getInitComplainParam(String userType) {
        Map<String, String> param = getNoTokenParamMap();
        // userType is sent under contractType.
        param.put("contractType", userType);
        return GsonUtils.toJsonString(param);
    }

    /**
     * 保存投诉信息
     */
    public static String getSaveComplainParam(String complainName, String complainPhone, String complainInfo
            , List<String> pictures, String complainAddress, String complainFormal, String complainTyps
            , String complainContractCode) {
        // Object map so picUrlIdlist keeps the pictures as a JSON array; argument names map to
        // different server keys, for example complainFormal to onlineType and complainTyps to
        // contractType.
        Map<String, Object> param = new ArrayMap<>();
        param.putAll(getNoTokenParamMap());
        param.put("disputeUsernm", complainName);
        param.put("disputeTel", complainPhone);
        param.put("disputeText", complainInfo);
        param.put("picUrlIdlist", pictures);
        param.put("propertyaddress", complainAddress);
        param.put("onlineType", complainFormal);
        param.put("contractType", complainTyps);
        param.put("contractCode", complainContractCode);
        return GsonUtils.toJsonString(param);
    }

    public static String getFindComplainListParam(int page) {
        Map<String, String> param = getNoTokenParamMap();
        // The int page is turned into text by string concatenation.
        param.put("pageNum", "" + page);
        return GsonUtils.toJsonString(param);
    }

    public static String getComplainDetailParam(String itemId) {
        Map<String, String> param = getNoTokenParamMap();
        // The list item id is sent under disputeNo.
        param.put("disputeNo", itemId);
        return GsonUtils.toJsonString(param);
    }

    /**
     * 获取发票列表
     */
    public static String getInvoiceListParam(String type) {
        Map<String, String> param = getNoTokenParamMap();
        // Invoice list filtered by type, passed through unchanged.
        param.put("type", type);
        return GsonUtils.toJsonString(param);
    }

    /**
     * 获取发票详情
     */
    public static String getInvoiceDetalisParam(String itemId) {
        Map<String, String> param = getNoTokenParamMap();
        // itemId is sent under invoiceId.
        param.put("invoiceId", itemId);
        return GsonUtils.toJsonString(param);
    }

    /**
     * 获取有效的扣费项目
     */
    public static String getInvoiceValueConfirmParam(String itemId, String serviceType) {
        Map<String, String> param = getNoTokenParamMap();
        // itemId is sent under contractId together with serviceType.
        param.put("contractId", itemId);
        param.put("serviceType", serviceType);
        return GsonUtils.toJsonString(param);
    }

    public static String getSubmitInvoiceParam(IssueInvoiceModel item, String titlr, String price
            , String shuihao, String companyAddress, String phone, String bank, String bankAccount
            , String email, String id) {
        Map<String, String> param = getNoTokenParamMap();
        // paperType is a fixed constant. Five fields are read from item, so a null item throws a
        // NullPointerException; the rest come from the arguments.
        param.put("paperType", "1000900390001");
        param.put("titleType", item.titleType);    //抬头类型
        param.put("title", titlr);    //发票抬头
        param.put("amount", price);    //价格
        param.put("taxNo", shuihao);    //税号
        param.put("address", companyAddress);    //地址
        param.put("phoneNum", phone);    //电话
        param.put("openBank", bank);    //开户行
        param.put("bankAccount", bankAccount);    //银行账号
        param.put("relatedContractsId", item.contractId);    //相关联合同Id
        param.put("relatedContractsNo", item.lesseeContractCode);    //相关联合同Code
        param.put("companyType", item.companyType);    //公司类型
        param.put("emailAddress", email);    //邮箱地址
        param.put("contentType", item.serviceType);    //服务内容
        // The id is added last as invoiceId so the server can tie this submission to an invoice.
        param.put("invoiceId", id);
        return GsonUtils.toJsonString(param);
    }

    public static String getInvoiceSendEmailParam(String id, String email) {
        // Resends an invoice to the given email.
        Map<String, String> param = getNoTokenParamMap();
        param.put("invoiceId", id);
        param.put("email", email);
        return GsonUtils.toJsonString(param);
    }

    public static String getCloseAccountParam(String reasonId, String reason) {
        Map<String, String> param = getNoTokenParamMap();
        // The chosen reason's id is sent under baseId together with the free-text reason.
        param.put("baseId", reasonId);
        param.put("reason", reason);
        return GsonUtils.toJsonString(param);
    }

    public static String getHelpSearchParam(String rentPrice, String rentType, String roomNumbers
            , String regions, String requires, String remarks, String mobile, String vcode) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("rentPrice", rentPrice);
        param.put("rentType", rentType);
        param.put("fewRoom", roomNumbers);
        param.put("projectName", regions);
        param.put("others", requires);
        param.put("remark", remarks);
        param.put("mobile", mobile);
        // The vcode argument is sent under iCode.
        param.put("iCode", vcode);
        // The city is read from DbCityInfoUtils when this builds, not passed in, so the request
        // follows whichever city is stored at that moment.
        param.put("cityId", DbCityInfoUtils.getCityModel().cityCode);
        return GsonUtils.toJsonString(param);
    }

    public static String getHouseListFilterDictDataParam(List<String> data) {
        // The list itself is serialized as a top-level JSON array with no base map, so shared base
        // fields never reach this request.
        return GsonUtils.toJsonString(data);
    }

    public static String getFaceCheckParam(String userName, String credentialsNo, String frontCrdFile
            , String zappcrdFile, String validstartAp) {
        // Both card images and the validity period are sent together, under name, idNo, frontPic,
        // oppositePic and validityPeriod.
        Map<String, String> map = getNoTokenParamMap();
        map.put("name", userName);
        map.put("idNo", credentialsNo);
        map.put("frontPic", frontCrdFile);
        map.put("oppositePic", zappcrdFile);
        map.put("validityPeriod", validstartAp);
        return GsonUtils.toJsonString(map);
    }

    public static String getIDCardFrontInfoParam(String userName, String credentialsNo, String frontCrdFile) {
        Map<String, String> map = getNoTokenParamMap();
        map.put("customerName", userName);
        map.put("credentialsNo", credentialsNo);
        // The type value FRONT tells the server which side frontPic holds; getIDCardBackInfoParam
        // sends BACK with oppositePic instead.
        map.put("type", "FRONT");
        map.put("frontPic", frontCrdFile);
        return GsonUtils.toJsonString(map);
    }

    public static String getIDCardBackInfoParam(String userName, String credentialsNo, String zappcrdFile) {
        Map<String, String> map = getNoTokenParamMap();
        map.put("customerName", userName);
        map.put("credentialsNo", credentialsNo);
        // Back-side counterpart of getIDCardFrontInfoParam: same identity fields, a different type
        // and a different picture key.
        map.put("type", "BACK");
        map.put("oppositePic", zappcrdFile);
        return GsonUtils.toJsonString(map);
    }

    public static String getUploadCardInfoParam(String contractCode, List<PostRoommateModel> data) {
        // Starts from the device-info Object map so the roommate list nests as a JSON array next
        // to deviceType, deviceID and version.
        Map<String, Object> map = getNoTokenObjectParamMap();
        map.put("contractId", contractCode);
        map.put("list", data);
        return GsonUtils.toJsonString(map);
    }

    public static String getRoommateParam(String lesseeContractCode) {
        // contractId only; the two-argument overload adds isRenew.
        Map<String, String> map = getNoTokenParamMap();
        map.put("contractId", lesseeContractCode);
        return GsonUtils.toJsonString(map);
    }

    public static String getRoommateParam(String lesseeContractCode, String type) {
        Map<String, String> map = getNoTokenParamMap();
        map.put("contractId", lesseeContractCode);
        // type is sent under isRenew, as given.
        map.put("isRenew", type);
        return GsonUtils.toJsonString(map);
    }

    /**
     * Unlike getBillPayOrderParam, every line uses its bill's own payAmount, even when there is
     * only one bill. The double out_trade_no is turned into text via Double.toString, so 123
     * becomes "123.0", before going into the two-argument PostOrderModel.
     */
    public static String getCheckPayInfoParam(double out_trade_no, List<BillModel> skPlanOrderNoList) {
        List<PostOrderModel.PayInfoDtoListBean> payInfoList = new ArrayList<>();
        for (BillModel bean : skPlanOrderNoList) {
            payInfoList.add(new PostOrderModel.PayInfoDtoListBean("" + bean.payAmount, bean.tid, bean.isDiscount));
        }
        PostOrderModel model = new PostOrderModel("" + out_trade_no, payInfoList);
        return GsonUtils.toJsonString(model);
    }

    public static String getCheckCreditSign(String contractId) {
        // contractId only, serialized for a JSON body.
        Map<String, String> param = getNoTokenParamMap();
        param.put("contractId", contractId);
        return GsonUtils.toJsonString(param);
    }

    public static String getGoodsBrandParam(String repairSpace, String goodsCode, String houseId
            , String cfContractCode) {
        // houseId is sent under roomId, next to the repair space, goods code and contract code.
        Map<String, String> param = getNoTokenParamMap();
        param.put("repairSpace", repairSpace);
        param.put("goodsCode", goodsCode);
        param.put("roomId", houseId);
        param.put("cfContractCode", cfContractCode);
        return GsonUtils.toJsonString(param);
    }

    /**
     * 下载合约PDF
     */
    public static String getDownloadPropertyPDF(String contractCode) {
        Map<String, String> param = getNoTokenParamMap();
        // The contractCode argument is sent under contractId.
        param.put("contractId", contractCode);
        return GsonUtils.toJsonString(param);
    }

    public static String getPropertyPDFWrong(String contractId, String errorDetail) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("contractId", contractId);
        // The error description is sent under remark.
        param.put("remark", errorDetail);
        return GsonUtils.toJsonString(param);
    }

    public static String getPropertyHandNameParam(String contractCode, String signName) {
        Map<String, String> param = getNoTokenParamMap();
        // Same key pair as getSignNameParam (contractId and signStr) but built without the token
        // and returned as JSON.
        param.put("contractId", contractCode);
        param.put("signStr", signName);
        return GsonUtils.toJsonString(param);
    }

    public static String getCheckPropertyDownload(String contractCode) {
        // contractCode under contractId, like getDownloadPropertyPDF.
        Map<String, String> param = getNoTokenParamMap();
        param.put("contractId", contractCode);
        return GsonUtils.toJsonString(param);
    }

    /**
     * Two-argument form; the three-argument overload below adds pdfkbn.
     */
    public static String getRescissionConfirm(String cfContractId, String agreementkbn) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("cfContractId", cfContractId);
        param.put("agreementkbn", agreementkbn);
        return GsonUtils.toJsonString(param);
    }

    public static String getRescissionConfirm(String cfContractId, String agreementkbn, String pdfkbn) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("cfContractId", cfContractId);
        param.put("agreementkbn", agreementkbn);
        // pdfkbn is added on top of the two-argument rescission fields.
        param.put("pdfkbn", pdfkbn);
        return GsonUtils.toJsonString(param);
    }

    public static String getCancellationConfirm(String cfContractId, String cfjyId, String flag
            , String cancelCause, String jyState, String totalPayAmountState) {
        // All six values are passed through unchanged, under the same cfContractId, flag and
        // cancelCause keys as getSingInfoWrong plus three more.
        Map<String, String> param = getNoTokenParamMap();
        param.put("cfContractId", cfContractId);
        param.put("cfjyId", cfjyId);
        param.put("flag", flag);
        param.put("cancelCause", cancelCause);
        param.put("jyState", jyState);
        param.put("totalPayAmountState", totalPayAmountState);
        return GsonUtils.toJsonString(param);
    }

    public static String getCostDetails(String cfContractId) {
        Map<String, String> param = getNoTokenParamMap();
        // cfContractId only.
        param.put("cfContractId", cfContractId);
        return GsonUtils.toJsonString(param);
    }

    public static String getSignConfirm(String cfContractId, String signConfirm) {
        // Uses the token map, so the JSON body carries token alongside contractId and signStr.
        Map<String, String> param = getParamMap();
        param.put("contractId", cfContractId);
        param.put("signStr", signConfirm);
        return GsonUtils.toJsonString(param);
    }

    public static String getToPay(String cfContractId) {
        Map<String, String> param = getNoTokenParamMap();
        // cfContractId is sent under contractId.
        param.put("contractId", cfContractId);
        return GsonUtils.toJsonString(param);
    }

    public static String getCancellationPayOrderParam(List<CancellationPayModel.SkPlanPayListBean> skPlanListBean
            , String amount, String cfContractId, String sfContractId, String reservedForUse) {
        List<PostOrderModel.PayInfoDtoListBean> payInfoList = new ArrayList<>();
        for (CancellationPayModel.SkPlanPayListBean bean : skPlanListBean) {
            // Same empty-payAmount fallback as getSignPayOrderParam. The only other difference is
            // reservedForUse, passed to the five-argument PostOrderModel.
            String payAmount = bean.payAmount;
            if (StringUtils.isEmpty(payAmount)) {
                payAmount = bean.amount;
            }
            payInfoList.add(new PostOrderModel.PayInfoDtoListBean(payAmount, bean.skPlanOrderNo, bean.isDiscount));
        }
        PostOrderModel model = new PostOrderModel(amount, payInfoList, cfContractId, sfContractId, reservedForUse);
        return GsonUtils.toJsonString(model);
    }

    public static String getCheckAutoConfirm(String cfContractId) {
        Map<String, String> param = getNoTokenParamMap();
        // cfContractId only.
        param.put("cfContractId", cfContractId);
        return GsonUtils.toJsonString(param);
    }

    public static String getElectronicProtocolConfirm(String cfContractId, String type, String lang) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("cfContractId", cfContractId);
        // Uses the same keys as the three-argument getRescissionConfirm: type goes under
        // agreementkbn and lang under pdfkbn.
        param.put("agreementkbn", type);
        param.put("pdfkbn", lang);
        return GsonUtils.toJsonString(param);
    }

    public static String getSourceRecordConfirm(String cfContractId, String reason) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("cfContractId", cfContractId);
        // reason is sent under coming.
        param.put("coming", reason);
        return GsonUtils.toJsonString(param);
    }

    public static String getContinueLiveHere(String cfContractId) {
        Map<String, String> param = getNoTokenParamMap();
        // cfContractId only.
        param.put("cfContractId", cfContractId);
        return GsonUtils.toJsonString(param);
    }

    public static String getLookingHouseParam(String min_price, String max_price, String address, String position
            , String subway, String subway_station, String direct, String decoration, String other
            , String memo, String cfContractId) {
        Map<String, String> param = getNoTokenParamMap();
        param.put("budgetStart", min_price);
        // A maximum equal to "不限" is sent as an empty budgetEnd instead of the literal text; any
        // other value, null included, is passed through.
        if (StringUtils.isEquals(max_price, "不限")) {
            param.put("budgetEnd", "");
        } else {
            param.put("budgetEnd", max_price);
        }
        // The position argument goes under intentionBusinessCircle and address under region,
        // direct under rentType and decoration under housewear.
        param.put("intentionBusinessCircle", position);
        param.put("region", address);
        param.put("subwayLine", subway);
        param.put("subwayStation", subway_station);
        param.put("rentType", direct);
        param.put("housewear", decoration);
        param.put("elseInfo", other);
        param.put("remark", memo);
        param.put("cfContractId", cfContractId);
        return GsonUtils.toJsonString(param);
    }

    public static String getNotRenewedSubmitParam(String reasonCode, String otherReason, String cfContractId) {
        Map<String, String> param = getNoTokenParamMap();
        // reasonCode is sent under type and otherReason under memo.
        param.put("type", reasonCode);
        param.put("memo", otherReason);
        param.put("cfContractId", cfContractId);
        return GsonUtils.toJsonString(param);
    }

    public static String getUnsuitableHere(String cfContractId, String type) {
        Map<String, String> param = getNoTokenParamMap();
        // type passed through with the contract id.
        param.put("type", type);
        param.put("cfContractId", cfContractId);
        return GsonUtils.toJsonString(param);
    }

    public static String getConfirmRenewal(String cfContractId) {
        // cfContractId only.
        Map<String, String> param = getNoTokenParamMap();
        param.put("cfContractId", cfContractId);
        return GsonUtils.toJsonString(param);
    }

    public static String getAddCoTenantConfirm(String cfContractId, List<CoTenantSubmitModel> coTenants) {
        // Device-info Object map so the co-tenant list nests as a JSON array.
        Map<String, Object> param = getNoTokenObjectParamMap();
        param.put("cfContractId", cfContractId);
        param.put("list", coTenants);
        return GsonUtils.toJsonString(param);
    }

    public static String getHomeParam(String city) {
        // City only, for the home page request.
        Map<String, String> param = getNoTokenParamMap();
        param.put("city", city);
        return GsonUtils.toJsonString(param);
    }

    public static String getMyHouseParam(String type) {
        // type is sent under rentType.
        Map<String, String> param = getNoTokenParamMap();
        param.put("rentType", type);
        return GsonUtils.toJsonString(param);
    }
}
