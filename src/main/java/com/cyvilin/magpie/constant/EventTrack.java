/*
 * Declares the string keys for event statistics as one public static field per tracked action,
 * with no methods and no state beyond the fields. Keys are built as a hierarchy: a root such as
 * a_hp or a_mine is extended with underscore-separated segments for each control beneath it, so
 * a_hp_home_screen_confirm sits under a_hp_home_screen. Every value repeats its field name
 * character for character, and because field names in a class are unique, no two keys share a
 * value. Most fields are final constants; the few that are not can be reassigned at run time.
 */
package com.cyvilin.magpie.constant;

/**
 * 描述：事件统计
 */
public class EventTrack {
    /**
     * Not final, so this is not a compile-time constant: readers get the current field value,
     * which any code can reassign.
     */
    public static String a_uv = "a_uv";                           //UV

    /**
     * Root keys for the two main sections; every a_hp_ and a_mine_ key below starts with one of
     * these strings plus an underscore.
     */
    public static final String a_hp = "a_hp";                           //首页
    public static final String a_mine = "a_mine";                       //我的

    //首页
    public static final String a_hp_home = "a_hp_home";//首页
    /**
     * Home-screen entry keys, one per shortcut, all prefixed a_hp_home_ so they group under the
     * home key above.
     */
    public static final String a_hp_home_allbeijing = "a_hp_home_allbeijing";//找租房
    public static final String a_hp_home_onebed = "a_hp_home_onebed";//一居室
    public static final String a_hp_home_twobed = "a_hp_home_twobed";//两居室
    public static final String a_hp_home_threebed = "a_hp_home_threebed";//三居室
    public static final String a_hp_home_showings = "a_hp_home_showings";//当日带看
    public static final String a_hp_home_screen = "a_hp_home_screen";//筛选
    public static final String a_hp_home_sort = "a_hp_home_sort";//排序
    public static final String a_hp_home_list = "a_hp_home_list";//列表切换
    public static final String a_hp_home_map = "a_hp_home_map";//地图图标
    public static final String a_hp_home_translate = "a_hp_home_translate";//悬浮(翻译)
    public static final String a_hp_home_more = "a_hp_home_more";//猜你要租
    /**
     * The apartment page itself uses the singular a_hp_park, while actions inside it use the
     * plural a_hp_parks_ prefix; a prefix match on a_hp_park catches both, but one on a_hp_parks_
     * misses the page key.
     */
    public static final String a_hp_park = "a_hp_park";//公寓
    public static final String a_hp_parks_share = "a_hp_parks_share";//首页-公寓-分享
    public static final String a_hp_parks_picture = "a_hp_parks_picture";//首页-公寓-公寓-相册
    public static final String a_hp_parks_hxdc = "a_hp_parks_hxdc";//首页-公寓-户型点评
    public static final String a_hp_parks_ysfy = "a_hp_parks_ysfy";//首页-公寓-预算费用
    public static final String a_hp_parks_hlgmini = "a_hp_parks_hlgmini";//首页-公寓-海棠星语微信小程序
    public static final String a_hp_parks_book = "a_hp_parks_book";//首页-公寓-预约签约点评

    // 换公寓
    public static final String a_hp_next_fz = "a_hp_next_fz";//首页-换公寓-屏蔽（翻译）
    /**
     * All apartment-change keys share a_hp_next_, and searchbox_cancel further extends
     * a_hp_next_searchbox, so a prefix match on that key also matches the cancel action.
     */
    public static final String a_hp_next_search = "a_hp_next_search";//首页-换公寓-搜索
    public static final String a_hp_next_gam = "a_hp_next_gam";//首页-换公寓-更多
    public static final String a_hp_next_tty = "a_hp_next_tty";//首页-换公寓-同城互转
    public static final String a_hp_next_wj = "a_hp_next_wj";//首页-换公寓-问卷
    public static final String a_hp_next_searchbox = "a_hp_next_searchbox";//首页-换公寓-输入换房需求
    public static final String a_hp_next_searchbox_cancel = "a_hp_next_searchbox_cancel";//首页-公寓卡片换房入口-取消
    public static final String a_hp_next_record_delete = "a_hp_next_record_delete";//公寓卡片换房入口-清空历史记录
    public static final String a_hp_next_record_list = "a_hp_next_record_list";//公寓卡片换房入口-列表


