/*
 * Holds the app's server endpoints as string constants, most paired by name with an int constant
 * ending in _ID. Most strings are relative paths that start with a slash and carry no scheme or
 * host, while four fields hold full addresses of their own. Eight static methods build full
 * addresses by splicing a caller-supplied segment between a fixed prefix and a fixed suffix. Every
 * member is static, so no instance, shared state or call order is involved.
 */
package com.cyvilin.magpie.api;

/**
 * The final fields are compile-time constants, so javac copies their values into the code that
 * reads them; after changing one, every class that uses it must be recompiled to see the new
 * value.
 */
public class URLConstant {

    //登录
    public final static String LOGIN = "/login";
    /**
     * LOGIN and LOGIN_ID are linked only by their names; nothing in the class ties a path to its
     * number, so renaming, moving or deleting one of a pair leaves the other untouched.
     */
    public final static int LOGIN_ID = 105;
    //注册
    public final static String REGISTER = "/system/user/addAppUser";
    /**
     * REGISTER sits under /system/user, not under the /mobileAPI/v4_0 prefix most later paths
     * carry; each path spells out its whole prefix, and no shared prefix constant exists that one
     * edit could change.
     */
    public final static int REGISTER_ID = 104;
    //发送验证码
    public final static String GET_VERIFY_CODE = "/getSMSCode";
    /**
     * The numbers are not assigned in file order: 103 here follows 104 and 105, and later entries
     * jump about, so the next free number cannot be read off the line above.
     */
    public final static int GET_VERIFY_CODE_ID = 103;

    //获取城区
    public final static String GET_CIRCLE = "/system/sysAreaData/sysAreaTreeselect";
    public final static int GET_CIRCLE_ID = 101;
    //首页房源列表
    public final static String HOUSE_LIST = "/appHomePage/basic/queryHomePageHouseList";
    /**
     * HOUSE_LIST shares the /appHomePage/basic prefix with HOME, DICT_DATA_LIST,
     * SECOND_HOUSE_LIST, NEW_HOUSE_LIST, SHOP_HOUSE_LIST, LOANS_LIST and COMPANY_INFO further
     * down.
     */
    public final static int HOUSE_LIST_ID = 100;

    //我的房源列表
    public final static String MY_ABOUT_SEE_LIST = "/housemanage/basic/queryMyHouseResidences";
    /**
     * The number's name shortens its path's name by dropping _LIST, so MY_ABOUT_SEE_ID cannot be
     * found by appending _ID to MY_ABOUT_SEE_LIST.
     */
    public final static int MY_ABOUT_SEE_ID = 125;

    //我带看的小区的房源列表
    public static String getOfficeHouseListUrl(String firstLetter) {
        // Builds a full address by plain concatenation, with the argument as the segment between
        // rent/ and /v1/prolist. With "b" the result ends in rent/b/v1/prolist, and an empty
        // argument gives rent//v1/prolist. A null argument becomes the text null in that spot, and
        // nothing is escaped, so a slash inside the argument adds extra path levels.
        String baseUrl = "https://appapi.example/appapi/rent/" + firstLetter + "/v1/prolist";
        // Each call builds a new String and nothing is cached, so results of two calls must be
        // compared with equals rather than ==.
        return baseUrl;
    }

    /**
     * This number pairs with the method above rather than with a field, because that address
     * depends on the argument.
     */
    public final static int GET_OFFICE_HOUSE_LIST_ID = 182;


    //我带看的小区的商圈列表
    public static String getOfficeAreaUrl(String activityCode) {

        // Same shape as the house-list builder, but with region/ in place of rent/ and /v1/list as
        // the tail, so "x" yields region/x/v1/list. The parameter has a different name here, but
        // it is spliced in the same way.
        String baseUrl = "https://appapi.example/appapi/region/" + activityCode + "/v1/list";
        return baseUrl;
    }

    public final static int GET_OFFICE_AREA_ID = 183;


    //我带看的小区的地铁线路列表
    public static String getOfficeSubwayUrl(String activityCode) {

        // Differs from getOfficeAreaUrl only in the subway/ segment; both end in /v1/list, so that
        // middle segment alone tells the two addresses apart.
        String baseUrl = "https://appapi.example/appapi/subway/" + activityCode + "/v1/list";

        return baseUrl;
    }

    public final static int GET_OFFICE_SUBWAY_ID = 184;


    // 小区房源详情url
    public static String getOfficeHouseDetailUrl(String activityCode) {

        // Declaring baseUrl apart from its assignment changes nothing; the method returns the same
        // concatenation a single expression would.
        String baseUrl;
        // Shares the rent/ prefix with the house list and differs only in the last segment,
        // allinfo against prolist, so "b" gives rent/b/v1/allinfo.
        baseUrl = "https://appapi.example/appapi/rent/" + activityCode + "/v1/allinfo";

        return baseUrl;
    }

    public final static int GET_OFFICE_HOUSE_DETAIL_ID = 185;


    // 小区租房经纪人
    public static String getOfficeBrokersUrl(String activityCode) {

        String baseUrl;
        // The six rent/ builders (list, detail, brokers and the three map lists) differ only in
        // this final segment, here rentbroker, so a change to the shared prefix has to be made in
        // each of them.
        baseUrl = "https://appapi.example/appapi/rent/" + activityCode + "/v1/rentbroker";

        return baseUrl;
    }

    /**
     * 186 is followed by 187 on CALL_BROKERS_RECORD_ID further down, not on the next builder's
     * number, which is 188.
     */
    public final static int GET_OFFICE_BROKERS_ID = 186;


    // 地图页面选择的第二列的数据
    public static String getOfficeMapAreaList(String activityCode) {

        // The three map methods drop the Url suffix from their names, yet like the builders above
        // they return a complete address, not a relative path.
        String baseUrl;
        // "b" produces rent/b/v1/maparealist; the result carries its own scheme and host, so no
        // base address is added to it here.
        baseUrl = "https://appapi.example/appapi/rent/" + activityCode + "/v1/maparealist";

        return baseUrl;
    }

    public final static int GET_OFFICE_MAP_AREA_LIST_ID = 188;


    // 地图页面的商圈列表
    public static String getOfficeMapBusinessList(String activityCode) {

        String baseUrl;
        // The same rent/ splice with mapsqlist as the tail; an argument containing spaces or other
        // reserved characters goes into the address unchanged.
        baseUrl = "https://appapi.example/appapi/rent/" + activityCode + "/v1/mapsqlist";

        return baseUrl;
    }

