/*
 * Central list of string constants for analytics event names, event parameter keys and report type
 * codes. They are grouped into the outer class and two nested classes, none of which holds state.
 */
package com.tormerel.jtlyanalyticsV2.plugin;

public class ActionEvent {
    /**
     * Event values are lowercase snake_case and can differ from their field names. Code that
     * matches incoming names must compare against the values, not the field names.
     */
    public static final String NOTICE_SHOW = "notice_show";
    public static final String NOTICE_CLOSE = "notice_close";
    public static final String REGISTER = "register";
    public static final String LOGIN = "login";
    public static final String ACTIVATE = "activate";
    public static final String UPDATE_DETECTION = "update_detection";
    public static final String START_UPDATE = "start_update";
    public static final String UPDATE_YES = "update_yes";
    public static final String UPDATE_NONE = "update_none";
    public static final String FINISH_UPDATE = "finish_update";
    /**
     * Paired start and finish events, such as START_LAUNCH and FINISH_LAUNCH, are separate
     * strings. Nothing here links a pair, so a receiver that wants a duration has to match the two
     * itself.
     */
    public static final String START_LAUNCH = "start_launch";
    public static final String FINISH_LAUNCH = "finish_launch";
    public static final String UPDATE_DOWNLOAD = "update_download";
    public static final String UPDATE_DOWNLOAD_COMPLETE = "update_download_complete";
    public static final String ENTER_DUNGEON = "enter_dungeon";
    public static final String QUIT_DUNGEON = "quit_dungeon";
    public static final String LOGOUT = "logout";
    public static final String SELECT_SERVER = "select_server";
    public static final String LEVELUP = "levelup";
    public static final String VIP_LEVELUP = "vip_levelup";
    public static final String CLICK_ENTER = "click_enter";
    public static final String CLICK = "click";
    /**
     * Failure events end in "_fail" even when the field name says FAILED. For example,
     * RECHARGEFAILED holds "recharge_fail".
     */
    public static final String RECHARGEFAILED = "recharge_fail";
    public static final String RECHARGE = "recharge";
    public static final String DIAGNOSTIC = "diagnostic";
    public static final String LOGIN_FAILED = "login_fail";
    public static final String REAL_NAME_AUTHENTICATION = "real_name_authentication";
    public static final String REAL_NAME_AUTHENTICATION_FAILED = "real_name_authentication_fail";
    /**
     * The SDK_ events carry an "sdk_" prefix in their values, so they never equal the plain
     * activate, register and login events above.
     */
    public static final String SDK_ACTIVATE = "sdk_activate";
    public static final String SDK_REGISTER = "sdk_register";
    public static final String SDK_LOGIN = "sdk_login";
    public static final String SDK_LOGIN_FAILED = "sdk_login_fail";
    public static final String SDK_REGISTER_FAILED = "sdk_register_fail";
    /**
     * The four hw login values split by cache and no cache. Each of the two has a success value
     * and a "_fail" value.
     */
    public static final String SDK_LOGIN_HW_NO_CACHE = "sdk_login_hw_no_cache";
    public static final String SDK_LOGIN_HW_NO_CACHE_FAILED = "sdk_login_hw_no_cache_fail";
    public static final String SDK_LOGIN_HW_CACHE = "sdk_login_hw_cache";
    public static final String SDK_LOGIN_HW_CACHE_FAILED = "sdk_login_hw_cache_fail";
    public static final String SDK_LOGIN_NOTIFICATION = "sdk_login_notification";
    public static final String CANCELLATION = "cancellation";
    public static final String RENAME = "rename";
    public static final String CRASH = "crash";
    public static final String BIND = "bind";
    public static final String UNBIND = "unbind";
    public static final String START_LOADING = "start_loading";
    public static final String FINISH_LOADING = "finish_loading";
    public static final String DELIVERY = "delivery";
    public static final String GAME_PAUSE = "game_pause";
    public static final String GAME_RESUME = "game_resume";
    public static final String START_GAME_PAGE = "start_game_page";
    public static final String FINISH_ANIMATION = "finish_animation";
    public static final String START_ANIMATION = "start_animation";
    public static final String USER_ACTIVE = "user_active";
    public static final String SESSION = "session";
    public static final String UNLOCK_DAILY_ACTIVE = "unlock_daily_active"; // 解锁每日活跃
    public static final String TUTORIAL_BEGIN = "tutorial_begin"; // 开始新手
    public static final String TUTORIAL_COMPLETE = "tutorial_complete"; // 完成新手
    public static final String SDK_INITIALIZATION_COMPLETE = "sdk_initialization_complete"; // SDK初始化结束
    public static final String SDK_INITIALIZATION_BEGIN = "sdk_initialization_begin"; // SDK初始化开始
    public static final String NOTICE_LOADING = "notice_loading"; // 公告开始加载
    public static final String CURRENCY_CONSUME = "currency_consume"; // 游戏内货币消耗
    public static final String CURRENCY_PRODUCE = "currency_produce"; // 游戏内货币获取
    public static final String LIMIT_PACK_ARRIVAL = "limit_pack_arrival"; // 限时礼包弹出
    public static final String LIMIT_PACK_OPEN = "limit_pack_open"; // 限时礼包打开
    public static final String FORCED_UPDATE = "forced_update"; // 强制更新
    public static final String INITIATED_CHECKOUT = "initiated_checkout"; // 发起付款请求
    public static final String PRE_INITIATED_CHECKOUT = "pre_initiated_checkout"; // 准备发起付款请求