    /**
     * Actions below a room type card, grouped under a_hp_room_; the short suffixes are part of the
     * value and must be used as written.
     */
    public static final String a_hp_room_xsq = "a_hp_room_xsq";//首页-户型下-想上墙
    public static final String a_hp_room_hlg = "a_hp_room_hlg";//首页-户型下-户型咨询
    public static final String a_hp_room_sd = "a_hp_room_sd";//首页-户型下-随地签盟
    public static final String a_hp_room_tty = "a_hp_room_tty";//首页-户型下-同城转房
    public static final String a_hp_bj = "a_hp_bj";//常用标记

    /**
     * This value keeps a capital C, and string comparison is case-sensitive, so it must be matched
     * exactly as hotCircle.
     */
    public static final String a_hp_area_hotCircle = "a_hp_area_hotCircle";//北京地图打开
    public static final String a_hp_inns_picture = "a_hp_inns_picture";//房屋卡片相册
    public static final String a_hp_inn = "a_hp_inn";//房屋
    public static final String a_hp_picture = "a_hp_picture";//房屋-相册
    public static final String a_hp_maintenance = "a_hp_maintenance";//房屋-我要报修
    public static final String a_hp_entrust = "a_hp_entrust";//房屋-找房
    public static final String a_hp_nearby = "a_hp_nearby";//周边
    public static final String a_hp_nearby_map = "a_hp_nearby_map";//周边-地图
    public static final String a_hp_nearby_comm = "a_hp_nearby_comm";//周边-社区电话
    public static final String a_hp_search = "a_hp_search";//搜索
    /**
     * Map filter keys share the a_hp_map_filter_ prefix; the spelling stardate is part of the
     * value and must be matched as written.
     */
    public static final String a_hp_map_filter_stardate = "a_hp_map_filter_stardate";//开始时间
    public static final String a_hp_map_filter_list = "a_hp_map_filter_list";//地图-列表
    public static final String a_hp_map_filter_type = "a_hp_map_filter_type";//地图-户型
    public static final String a_hp_map_filter_rentrange = "a_hp_map_filter_rentrange";//地图-租金范围
    public static final String a_hp_map_filter_unit = "a_hp_map_filter_unit";//地图-自定义租金范围
    public static final String a_hp_map_filter_rent = "a_hp_map_filter_rent";//地图-便捷范围
    public static final String a_hp_map_filter = "a_hp_map_filter";//地图-搜索过滤
    /**
     * a_hp_creditpic and a_hp_creditpic_share carry the same label but different strings, so they
     * remain separate keys.
     */
    public static final String a_hp_creditpic = "a_hp_creditpic";//信用免押打开
    public static final String a_hp_creditpic_share = "a_hp_creditpic_share";//信用免押打开
    public static final String a_hp_entrust_share = "a_hp_entrust_share";//房屋-找房-分享
    public static final String a_hp_all = "a_hp_all";//房屋-全部房屋
    public static final String a_hp_map = "a_hp_map";//地图
    /**
     * The plain filter key and its _ok and _reset variants share one label; only the string suffix
     * tells the three apart.
     */
    public static final String a_hp_map_filter_ok = "a_hp_map_filter_ok";//地图-搜索过滤
    public static final String a_hp_map_filter_reset = "a_hp_map_filter_reset";//地图-搜索过滤
    public static final String a_hp_map_comm = "a_hp_map_comm";//地图-小区展开
    public static final String a_hp_map_region = "a_hp_map_region";//地图-行政区域展开
    public static final String a_hp_map_search = "a_hp_map_search";//地图-搜索

    public static final String a_hp_home_share = "a_hp_home_share";//首页-分享
    public static final String a_hp_home_screen_confirm = "a_hp_home_screen_confirm";//首页-筛选-确认
    public static final String a_hp_home_screen_reset = "a_hp_home_screen_reset";//首页-筛选-重置

    /**
     * Story keys nest twice: a_hp_story_more_list extends a_hp_story_more, which extends
     * a_hp_story.
     */
    public static final String a_hp_story = "a_hp_story";                   //故事
    public static final String a_hp_story_more = "a_hp_story_more";         //故事-更多
    public static final String a_hp_story_list = "a_hp_story_list";//故事-打开
    public static final String a_hp_story_more_list = "a_hp_story_more_list";//故事-更多-打开

