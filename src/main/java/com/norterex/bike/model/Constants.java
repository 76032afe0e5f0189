/*
 * Central registry of shared constants with no methods: string keys for settings and extras,
 * broadcast action names, server result codes, event names, request codes for activity results,
 * and small integer enumerations for bike state, date ranges and goal lists. Nested static classes
 * group related values, so callers write Constants.ActivityCode.X or Constants.BikeState.Y. Every
 * value is a compile-time constant. The int values can therefore serve as switch case labels, and
 * code compiled against an old value keeps that value until it is recompiled.
 */
package com.norterex.bike.model;

public class Constants {

    public static final String OAUTH_WEIXIN_APP_ID = "YOUR_WX_APP_ID";
    public static final String OAUTH_WEIXIN_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static final String OAUTH_QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static final String OAUTH_WEIBO_APP_ID = "YOUR_WEIBO_APP_ID";
    public static final String OAUTH_WEIBO_REDIRECT_URL = "http://www.sina.com";
    /**
     * The scope is one comma-separated string built by concatenation. Every piece except the last
     * must keep its trailing comma, or two scope names run together.
     */
    public static final String OAUTH_WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    /**
     * 微信商户号
     */
    public static final String MCH_ID = "YOUR_WX_MCH_ID";
    /**
     * 微信支付的APPID
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * 微信支付的接口KEY
     */
    public static final String API_KEY = "YOUR_WX_PAY_API_KEY";

    /**
     * 平台分享
     */
    public static final String APP_SHARE_KEY = "YOUR_SHARE_APP_KEY";

    /**
     * Each SETTING_* value is a lookup key. Changing the string, rather than the constant's name,
     * makes lookups miss anything stored under the old string.
     */
    public static final String SETTING_NICK_NAME = "nick_name";// 用户昵称

    public static final String SETTING_REAL_NAME = "real_name";// 用户真实姓名

    public static final String SETTING_HEAD_IMG = "head_img";// 用户头像

    public static final String SETTING_UID = "uid";// 用户id

    public static final String SETTING_SESSION_KEY = "sessionKey";// SessionKey

    public static final String SETTING_MOBILE = "mobile_phone";// 电话号码

    public static final String SETTING_CERTIFICATION_STATUS = "certification_status"; // 认证状态

    // 基础登录信息
    public static final String SETTING_LOGIN_INFO = "login_info";

    // 手机信息
    public static final String SETTING_NAME = "health_v2";// 数据文件名称

    public static final String SETTING_FOUNDATION_DATA = "foundation_data";// FoundationData类的Json数据

    public static final String SETTING_HASHCODE = "hashcode"; // hashcode
    public static final String SETTING_MODEL = "model";// 手机品牌和型号
    public static final String SETTING_RELEASE = "release";// Android系统版本号
    public static final String SETTING_MANUFACTURER = "manufacturer";// 手机制造商
    public static final String SETTING_NETWORK_STATUS = "network";// 网络状态

    public static final String SETTING_JPUSH_GOT = "jpush_got"; // 存放JPush生成的UID
    public static final String SETTING_NOTICE_CLICK = "noticeClick"; // 系统通知点击状态

    public static final String SETTING_LOCATION = "location"; // 存放定位详细信息

    public static final String SETTING_LONGITUDE = "longitude"; // 存放定位经度
    public static final String SETTING_LATITUDE = "latitude"; // 存放定位纬度
    public static final String SETTING_LOCATION_ITEMS = "loc_detail_items"; // 存放有关地址的一些信息

    public static final String SETTING_WELCOME_IMG_CACHE = "imgCache";// 是否缓存欢迎页面广告
    public static final String SETTING_WELCOME_DISPLAY = "welcomeDisplay";//是否显示过欢迎页
    /**
     * These broadcast action strings carry the app package as a prefix, which keeps them apart
     * from other apps' actions. Sender and receiver must use the same constant for a broadcast to
     * match.
     */
    public static final String BOARDCAST_FLAG_LOC = "com.norterex.bike.utils.services.loc";
    public static final String BOARDCAST_FLAG_USER_AUTH = "com.norterex.bike.utils.user.auth";
    public static final String BOARDCAST_FLAG_WX_LOGIN = "com.norterex.bike.utils.login.wx";
    public static final String BOARDCAST_FLAG_WX_SHARE = "com.norterex.bike.utils.share.wx";
    public static final String BOARDCAST_FLAG_WX_PAY = "com.norterex.bike.utils.pay.wx";
    public static final String BOARDCAT_FLAG_PUSH_SIGNAL = "com.norterex.bike.utils.push.signal";
    public static final String OAUTH_WX_LOGIN_CODE = "wx_login_code";