    public final static int GET_OFFICE_MAP_BUSINESS_LIST_ID = 189;


    // 地图页面的小区列表
    public static String getOfficeMapCommunityList(String activityCode) {

        String baseUrl;
        // Last of the map builders: the argument goes before /v1/mapcomunitylist, so "b" yields
        // rent/b/v1/mapcomunitylist, spelled exactly as in the string.
        baseUrl = "https://appapi.example/appapi/rent/" + activityCode + "/v1/mapcomunitylist";

        return baseUrl;
    }

    public final static int GET_OFFICE_MAP_COMMUNITY_LIST_ID = 190;

    //我带看的房源列表页面,打call经纪人
    public final static String CALL_BROKERS_RECORD = "/mobileAPI/v4_0/appTenantAction/appointmentCalling";
    /**
     * CALL_BROKERS_RECORD is a relative path under /appTenantAction even though it sits among the
     * absolute builders; its number continues their run at 187.
     */
    public final static int CALL_BROKERS_RECORD_ID = 187;


    //我的收藏
    public final static String COLLECTION_LIST = "/housesCollections/collections/queryMyCollectionHomes";
    /**
     * COLLECTION_LIST extends HOUSE_COLLECTION's path with /queryMyCollectionHomes, and
     * CANCEL_COLLECTION further down extends it as well, so the /housesCollections/collections
     * prefix lives in three separate strings.
     */
    public final static int COLLECTION_LIST_ID = 207;
    //房源收藏
    public final static String HOUSE_COLLECTION = "/housesCollections/collections";
    public final static int HOUSE_COLLECTION_ID = 206;
    //房源详情
    public static String HOUSE_DETAIL = "http://203.0.113.10:8000/housemanage/basic/";
    /**
     * HOUSE_DETAIL is a full http address with its own host and port. It ends in a slash, so text
     * appended to it begins a new path level. It lacks final, so it is not a compile-time constant
     * and readers see its current value at run time.
     */
    public final static int HOUSE_DETAIL_ID = 102;
    //获取房源分享信息
    public final static String HOUSE_SHARE_INFO = "/mobileAPI/v4_0/appTenantAction/houseShare";
    public final static int HOUSE_SHARE_INFO_ID = 256;

    //修改头像
    public final static String CHANGE_AVATAR = "/mobileAPI/v4_0/personalAction/changeImage";
    public final static int CHANGE_AVATAR_ID = 106;
    //获取广告
    public final static String GET_HOME_BANNER = "http://api.example/api/mobileAPI/v4_0/bannerDetailsAction/bannerList";
    /**
     * GET_HOME_BANNER carries scheme and host itself and puts /api ahead of /mobileAPI/v4_0, so it
     * names its own host instead of leaving one to be supplied.
     */
    public final static int GET_HOME_BANNER_ID = 109;
    //获取地铁
    public final static String GET_SUBWAY_INFO = "/mobileAPI/v4_0/subWayAndCircleForAppAction/getSubWayInfoForApp";
    public final static int GET_SUBWAY_INFO_ID = 110;
    //推荐房源
    public final static String ABOUT_TO_SUBMIT = "/housesmanage/nominate";
    public final static int ABOUT_TO_SUBMIT_ID = 112;
    //绑定手机号
    public final static String BIND_PHONE = "/mobileAPI/v4_0/personalAction/bindingMobile";
    public final static int BIND_PHONE_ID = 114;
    //解绑机主
    public final static String CHANGE_BIND_PHONE = "/mobileAPI/v4_0/personalAction/jbCode";
    /**
     * The number drops _PHONE from its path's name, so CHANGE_BIND_PHONE pairs with
     * CHANGE_BIND_ID.
     */
    public final static int CHANGE_BIND_ID = 113;

    //修改当前用户的姓名
    public final static String CHANGE_ACCOUNT_NAME = "/mobileAPI/v4_0/personalAction/changeAccount";
    public final static int CHANGE_ACCOUNT_NAME_ID = 115;
    //修改昵称
    public final static String CHANGE_NICKNAME = "/mobileAPI/v4_0/personalAction/modifyNickName";
    public final static int CHANGE_NICKNAME_ID = 124;
    //修改密码
    public final static String CHANGE_PASSWORD = "/mobileAPI/v4_0/personalAction/updatePws";
    public final static int CHANGE_PASSWORD_ID = 116;
    //忘记密码
    public final static String FORGET_PASSWORD = "/forgetPassword";
    /**
     * FORGET_PASSWORD, LOGIN, GET_VERIFY_CODE and GET_MY_INFO each consist of a single segment
     * directly under the root.
     */
    public final static int FORGET_PASSWORD_ID = 117;
    //获取租客合同列表
    public final static String GET_CONTRACT_LIST = "/mobileAPI/v4_0/appContractAction/list";
    public final static int GET_CONTRACT_LIST_ID = 118;

    //绑定合同
    public final static String BIND_CONTRACT = "/mobileAPI/v4_0/customerCertification/checkCertificationInputInfo";
    /**
     * BIND_CONTRACT shares the /customerCertification prefix with VERIFICATION_CODE_CONTRACT and
     * COMPLETE_BIND_CONTRACT further down, though its number sits far from theirs.
     */
    public final static int BIND_CONTRACT_ID = 119;

    //获取合同详情
    public final static String GET_CONTRACT_DETAIL = "/mobileAPI/v4_0/appContractAction/details";
    public final static int GET_CONTRACT_DETAIL_ID = 120;
    //获取字典
    public final static String GET_DICTIONARY = "/mobileAPI/v4_0/userAppConfigAction/getTenantDictData";
    public final static int GET_DICTIONARY_ID = 121;