    // 我的 我的资产
    public static final String a_hp_mine_yz_assets = "a_hp_mine_yz_assets";//行政版-我的-我的资产
    /**
     * These profile keys live under a_hp_mine_yz_, not under a_mine_, so a filter on a_mine_ will
     * not include them.
     */
    public static final String a_hp_mine_yz_contract = "a_hp_mine_yz_contract";//行政版-我的-我的合同
    public static final String a_hp_mine_yz_name = "a_hp_mine_yz_name";//行政版-我的-昵称
    public static final String a_hp_mine_yz_pic = "a_hp_mine_yz_pic";//行政版-我的-头像
    public static final String a_hp_mine_yz_credit = "a_hp_mine_yz_credit";//行政版-我的-信用分数
    public static final String a_hp_mine_yz_tenant = "a_hp_mine_yz_tenant";//行政版-我的-邀请租客
    public static final String a_hp_mine_yz_msg = "a_hp_mine_yz_msg";//行政版-我的-消息
    public static final String a_hp_mine_yz_more = "a_hp_mine_yz_more";//行政版-我的-更多
    public static final String a_hp_mine_yz_income = "a_hp_mine_yz_income";//行政版-我的-我的收益
    public static final String a_hp_mine_yz_round = "a_hp_mine_yz_round";//行政版-我的-圈子
    /**
     * Pairs with a_hp_mine_zk_switchyz below, where the yz and zk segments appear in swapped
     * order.
     */
    public static final String a_hp_mine_yz_switchzk = "a_hp_mine_yz_switchzk";//行政版-我的-切换租客版

    // 我的 我的行政
    public static final String a_hp_mine_zk_switchyz = "a_hp_mine_zk_switchyz";//租客版-我的-切换个人管家版


    // 隐私政策
    public static String a_hp_privacy_policy_disagree = "a_hp_privacy_policy_disagree";//弹窗-隐私政策-不同意并退出
    /**
     * Like a_uv, the privacy-dialog and repeat-login keys are non-final statics that read as
     * whatever value was last assigned.
     */
    public static String a_hp_privacy_policy_agree = "a_hp_privacy_policy_agree";//弹窗-隐私政策-同意

    public static String a_mine_repeat_wait = "a_mine_repeat_wait";                 //重复登录-等待
    public static String a_mine_repeat_repair_goon = "a_mine_repeat_repair_goon";   //重复登录-继续


    //我的-头像
    public static final String a_mine_name = "a_mine_name";               //点击昵称
    /**
     * Keys in the mine section all begin with a_mine_ and extend the a_mine root declared near the
     * top.
     */
    public static final String a_mine_msg = "a_mine_msg";                 //消息
    //任务
    public static final String a_mine_package = "a_mine_package";         //福利任务
    //商家合作
    public static final String a_mine_see = "a_mine_see";                 //浏览赚钱

    public static final String a_mine_round = "a_mine_round";             //圈子
    public static final String a_mine_contract = "a_mine_contract";       //租约管理
    public static final String a_mine_repair = "a_mine_repair";           //房屋维修
    public static final String a_mine_authentication = "a_mine_authentication"; //实名认证
    public static final String a_mine_lock = "a_mine_lock";               //同城智能锁
    public static final String a_mine_recard = "a_mine_recard";           //银行卡
    public static final String a_mine_credit = "a_mine_credit";           //海棠信用
    public static final String a_mine_service = "a_mine_service";         //我的服务

    public static final String a_mine_more = "a_mine_more";               //更多
    //更多
    public static final String a_mine_more_rmm = "a_mine_more_rmm";
    /**
     * The more-menu entries carry no labels; each appends one segment to a_mine_more, so
     * a_mine_more_rmm stays distinct from the top-level a_rmm.
     */
    public static final String a_mine_more_comment = "a_mine_more_comment";
    public static final String a_mine_more_follow = "a_mine_more_follow";
    public static final String a_mine_more_problem = "a_mine_more_problem";
    public static final String a_mine_more_about = "a_mine_more_about";
    public static final String a_mine_more_edition = "a_mine_more_edition";


    /**
     * a_rmm is its own root that a_rmm_list extends, while a_mine_more_rmm belongs to the mine
     * family instead.
     */
    public static final String a_rmm = "a_rmm";                 //热爆贸
    public static final String a_rmm_list = "a_rmm_list";       //热爆懋-列表


}