    /**
     * Integer result codes. RespInfo keeps its code field as a String and its SUCCESS_CODE as
     * "200", so comparing a response code with Code.SUCC needs a conversion first; an equals
     * between the String and the int is always false.
     */
    public static class Code {
        public static final int SUCC = 200;
        /**
         * 多点登录,系统注销
         */
        public static final int LOGOUT = -102;
    }

    /**
     * Event names for ride and account changes. Action.LOGOUT is the String "logout" while
     * Code.LOGOUT is the int -102, so each must be qualified by its nested class.
     */
    public static class Action {
        /**
         * 解锁成功
         */
        public static final String UNLOCK = "unlock";

        /**
         * 暂停成功
         */
        public static final String STOP = "stop";

        /**
         * 骑行中,计时器方法
         */
        public static final String RIDE_TIMER = "ride_timer";

        /**
         * 换车成功
         */
        public static final String CHANGE_BIKE = "change_bike";

        /**
         * 换车完成
         */
        public static final String CHANGE_BIKE_FINISH = "change_bike_finish";

        /**
         * 骑行继续
         */
        public static final String RIDE_CONTINUE = "ride_continue";

        /**
         * 骑行结束
         */
        public static final String RIDE_FINISH = "ride_finish";
        /**
         * 修改手机号码
         */
        public static final String MODIFY_PHONE = "modify_phone";
        /**
         * 登录成功
         */
        public static final String LOGIN = "login";

        /**
         * 登出
         */
        public static final String LOGOUT = "logout";
    }

    /**
     * WebView标题栏标题
     */
    public static final String WV_CONTENT_TITLE = "wv_content_title";
    /**
     * WebView要加载的URL
     */
    public static final String WV_CONTENT_URL = "wv_content_url";

    /**
     * 支付相关的内容
     */
    public static final String PAY_RESULT = "pay_result";

    /**
     * Both strings share the prefix "pay_", so only a full equals comparison tells them apart.
     */
    public static final String PAY_RESULT_OK = "pay_ok";
    public static final String PAY_RESULT_NO = "pay_no";

    public static final String REG_RET_CONTENT = "regResult";

    /**
     * 二维码扫描结果相关的数据结构
     */
    public static final String RESULT_QR_CODE = "qr_code";//存放扫描后的 BIKE_ID
    public static final String RESULT_QR_DESC = "qr_desc";//存放扫描后的编码描述
    public static final String RESULT_QR_BITMAP = "qr_bmp";//存放二维码生成

    /**
     * 注册所有的Activity Code ID
     */
    public static class ActivityCode {


        /**
         * 一般code ID ：0x1XXX (XXX为index)
         */

        public static final int QR_OF_SCAN_CODE = 0x1201;

        /*手动输入车辆ID*/
        public static final int SCAN_BIKE_NO = 0x1202;