    //获取账单
    public final static String GET_BILL = "/mobileAPI/v4_0/appContractAction/bill";
    public final static int GET_BILL_ID = 122;
    //登出
    public final static String LOG_OUT = "/mobileAPI/v4_0/userAction/logoutForApp";
    public final static int LOG_OUT_ID = 123;
    //获取订单
    public final static String GET_ORDER = "/mobileAPI/payController/pay";
    /**
     * GET_ORDER is under /mobileAPI/payController with no v4_0 level. CHECK_PAY_INFO extends this
     * exact path, and the union, ccb, allinpay and union_ali entries add /wap instead.
     */
    public final static int GET_ORDER_ID = 126;
    //房源更新
    public final static String UPDATE_HOUSE = "/housemanage/basic/edit";
    /**
     * UPDATE_HOUSE, ADD_HOUSE, OFF_SHELVE, DEL_HOUSE and MY_ABOUT_SEE_LIST all begin with
     * /housemanage/basic.
     */
    public final static int UPDATE_HOUSE_ID = 127;
    //获取实名认证信息
    public final static String GET_DETAIL_CERTIFICATION = "/system/user/getAttestationInfo";
    /**
     * Its path reads attestation data under /system/user, next to USER_ATTESTATION further down;
     * GET_DETAIL_CERTIFICATION and USER_ATTESTATION are separate fields with different numbers.
     */
    public final static int GET_DETAIL_CERTIFICATION_ID = 128;
    //更新我的页面信息
    public final static String GET_MY_INFO = "/getInfo";
    public final static int GET_MY_INFO_ID = 130;
    //解绑身份
    public final static String UNBIND_IDENTY = "/mobileAPI/v4_0/personalAction/jbIdentity";
    public final static int UNBIND_IDENTY_ID = 133;
    //获取管家信息
    public final static String GET_HOUSEKEEPER_INFO = "/mobileAPI/v4_0/appContractAction/gjByCfCode";
    public final static int GET_HOUSEKEEPER_INFO_ID = 135;
    //获取反馈页面信息
    public final static int GET_USER_FEEDBACK_ID = 136;
    //提交反馈数据
    public final static String USER_FEEDBACK = "http://api.example/api/mobileAPI/v4_0/feedbackAction/save";
    //签约
    public final static String CONFIRM_SING = "/mobileAPI/v4_0/appCfContractAction/confirmContract";
    /**
     * CONFIRM_SING, GET_SING_CONTRACT_TERMS and SING_CONFIRM_PAY all sit under
     * appCfContractAction, and their numbers 145, 144 and 146 are listed out of order.
     */
    public final static int CONFIRM_SING_ID = 145;
    //签约页面获取合同条款
    public final static String GET_SING_CONTRACT_TERMS = "/mobileAPI/v4_0/appCfContractAction/getElectronicContract";
    public final static int GET_SING_CONTRACT_TERMS_ID = 144;
    //签约确认金额
    public final static String SING_CONFIRM_PAY = "/mobileAPI/v4_0/appCfContractAction/initBill";
    public final static int SING_CONFIRM_PAY_ID = 146;
    //热搜推荐
    public final static String HOT_SEARCH = "/mobileAPI/v4_0/appProjectInfoMapAction/hotsearch";
    /**
     * HOT_SEARCH shares appProjectInfoMapAction with GET_MAP_HOUSE_LIST and GET_MAP_INFO further
     * down.
     */
    public final static int HOT_SEARCH_ID = 150;
    //获取报修下的各类物品
    public final static String SELECT_REPAIRS = "/mobileAPI/v4_0/tenantRepairAction/itemList";
    public final static int SELECT_REPAIRS_ID = 151;
    //我的报修
    public final static String MY_REPAIRS = "/mobileAPI/v4_0/tenantRepairAction/loadedMaintainOrdersList";
    /**
     * MY_REPAIRS uses loadedMaintainOrdersList; OLD_MY_REPAIRS just below holds an older listing
     * path and has no number of its own.
     */
    public final static int MY_REPAIRS_ID = 152;
    //旧的我的报修
    public final static String OLD_MY_REPAIRS = "/mobileAPI/v4_0/tenantRepairAction/myAllRepairOrders";
    //我的报修详情
    public final static String REPAIRS_DETAILS = "/mobileAPI/v4_0/tenantRepairAction/repairDetail";
    /**
     * REPAIRS_DETAILS uses repairDetail, while NEW_REPAIRS_DETAILS further down uses
     * loadedMaintainOrdersDetail; they are distinct paths with distinct fields.
     */
    public final static int REPAIRS_DETAILS_ID = 153;
    //消息中心
    public final static String MESSAGE_CENTER = "/mobileAPI/v4_0/tenantMessageServiceAction/myMessageList";
    public final static int MESSAGE_CENTER_ID = 154;
    //清空消息
    public final static String MESSAGE_ALL_DEL = "/mobileAPI/v4_0/tenantMessageServiceAction/clearMsg";
    public final static int MESSAGE_ALL_DEL_ID = 155;
    //消息类型
    public final static String MESSAGE_TYPE = "/mobileAPI/v4_0/tenantMessageServiceAction/getMsgType";
    /**
     * MESSAGE_TYPE_ID is 218, far from the 154 and 155 of its neighbours, so number ranges do not
     * mark feature groups.
     */
    public final static int MESSAGE_TYPE_ID = 218;
    //新的物品获取
    public static final String REPAIR_GOOD_TYPE = "/mobileAPI/v4_0/tenantRepairAction/getListLinkPerform";
    /**
     * Writing static final instead of final static makes no difference; both orders declare
     * compile-time constants.
     */
    public static final int REPAIR_GOOD_TYPE_ID = 156;
    //获取新的 描述
    public final static String REPAIR_GOOD_DESC = "/mobileAPI/v4_0/tenantRepairAction/getLinkageDataAndSonDataInfo";
    public final static int REPAIR_GOOD_DESC_ID = 157;
    //获取报修人的信息
    public final static String GET_REPAIR_US_INFO = "/mobileAPI/v4_0/tenantRepairAction/getTenaneNeedInfoByContract";
    public final static int GET_REPAIR_US_INFO_ID = 158;
    //保存图片
    public final static String SAVE_IMAGE = "/mobileAPI/v4_0/savePageAction/savePage";
    public final static int SAVE_IMAGE_ID = 159;
    //提交评论数据
    public final static String COMMIT_APPRAISE_DATA = "/mobileAPI/v4_0/tenantRepairAction/maintainOrderAppraise";
    public final static int COMMIT_APPRAISE_DATA_ID = 160;
    //保存报修数据
    public final static String COMMIT_REPAIRS_DATA = "/mobileAPI/v4_0/tenantRepairAction/submitRepairOrderInfo";
    public final static int COMMIT_REPAIRS_DATA_ID = 161;


    //更新推送注册ID
    public final static String UPDATE_JPUSH_REGISTRATION = "/mobileAPI/v4_0/userAction/updateRegistrationID";
    public final static int UPDATE_JPUSH_REGISTRATION_ID = 162;
    //智能锁
    public final static String SMART_LOCK_INFO = "/mobileAPI/v4_0/appSmartLockInfo/lock/info";
    /**
     * SMART_LOCK_INFO, SMART_LOCK_RESET_PWD and SAVE_GESTURE_PWD all share the
     * /appSmartLockInfo/lock prefix and add one final segment each.
     */
    public final static int SMART_LOCK_INFO_ID = 164;
    //重置智能锁密码
    public final static String SMART_LOCK_RESET_PWD = "/mobileAPI/v4_0/appSmartLockInfo/lock/resetPwd";
    public final static int SMART_LOCK_RESET_PWD_ID = 165;
    //保存手势密码
    public final static String SAVE_GESTURE_PWD = "/mobileAPI/v4_0/appSmartLockInfo/lock/saveGesture";
    public final static int SAVE_GESTURE_PWD_ID = 167;