    /**
     * Unlike every value above, this one is camelCase with an "on" prefix. A check that expects
     * snake_case event names will not match it.
     */
    public static final String PASS_KEY_GAMECARD = "onPassKeyGameCard";

    /**
     * The public constructors here and in the nested classes do nothing. Every member is a static
     * constant, so instances carry no data.
     */
    public ActionEvent() {
    }

    /**
     * Parameter keys are camelCase strings, unlike the snake_case event names. Each field's value
     * is the exact key that a parameter map built with it will hold.
     */
    public static class Params {
        public static final String AMOUNTTYPE = "amountType";
        public static final String VIP = "vip";
        public static final String METHOD = "method";
        public static final String QUANTITY = "quantity";
        public static final String CHANNELZFID = "channelZfId";
        public static final String USERID = "userId";
        public static final String ROLEID = "roleId";
        public static final String SERVERID = "serverId";
        public static final String BUYPRODUCTID = "buyProductId";
        public static final String CHANNELUSERID = "channelUserId";
        public static final String GAMEZFID = "gameZfId";
        /**
         * The SDK prefix of the field name does not appear in the value: SDKZFID is "zfId".
         * GAMEZFID and CHANNELZFID, by contrast, keep their "game" and "channel" prefixes.
         */
        public static final String SDKZFID = "zfId";
        public static final String ZFMN = "zfMn";
        public static final String DUNGEONID = "dungeonId";
        public static final String ACCOUNT = "account";
        public static final String ACTION = "action";
        public static final String ROLENAME = "roleName";
        public static final String ROLELEVEL = "roleLevel";
        public static final String POWER = "power";
        public static final String SESSIONID = "sessionId";
        public static final String DUNGEONTYPE = "dungeonType";
        public static final String SERVERNAME = "serverName";
        public static final String CRASHLOGINFO = "crashLogInfo";
        public static final String CLICKPOSITION = "clickPosition";
        public static final String EVENTTIME = "eventTime";
        public static final String PHONE = "phone";
        public static final String COUPON = "coupon";
        public static final String ERRORCODE = "errorCode";
        public static final String ERRORMESSAGE = "errorMessage";
        public static final String POINTSTATE = "pointState";
        public static final String CURRENCYTYPE = "currencyType";
        public static final String ACTIVEDAILY = "activeDaily";
        public static final String ACTIVEVARIABLE = "activeVariable";
        public static final String MODULEID = "moduleId";
        public static final String MODULESECID = "moduleSecId";

        public Params() {
        }
    }

    /**
     * Short type codes whose values cannot be read from the field names, such as TYPE_CMGE holding
     * "GP".
     */
    public static class Type {
        public static final String TYPE_DEBUG = "DEBUG";
        public static final String TYPE_U8 = "U8";
        public static final String TYPE_CMGE = "GP";
        /**
         * TYPE_OVERSEA and TYPE_OVERSEAII both hold "OS", so equals cannot tell them apart. For
         * the same reason, a switch on strings cannot list both as case labels.
         */
        public static final String TYPE_OVERSEA = "OS";
        public static final String TYPE_OVERSEAII = "OS";

        public Type() {
        }
    }
}