        /**
         * 登录的P_ID
         */
        public static final int BIKE_OF_LOGIN_CODE = 0x1001;
        /**
         * 押金支付的P_ID
         */
         public static final int BIKE_OF_DEPOSIT_CODE = 0x1002;
        /**
         * 押金模式选择的P_ID
         */
         public static final int BIKE_OF_DEPOSIT_MODE_CODE = 0x1003;
        /**
         * 提交认证的P_ID
         */
         public static final int BIKE_OF_CERTIFICATION_CODE = 0x1004;
        /**
         * 语音报锁的code
         */
        public static final int BIKE_OF_HANDUNLOCK_CODE = 0x1005;
        /**
         * 查找附近
         */
        public static final int FIND_OF_PARTAL_CODE = 0x1401;
        public static final int HEALTH_OF_MODIFY_CODE = 0x1301;
        /**
         * 点击身体信息的保存按钮 返回HealthFragment
         */
        public static final int HEALTH_OF_PARTAL_CODE = 0x1302;
        /**
         * 点击设置体重的按钮获得相应状态码
         */
        public static final int HEALTH_OF_SET_WEIGHT_CODE = 0x1303;
        /**
         * 点击设置运动目标按钮
         */
        public static final int HEALTH_OF_SET_SPOERT_TARGET = 0x1304;
        /**
         * 点击启动设置
         */
        public static final int USER_OF_SETTING_CODE = 0x1103;
        /**
         * 点击信息详情设置
         */
        public static final int USER_OF_INFOSETTING_CODE = 0x1101;
        /**
         * 点击进入使用说明
         */
        public static final int USER_OF_GUIDE_CODE = 0x1104;
        /**
         * 点击进入网页
         */
        public static final int USER_OF_WEBVIEW_CODE = 0x1102;
        /**
         * 点击进入我的优惠券
         */
        public static final int USER_OF_MYCOUPON_CODE = 0x1105;
        /**
         * 点击进入我的钱包
         */
        public static final int USER_OF_WALLET_CODE = 0x1106;
        /**
         * 点击进入我的行程
         */
        public static final int USER_OF_TRAVEL_CODE = 0x1107;
        /**
         * 点击进入积分规则
         */
        public static final int USER_OF_SCORE_CODE = 0x1108;
        /**
         * 点击进入邀请好友
         */
        public static final int USER_OF_INVITE_CODE = 0x1109;
        /**
         * 点击停车详情
         */
        public static final int BIKE_OF_TRAVELDETAIL_CODE = 0x1007;
        /**
         * 点击充值规则
         */
        public static final int USER_OF_RECHARGE_CODE = 0x1110;
        /**
         * 点击开锁失败
         */
        public static final int USER_OF_UNLOCKERR_CODE = 0x1111;
        /**
         * 故障上报
         */
        public static final int USER_OF_ERRREPORT_CODE = 0x1112;
        /**
         * 违停上报
         */
        public static final int USER_OF_PARKREPORT_CODE = 0x1113;
        /**
         * 开锁进度
         */
        public static final int BIKE_OF_UNLOCKPROGRESS_CODE = 0x1006;
        /**
         * 点击进入邀请记录
         */
        public static final int USER_OF_INVITE_RECORD = 0x1114;
        /**
         * 点击退还押金
         */
        public static final int USER_OF_REFUND_DEPOSIT = 0x1115;
        /**
         * 结算时锁车失败
         */
        public static final int LOCK_SETTLE_ERROR = 0x1501;
    }

    /**
     * Unlike GoalList, these targets are identified by String keys, not ints, so the two sets
     * cannot be compared directly.
     */
    public static class SportTargetType {
        public static final String TARGET_OF_KACL = "sport_target_kcal"; // 卡路里（千卡）

        public static final String TARGET_OF_RIDE = "sport_target_ride"; // 骑行（千米）

        public static final String TARGET_OF_RUN = "sport_target_run";    // 跑步（千米）

        public static final String TARGET_OF_WALK = "sport_target_walk";   // 步行（千米）
    }

    /**
     * States are numbered 0 to 5 without gaps. As plain ints, nothing stops a caller from passing
     * 6 or -1, and a switch over them reaches its default branch for any such value.
     */
    public static class BikeState {
        public static final int IDLE = 0; // 空闲/解锁提示

        public static final int PREPARE_ORDER = 1; // 开始用车/选择用车券

        public static final int RIDING = 2; // 骑行中

        public static final int STOP = 3; // 暂停用车

        public static final int CHANGE = 4; // 换车完成

        public static final int DISABLED = 5; // 停止服务
    }

    public static class OrderInfo {
        public static final String ORDERNO = "pay_order_no";
        public static final String SERVICETYPE = "pay_service_type";
    }

    /**
     * Period types are numbered 1 to 4 in order of growing length, from day to year; 0 is not a
     * defined type.
     */
    public static class DateSegmentedGroup {
        public static final int TYPE_OF_DAY = 1;

        public static final int TYPE_OF_WEEK = 2;

        public static final int TYPE_OF_MONTH = 3;

        public static final int TYPE_OF_YEAR = 4;
    }

    /**
     * Mixes two kinds of value: three String keys and four int types numbered 1 to 4. The int
     * order (ride, walk, run, target) differs from the listing order in SportTargetType, so map
     * between the two by name, not by position.
     */
    public static class GoalList {
        public static final String TYPE_OF_LIST = "type_of_sport_goal_list";
        public static final String LIST_START_TIME = "goal_list_start_time"; // 列表的起始时间
        public static final String LIST_END_TIME = "goal_list_end_time"; // 列表的结束时间
        public static final int TYPE_OF_RIDE = 1;
        public static final int TYPE_OF_WALK = 2;
        public static final int TYPE_OF_RUN = 3;
        public static final int TYPE_OF_TARGET = 4;
    }

    public static class WeightSet {
        public static final String WEIGHT_OF_CURRENT = "weight_of_current"; // 当前体重

        public static final String WEIGHT_OF_TARGET = "weight_of_target"; // 目标体重
    }

    public static class StepUpload{
        public static final String UploadStepData = "upload_step_data_string"; // 以json格式存储的待上传步数数据

    }
}