    //人脸识别
    public static final String FACE_CHECK_URL = "/mobileAPI/v4_0/appCfContractAction/getRealFaceCheck";
    /**
     * The number keeps the _URL suffix of its path's name, so FACE_CHECK_URL pairs with
     * FACE_CHECK_URL_ID.
     */
    public final static int FACE_CHECK_URL_ID = 169;
    //签名
    public final static String SIGN_NAME = "/mobileAPI/v4_0/appSignatureAction/sign";
    public final static int SIGN_NAME_ID = 170;
    //展示签约费用信息
    public final static String SHOW_SIGN_INFO = "/mobileAPI/v4_0/appCfContractAction/showChargeInfo";
    public final static int SHOW_SIGN_INFO_ID = 171;
    //获取我的页面的资产信息
    public static final String GET_ASSET_INFO = "/mobileAPI/v4_0/owner/asset/getAssetInfo";
    public static final int GET_ASSET_INFO_ID = 175;
    //获取业主下的合同信息
    public static final String GET_OWNER_CONTRACT_INFO = "/mobileAPI/v4_0/owner/contracts/getContractInfo";
    /**
     * The owner entries from GET_ASSET_INFO to GET_OWNER_TENANT share /mobileAPI/v4_0/owner,
     * followed by asset, contracts, profit or tenants.
     */
    public static final int GET_OWNER_CONTRACT_INFO_ID = 176;
    //我的收益

    public static final String MY_EARNINGS = "/mobileAPI/v4_0/owner/profit/overview";
    public static final int MY_EARNINGS_ID = 177;
    //我的收益的合同收益

    public static final String CONTRACT_BENEFIT_DETAILS = "/mobileAPI/v4_0/owner/profit/contracts";
    public static final int CONTRACT_BENEFIT_DETAILS_ID = 178;
    //业主名下的租客信息

    public static final String GET_OWNER_TENANT = "/mobileAPI/v4_0/owner/tenants/getTenantsInfo";
    public static final int GET_OWNER_TENANT_ID = 179;


    /**
     * Declared ahead of GET_NEAR_PROJECT; because both are constants with literal values, the
     * order of their declarations has no effect on the values.
     */
    public static final int GET_NEAR_PROJECT_ID = 180;


    //获取附近的项目,查询更多项目列表
    public static final String GET_NEAR_PROJECT = "/mobileAPI/v4_0/userAction/getNearProjectList";


    //地图房源列表
    public static final String GET_MAP_HOUSE_LIST = "/mobileAPI/v4_0/appProjectInfoMapAction/getMapHouseList";
    public static final int GET_MAP_HOUSE_LIST_ID = 217;


    //地图第一页数据
    public static final String GET_MAP_INFO = "/mobileAPI/v4_0/appProjectInfoMapAction/getMapInfo";
    public static final int GET_MAP_INFO_ID = 216;


    //获取城市列表数据
    public static final String GET_CITY_LIST = "/sysArea/area/getAllCityList";
    /**
     * GET_CITY_LIST sits under /sysArea/area, a prefix no other path in the class uses.
     */
    public static final int GET_CITY_LIST_ID = 181;


    //新的热门房源
    public static final String HOT_HOUSE_LIST = "/mobileAPI/v4_0/appTenantAction/hotHouseList";
    public static final int HOT_HOUSE_LIST_ID = 219;


    //保洁评价
    public final static String CLEANING_APPRAISE = "/mobileAPI/v4_0/tenantCleaning/cleaningItemRemark";
    public static final int CLEANING_APPRAISE_ID = 215;

    //获取保洁详情
    public final static String CLEANING_DETAILS = "/mobileAPI/v4_0/tenantCleaning/loadCleaingItemDetail";
    public static final int CLEANING_DETAILS_ID = 214;

    //保洁列表
    public final static String CLEANING_LIST = "/mobileAPI/v4_0/tenantCleaning/loadCleaningItemList";
    /**
     * The three cleaning entries share /tenantCleaning and carry 215, 214 and 213 in file order,
     * counting down.
     */
    public static final int CLEANING_LIST_ID = 213;


    //意见反馈城市
    public static final String FEED_BACK_CITY = "http://api.example/api/mobileAPI/v4_0/feedbackAction/getFeedBackCity";
    /**
     * FEED_BACK_CITY is a full address with the same host and /api/mobileAPI/v4_0/feedbackAction
     * prefix as USER_FEEDBACK.
     */
    public static final int FEED_BACK_CITY_ID = 212;


    // 获取房屋纠错填充页数据
    public static final String HOUSE_ERROR = "/mobileAPI/v4_0/appTenantAction/houseCorrectErrorBaseData";

    public static final int HOUSE_ERROR_ID = 210;

    // 保存房屋纠错数据
    public static final String HOUSE_ERROR_SAVE = "/mobileAPI/v4_0/appTenantAction/saveHouseCorrectError";
    /**
     * HOUSE_ERROR loads the data for the correction form and HOUSE_ERROR_SAVE stores it; both are
     * under appTenantAction.
     */
    public static final int HOUSE_ERROR_SAVE_ID = 211;

    //上传身份证照片
    public static final String POST_ID_CARD = "/mobileAPI/v4_0/appCfContractAction/checkOCRRecogIdcard";
    public static final int POST_ID_CARD_ID = 209;

    //取消收藏
    public static String CANCEL_COLLECTION = "/housesCollections/collections/cancelCollection/";
    /**
     * CANCEL_COLLECTION ends in a slash, so appended text forms the next segment. Without final,
     * its current value is read at run time.
     */
    public static final int CANCEL_COLLECTION_ID = 208;

    //    信息绑定合同和电话号码   （第二步）
    public static final String COMPLETE_BIND_CONTRACT = "/mobileAPI/v4_0/customerCertification/bindingContractAndUser";
    /**
     * The comments mark this as the second step, and VERIFICATION_CODE_CONTRACT further down as
     * the first; both share /customerCertification with BIND_CONTRACT.
     */
    public static final int COMPLETE_BIND_CONTRACT_ID = 205;

    //    维修单详情
    public static final String NEW_REPAIRS_DETAILS = "/mobileAPI/v4_0/tenantRepairAction/loadedMaintainOrdersDetail";
    public static final int NEW_REPAIRS_DETAILS_ID = 205;


    //    提交取消维修
    public static final String COMMIT_CANCEL_REPAIR = "/mobileAPI/v4_0/tenantRepairAction/cancelMaintainOrder";
    public static final int COMMIT_CANCEL_REPAIR_ID = 199;

    //    取消维修（二级界面）
    public static final String CANCEL_REPAIR = "/mobileAPI/v4_0/tenantRepairAction/cancelMaintainOrderReason";
    /**
     * CANCEL_REPAIR, COMMIT_CANCEL_REPAIR and CANCEL_REPAIRS further down name three different
     * paths; CANCEL_REPAIR and CANCEL_REPAIRS differ by one letter, so mixing them up still
     * compiles and calls another route.
     */
    public static final int CANCEL_REPAIR_ID = 198;


    //    维修费用支付
    public static final String MAINTAINCOST_PAY = "/mobileAPI/v4_0/tenantRepairAction/maitnainOrderPayInfo";
    public static final int MAINTAINCOST_PAY_ID = 197;


    //    评价维修师傅的基础信息
    public static final String APPRAISE_MASTER_INFO = "/mobileAPI/v4_0/tenantRepairAction/goMaintainOrderRemarkBaseInfo";
    public static final int APPRAISE_MASTER_INFO_ID = 196;

    //    检查能否在App签约  checkCanAppSign
    public static final String GO_CONFIRM = "/mobileAPI/v4_0/cfContractPaperlessAction/checkCanAppSign";
    /**
     * GO_CONFIRM, GET_RED_DOT, SIGN_OBJECTION, GET_BROKER_INFO and DOWNLOAD_CONTRACT share
     * cfContractPaperlessAction; each comment names the last path segment.
     */
    public static final int GO_CONFIRM_ID = 195;


    //    获取红点状态  getCfContractByAppStatus
    public static final String GET_RED_DOT = "/mobileAPI/v4_0/cfContractPaperlessAction/getCfContractByAppStatus";
    public static final int GET_RED_DOT_ID = 194;


    //   租客点击异议  updateCfContractAppStatus
    public static final String SIGN_OBJECTION = "/mobileAPI/v4_0/cfContractPaperlessAction/updateCfContractAppStatus";
    public static final int SIGN_OBJECTION_ID = 193;


    //    查看经纪人信息  contactJjrByCfCode
    public static final String GET_BROKER_INFO = "/mobileAPI/v4_0/cfContractPaperlessAction/contactJjrByCfCode";
    public static final int GET_BROKER_INFO_ID = 191;
    //    发送邮件签约合同  sendEmail
    public static final String DOWNLOAD_CONTRACT = "/mobileAPI/v4_0/cfContractPaperlessAction/sendEmail";
    /**
     * DOWNLOAD_CONTRACT's path ends in sendEmail, so its name and its path differ in wording.
     */
    public static final int DOWNLOAD_CONTRACT_ID = 192;


    //    下载pdf合同  getNoSignPdfElectronicContract
    public static final String DOWNLOAD_PDF_CONTRACT = "/mobileAPI/v4_0/appCfContractAction/getNoSignPdfElectronicContract";
    public static final int DOWNLOAD_PDF_CONTRACT_ID = 200;


    //    保存定金订单  saveReserveOrderPlan
    public static final String CREATE_EARNEST = "/mobileAPI/v4_0/appCfContractAction/saveReserveOrderPlan";


    /**
     * CREATE_EARNEST and BACK_MONEY both sit under appCfContractAction, with numbers 201 and 202.
     */
    public static final int CREATE_EARNEST_ID = 201;
    //    提交退定金申请   returnReserve
    public static final String BACK_MONEY = "/mobileAPI/v4_0/appCfContractAction/returnReserve";
    public static final int BACK_MONEY_ID = 202;


    //    维修重单
    public static final String IS_REPEAT_REPAIR_ORDER = "/mobileAPI/v4_0/tenantRepairAction/isRepeatMaintainOrder";
    public static final int IS_REPEAT_REPAIR_ORDER_ID = 204;


    //    信息绑定合同和电话号码   （第一步）
    public static final String VERIFICATION_CODE_CONTRACT = "/mobileAPI/v4_0/customerCertification/verificationCode";
    public static final int VERIFICATION_CODE_CONTRACT_ID = 204;


    //    更换租房合同绑定手机号check
    public static final String CHECK_CONTRACT_CHANGE_MOBILE = "/mobileAPI/v4_0/appContractAction/checkContractByChangeMobile";
    /**
     * The three contract-mobile entries continue GET_CONTRACT_LIST's /appContractAction prefix and
     * take 220 to 222 in file order.
     */
    public static final int CHECK_CONTRACT_CHANGE_MOBILE_ID = 220;


    //    发送验证码
    public static final String SEND_VERIFICATION_CODE = "/mobileAPI/v4_0/appContractAction/sendVerificationCode";
    public static final int SEND_VERIFICATION_CODE_ID = 221;


    //    更换租房合同绑定手机号
    public static final String CHANGE_CONTRACT_MOBILE = "/mobileAPI/v4_0/appContractAction/changeContractMobile";
    public static final int CHANGE_CONTRACT_MOBILE_ID = 222;


    //    大客户详情
    public static final String BIG_CUSTOMER_DETAIL = "/mobileAPI/v4_0/bigCustomer/detailBigCustomer";
    public static final int BIG_CUSTOMER_DETAIL_ID = 226;


    //    图形验证码
    public static final String GRAPH_CODE = "/mobileAPI/v4_0/userAction/regist/gocimgstream";
    /**
     * GRAPH_CODE sits under /userAction/regist even though it lies among the bigCustomer entries.
     */
    public static final int GRAPH_CODE_ID = 227;


    //    保存大客户
    public static final String SAVE_BIG_CUSTOMER = "/mobileAPI/v4_0/bigCustomer/saveBigCustomer";
    public static final int SAVE_BIG_CUSTOMER_ID = 225;


    //    查找企业信息
    public static final String FIND_COMPANY = "/mobileAPI/v4_0/bigCustomer/findCompanyNameList";
    public static final int FIND_COMPANY_ID = 224;


    //    是否已经绑定大客户
    public static final String IS_HAVE_BIG_CUSTOMER = "/mobileAPI/v4_0/bigCustomer/isHaveBigCustomer";
    public static final int IS_HAVE_BIG_CUSTOMER_ID = 223;


    //    添加大客户
    public static final String INIT_BIG_CUSTOMER = "/mobileAPI/v4_0/bigCustomer/addBigCustomer";
    /**
     * The five big-customer entries share /mobileAPI/v4_0/bigCustomer and differ only in their
     * final segment.
     */
    public static final int INIT_BIG_CUSTOMER_ID = 223;


    //    进入了服务申诉页面，保存数据
    public static final String SAVE_COMPLAIN = "/mobileAPI/v4_0/OnlineDisputeAction/saveOnlineDispute";
    public static final int SAVE_COMPLAIN_ID = 229;


    //    申诉列表
    public static final String FIND_COMPLAIN_LIST = "/mobileAPI/v4_0/OnlineDisputeAction/findOnlineDisputeList";
    /**
     * The dispute entries use OnlineDisputeAction with a capital O, unlike most action names here;
     * paths are matched exactly as written, so the capital must stay.
     */
    public static final int FIND_COMPLAIN_LIST_ID = 230;


    //    初始化申诉页面
    public static final String INIT_COMPLAIN = "/mobileAPI/v4_0/OnlineDisputeAction/queryContractAdd";
    public static final int INIT_COMPLAIN_ID = 228;


    //    申诉详情
    public static final String COMPLAIN_DETAIL = "/mobileAPI/v4_0/OnlineDisputeAction/findOnlinDisputeByDisputeNo";
    public static final int COMPLAIN_DETAIL_ID = 231;


    //    取消维修
    public static final String CANCEL_REPAIRS = "/mobileAPI/v4_0/tenantRepairAction/cancelRepairOrder";
    public static final int CANCEL_REPAIRS_ID = 232;


    //    银联支付
    public static final String GET_UNION_PAY_ORDER = "/mobileAPI/payController/wap/unionpay";
    /**
     * The /wap payment paths, including CCB_PAY_ORDER, ALL_IN_PAY and UNION_ALIPAY below, differ
     * only in their final segment under /mobileAPI/payController/wap.
     */
    public static final int GET_UNION_PAY_ORDER_ID = 233;


    //    建行支付
    public static final String CCB_PAY_ORDER = "/mobileAPI/payController/wap/ccbpay";
    public static final int CCB_PAY_ORDER_ID = 234;


    //    未开发票的列表
    public static final String UN_INVOICED_LIST = "/mobileAPI/v4_0/invoiceAction/get/noApplyInvoiceList";
    public static final int UN_INVOICED_LIST_ID = 235;


    //    已开发票的列表
    public static final String INVOICED_LIST = "/mobileAPI/v4_0/invoiceAction/get/invoicList";
    public static final int INVOICED_LIST_ID = 236;


    //    已开发票的详情
    public static final String INVOICED_DETAILS = "/mobileAPI/v4_0/invoiceAction/get/invoice";
    public static final int INVOICED_DETAILS_ID = 237;


    //    校验开票金额
    public static final String INVOICE_AMOUNT_CHECK = "/mobileAPI/v4_0/invoiceAction/check/invoiceAmount";
    /**
     * The invoiceAction paths place a verb segment (get, check, apply or send) ahead of the
     * object, so the second-to-last segment is part of each route.
     */
    public static final int INVOICE_AMOUNT_CHECK_ID = 238;


    //    申请开票
    public static final String MAKE_AN_INVOICE = "/mobileAPI/v4_0/invoiceAction/apply/invoice";
    public static final int MAKE_AN_INVOICE_ID = 239;


    //    發送發票到邮箱
    public static final String SEND_INVOICE = "/mobileAPI/v4_0/invoiceAction/send/invoice";
    public static final int SEND_INVOICE_ID = 240;


    //    allinpay 通联支付
    public static final String ALL_IN_PAY = "/mobileAPI/payController/wap/allinpay";
    public static final int ALL_IN_PAY_ID = 241;


    //    银联支付宝支付
    public static final String UNION_ALIPAY = "/mobileAPI/payController/wap/unionpay_ali";
    public static final int UNION_ALIPAY_ID = 242;


    //    查找注销账号的理由
    public static final String GET_CLOSE_ACCOUNT_REASON = "/mobileAPI/v4_0/userAction/getlogoutBaseReason";
    public static final int GET_CLOSE_ACCOUNT_REASON_ID = 245;

    //    帮我找房
    public static final String HELP_SEARCH_HOUSE = "/mobileAPI/v4_0/appTenantAction/saveRenting";
    public static final int HELP_SEARCH_HOUSE_ID = 247;

    //    检查能否注销账号
    public static final String CHECK_CLOSE_ACCOUNT = "/mobileAPI/v4_0/userAction/checkCanLogoutAccountApp";
    /**
     * CHECK_CLOSE_ACCOUNT, GET_CLOSE_ACCOUNT_REASON and CLOSE_ACCOUNT sit under userAction, apart
     * from LOG_OUT's logoutForApp and the /system/user/unsubscribe path of UNSUBSCRIBE.
     */
    public static final int CHECK_CLOSE_ACCOUNT_ID = 244;


    //    注销账号
    public static final String CLOSE_ACCOUNT = "/mobileAPI/v4_0/userAction/logoutAccountForApp";
    public static final int CLOSE_ACCOUNT_ID = 246;

    //    首页房源
    public static final String HOME_HOUSE = "/mobileAPI/v4_0/appTenantAction/indexhouseListv4_5";
    public static final int HOME_HOUSE_ID = 248;

    //    首页数据
    public static final String HOME = "/appHomePage/basic/homePageData";
    /**
     * HOME_ID is 282 even though its neighbours use the 240s and 250s.
     */
    public static final int HOME_ID = 282;

    //    租约分享给他人
    public static final String GET_SHARE_PEOPLE_INFO = "/mobileAPI/v4_0/appCfContractAction/getSharePeopleInfo";
    public static final int GET_SHARE_PEOPLE_INFO_ID = 251;


    //    保存租约分享图片
    public static final String SAVE_SHARE_PEOPLE_PIC = "/mobileAPI/v4_0/appCfContractAction/saveSharePeoplePic";
    public static final int SAVE_SHARE_PEOPLE_PIC_ID = 250;


    //    查询数据字典
    public static final String DICT_DATA_LIST = "/appHomePage/basic/getDictDataByTypes";
    public static final int DICT_DATA_LIST_ID = 249;


    //    校验支付信息
    public static final String CHECK_PAY_INFO = "/mobileAPI/payController/pay/checkTradePayInfo";
    /**
     * CHECK_PAY_INFO is GET_ORDER's path with /checkTradePayInfo appended, so a change to
     * GET_ORDER's prefix must be repeated here.
     */
    public static final int CHECK_PAY_INFO_ID = 252;


    //    获取维修需要提供的合同列表
    public static final String REPAIR_CONTRACT_LIST = "/mobileAPI/v4_0/tenantRepairAction/loadTenantRepairContract";
    public static final int REPAIR_CONTRACT_LIST_ID = 253;


    //    获取维修物品品牌
    public static final String GOODS_BRAND_LIST = "/mobileAPI/v4_0/tenantRepairAction/getRepairGoodBrand";
    public static final int GOODS_BRAND_LIST_ID = 254;


    //    检查租金贷合同能否继续
    public static final String CHECK_CREDIT_SIGN = "/mobileAPI/v4_0/appCfContractAction/checkLoanContractCanContinue";
    public static final int CHECK_CREDIT_SIGN_ID = 255;


    //    校验是否显示通过邮箱发送
    public static final String CHECK_PROPERTY_SEND_EMAIL = "/mobileAPI/v4_0/tenantAppConfirm/isShowUpLoadButton";
    /**
     * The six tenantAppConfirm entries from here to PROPERTY_SEND_EMAIL share one prefix; their
     * numbers 257 to 262 are not in file order.
     */
    public static final int CHECK_PROPERTY_SEND_EMAIL_ID = 261;

    //    获取资产方确认信息
    public static final String GET_PROPERTY_PDF = "/mobileAPI/v4_0/tenantAppConfirm/tenantAppConfirmationProperty";
    public static final int GET_PROPERTY_PDF_ID = 257;

    //    资产方展示错误
    public static final String PROPERTY_WRONG = "/mobileAPI/v4_0/tenantAppConfirm/tenantAppConfirmationIsWrong";
    public static final int PROPERTY_WRONG_ID = 258;


    //    租客手写签名
    public static final String PROPERTY_HAND_NAME = "/mobileAPI/v4_0/tenantAppConfirm/completeSignature";
    public static final int PROPERTY_HAND_NAME_ID = 259;


    //    check是否显示资产方确认
    public static final String IS_SHOW_CONFIRM_OR_LIST = "/mobileAPI/v4_0/tenantAppConfirm/isShowConfirmOrList";
    public static final int IS_SHOW_CONFIRM_OR_LIST_ID = 262;

    //    通过邮件发送
    public static final String PROPERTY_SEND_EMAIL = "/mobileAPI/v4_0/tenantAppConfirm/sendEmail";
    public static final int PROPERTY_SEND_EMAIL_ID = 260;

    //----------------------续租接口------------------------
    //    获取租赁合同pdf
    public static final String LEASEBACK_GET_PDF = "/mobileAPI/v4_0/appCfContractAction/getCFJYAgreement";
    public static final int LEASEBACK_GET_PDF_ID = 263;

    //    租约确定
    public static final String LEASEBACK_CONFIRM = "/mobileAPI/v4_0/appCfContractAction/cfjyCheckConfirmState";
    public static final int LEASEBACK_CONFIRM_ID = 264;

    //    确认账单
    public static final String LEASEBACK_EXPENSE_BILL = "/mobileAPI/v4_0/appCfContractAction/cfjyConfirmExpenses";
    public static final int LEASEBACK_EXPENSE_BILL_ID = 265;

    //    提交签字图片
    public static final String LEASEBACK_SIGN_UPLOAD = "/mobileAPI/v4_0/appSignatureAction/signCFJY";
    public static final int LEASEBACK_SIGN_UPLOAD_ID = 266;


    //    前往支付
    public static final String LEASEBACK_TO_PAY = "/mobileAPI/v4_0/appCfContractAction/initBillCFJY";
    public static final int LEASEBACK_TO_PAY_ID = 267;


    //    下载合同pdf
    public static final String LEASEBACK_DOWNLOAD_PROTOCOL = "/mobileAPI/v4_0/appCfContractAction/sendEmail";
    /**
     * LEASEBACK_DOWNLOAD_PROTOCOL ends in sendEmail like DOWNLOAD_CONTRACT, but under
     * appCfContractAction rather than cfContractPaperlessAction, so the two name different routes.
     */
    public static final int LEASEBACK_DOWNLOAD_PROTOCOL_ID = 268;

    //-------------------------------------------

    //    续租之检查合同来源
    public static final String RENEW_SOURCE_RECORD = "/mobileAPI/v4_0/appCfContractAction/renewContractComing";
    public static final int RENEW_SOURCE_RECORD_ID = 269;


    //    续租
    public static final String CONTINUE_LIVE_HERE = "/mobileAPI/v4_0/appCfContractAction/renewalContract";
    public static final int CONTINUE_LIVE_HERE_ID = 270;


    //    换房看房
    public static final String LOOKING_HOUSE = "/mobileAPI/v4_0/appCfContractAction/changeHouse";
    public static final int LOOKING_HOUSE_ID = 271;



    // 续租----------------------不续租原因获取接口------------------------

    public static final String NOT_RENEWED_REASON = "/mobileAPI/v4_0/appCfContractAction/getRefuseRenewConfirmInfoList";

    /**
     * NOT_RENEWED_REASON and NOT_RENEWED_SUBMIT share appCfContractAction with the renewal entries
     * around them and take 272 and 273.
     */
    public static final int NOT_RENEWED_REASON_ID = 272;

    //    不续租提交接口
    public static final String NOT_RENEWED_SUBMIT = "/mobileAPI/v4_0/appCfContractAction/refuseRenewConfirmInfo";
    public static final int NOT_RENEWED_SUBMIT_ID = 273;

    //    检查合同状态
    public static final String CHECK_CONTRACT_STATUS = "/mobileAPI/v4_0/appCfContractAction/getContractStateTransition";
    public static final int CHECK_CONTRACT_STATUS_ID = 274;


    //    续租信息有疑问
    public static final String RENEWAL_INFO_UNSUITABLE = "/mobileAPI/v4_0/appCfContractAction/renewConfirmInfohaveDoubt";
    public static final int RENEWAL_INFO_UNSUITABLE_ID = 275;


    //    续租信息确认
    public static final String RENEWAL_INFO_CONFIRM = "/mobileAPI/v4_0/appCfContractAction/renewConfirmInfo";
    public static final int RENEWAL_INFO_CONFIRM_ID = 276;

    //    新---------------------------------------增加共同承租人------------------------

    public static final String ADD_CO_TENANT_CONFIRM = "/mobileAPI/v4_0/appCfContractAction/signRenewConfirmInfo";
    /**
     * The path ends in signRenewConfirmInfo, so its wording matches the renewal confirmation paths
     * above rather than the field name.
     */
    public static final int ADD_CO_TENANT_CONFIRM_ID = 277;



    //  房源上传凭证
    public static final String UPLOADS_PROVE = "/housesManage/houseimginfo/houseImgUpload";
    /**
     * UPLOADS_PROVE and UPLOADS below hold the same path text; only their numbers, 304 and 278,
     * tell the two apart.
     */
    public static final int UPLOADS_PROVE_ID = 304;

    //  房源图片上传
    public static final String UPLOADS = "/housesManage/houseimginfo/houseImgUpload";
    public static final int UPLOADS_ID = 278;


    //    新---------------------------------------增加经纪人房和商铺------------------------

    public static final int HOUSE_DECORATION_ID = 281;
    /**
     * HOUSE_DECORATION and COMPANY_PHONE below are /system/dict/data/type/ followed by a type
     * name, and neither is final.
     */
    public static final int COMPANY_PHONE_ID = 280;
    //查询装潢情况
    public static String HOUSE_DECORATION = "/system/dict/data/type/spruce_situ";
    //查询客服电话
    public static String COMPANY_PHONE = "/system/dict/data/type/xq_company_phone";

    //房源下架
    public static final String OFF_SHELVE = "/housemanage/basic/offShelve";
    public static final int OFF_SHELVE_ID = 283;
    //上架房屋
    public static final String ADD_HOUSE = "/housemanage/basic/add";
    public static final int ADD_HOUSE_ID = 279;

    //删除房屋
    public static String DEL_HOUSE = "/housemanage/basic/";
    /**
     * DEL_HOUSE has the same text as the end of HOUSE_DETAIL, minus scheme and host; the fields
     * are independent, so editing one leaves the other as it was.
     */
    public static final int DEL_HOUSE_ID = 284;

    //添加商铺
    public static String ADD_SHOP = "/shopManage/shops";
    /**
     * ADD_SHOP is exactly the /shopManage/shops prefix that SHOPS_LIST, OFF_SHOP, DEL_SHOPS,
     * SHOP_DETAIL and UPDATE_SHOP_HOUSE extend.
     */
    public static final int ADD_SHOP_ID = 285;

    //我的商铺列表
    public static String SHOPS_LIST = "/shopManage/shops/queryMyShopsList";
    public static final int SHOPS_LIST_ID = 286;

    //下架商铺
    public static final String OFF_SHOP = "/shopManage/shops/offShop";
    public static final int OFF_SHOP_ID = 287;

    //删除商铺
    public static final String DEL_SHOPS = "/shopManage/shops/delete";
    public static final int DEL_SHOPS_ID = 289;

    //二手房列表
    public static final String SECOND_HOUSE_LIST = "/appHomePage/basic/queryHomePageSecondHandHouseList";
    public static final int SECOND_HOUSE_LIST_ID = 290;


    //发布委托
    public static String COMMIT_ENTRUST = "/entrustsmanage/entrusts/";
    /**
     * COMMIT_ENTRUST ends in a slash after /entrustsmanage/entrusts, the prefix also used by
     * MY_ENTRUSET, DELETE_ENTRUSTS and WITHDRAWN_ENTRUSTS.
     */
    public static final int COMMIT_ENTRUST_ID = 291;


    //新房
    public static String NEW_HOUSE_LIST = "/appHomePage/basic/queryHomePageCompanies";
    public static final int NEW_HOUSE_LIST_ID = 292;


    //商铺
    public static String SHOP_HOUSE_LIST = "/appHomePage/basic/queryHomePageShopList";
    public static final int SHOP_HOUSE_LIST_ID = 293;


    //帮助贷款
    public static String LOANS_LIST = "/appHomePage/basic/queryHomePageLoansList";
    public static final int LOANS_LIST_ID = 294;

    //商铺详情
    public static String SHOP_DETAIL = "/shopManage/shops/getShopDetailInfo";
    public static final int SHOP_DETAIL_ID = 295;

    //我的委托
    public static String MY_ENTRUSET = "/entrustsmanage/entrusts/queryMyEntrusetList";
    public static final int MY_ENTRUSET_ID = 296;

    //删除委托
    public static String DELETE_ENTRUSTS = "/entrustsmanage/entrusts/deleteEntrusts";
    public static final int DELETE_ENTRUSTS_ID = 297;

    //撤销委托
    public static String WITHDRAWN_ENTRUSTS = "/entrustsmanage/entrusts/withdrawn/";
    /**
     * WITHDRAWN_ENTRUSTS also ends in a slash, so text appended to it starts a new segment after
     * withdrawn.
     */
    public static final int WITHDRAWN_ENTRUSTS_ID = 298;


    //咨询
    public static String CONSULTS = "/operationConsults/consults";
    public static final int CONSULTS_ID = 299;

    //我的咨询
    public static String MY_CONSULTS = "/operationConsults/consults/queryMyConsultsList";
    /**
     * MY_CONSULTS is CONSULTS with /queryMyConsultsList appended; both lack final, so their
     * current values are read at run time.
     */
    public static final int MY_CONSULTS_ID = 300;

    //身份认证
    public static String USER_ATTESTATION = "/system/user/userAttestation";
    public static final int USER_ATTESTATION_ID = 301;

    //注销
    public static String UNSUBSCRIBE = "/system/user/unsubscribe";
    public static final int UNSUBSCRIBE_ID = 302;

    //店铺公司详情
    public static String COMPANY_INFO = "/appHomePage/basic/getCompanyInfoByName";
    /**
     * COMPANY_INFO looks a company up under /appHomePage/basic, not under /shopManage.
     */
    public static final int COMPANY_INFO_ID = 302;


    //编辑商铺

    public static final String UPDATE_SHOP_HOUSE = "/shopManage/shops/edit";
    /**
     * UPDATE_SHOP_HOUSE ends in /edit, in the same way as UPDATE_HOUSE under /housemanage/basic.
     */
    public static final int UPDATE_SHOP_HOUSE_ID = 303;


    //常见问题
    public static final String PROBLEM = "/entrusts/autoResponse/autoResponseList";
    /**
     * PROBLEM begins with /entrusts/autoResponse, not with the /entrustsmanage prefix of the
     * entrust entries, so the two prefixes are separate.
     */
    public static final int PROBLEM_ID = 305;


}
