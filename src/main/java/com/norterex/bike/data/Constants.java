/*
 * Collects static final values for the client: a base URL, a long run of endpoint names, and four
 * nested groups holding a message string, a numeric code, preference keys and action names. Every
 * field is a static final String or int set from a literal, so each is a compile-time constant
 * that Java inlines into the classes that read it; changing one means recompiling those callers
 * too.
 */
package com.norterex.bike.data;

public class Constants {
    /**
     * Ends with a slash, so under standard relative URL resolution an endpoint name such as
     * userLogin is appended after the last path segment instead of replacing it.
     */
    public static final String BASE_URL = "https://mapi.rental.example/API/APP/";

    /**
     * Each endpoint value is a bare name with no leading slash, which keeps it relative to
     * BASE_URL; the spelling is a plain literal and nothing here checks it.
     */
    public static final String LOGIN = "userLogin";
    public static final String GET_CODE = "mobileCheckCodeGet";
    public static final String BASE_DATA_GET = "baseDataGet";
    public static final String USER_INFO_GET = "userInfoGet";
    public static final String USER_INFO_MODIFY = "userInfoModify";
    public static final String USER_HEAD_IMAGE_UPLOAD = "userHeadImageUpload";
    public static final String AROUND_BIKE_GET = "aroundBikeGet";

    public static final String USER_RECHARGE = "userRecharge";

    public static final String USER_TRAVEL_GET = "userTravelGet";
    public static final String USER_TEMP_STOP_BIKE = "userTempStopBike";
    public static final String USER_LOCK_BIKE = "userLockBike";
    public static final String USER_UNLOCK_BIKE = "userUnlockBike";

    public static final String USER_CYCLING_INFO_GET = "userCyclingInfoGet";
    public static final String USER_TRAVEL_CONTINUE = "userTravelContinue";
    public static final String USER_TRAVEL_FINISH = "userTravelFinish";
    public static final String USER_TRAVEL_REPORT = "userTravelReport";

    /**
     * The field names use BLUETOOL while the values read blueToothUnlock and
     * blueToothUnlockReport, so search by value when tracing these calls.
     */
    public static final String BLUETOOL_UNLOCK = "blueToothUnlock";
    public static final String BLUETOOL_UNLOCK_REPORT = "blueToothUnlockReport";

    public static final String NOTICE_LIST_GET = "noticeListGet";
    public static final String USER_MESSAGE_GET = "userMessageGet";
    public static final String USER_MESSAGE_UPDATE = "userMessageUpdate";
    public static final String USER_MESSAGE_DEL = "userMessageDel";

    public static final String BIKE_TROUBLE_REPORT = "bikeTroubleReport";
    public static final String PARK_PHOTO_UPLOAD = "parkPhotoUpload";

    public static final String USER_CERTIFICATION = "userCertification";
    public static final String USER_HEALTH_CODE_DATA_GET = "userHealthCodeDataGet";
    public static final String USER_HEALTH_CODE_INFO_MODIFY = "userHealthCodeInfoModify";

    public static final String USER_EXCHANGE_BIKE_CANCEL = "userExchangeBikeCancel";
    public static final String USER_EXCHANGE_BIKE = "userExchangeBike";
    public static final String USER_LOGOUT = "userLogout";
    public static final String USER_RETURN_DEPOSIT = "userReturnDeposit";
    public static final String BIKE_ORDER = "bikeOrder";
    public static final String USER_FIND_BELL = "userFindBell";
    public static final String BIKE_ORDER_CANCEL = "bikeOrderCancel";
    public static final String PAY_TYPE_GET = "payTypeGet";

    public static final String USER_BIKE_COUPON_GET = "userBikeCouponGet";
    public static final String USER_INVITE_AWARD_GET = "userInviteAwardGet";
    public static final String USER_WALLET_DETAIL_GET = "userWalletDetailGet";
    public static final String USER_CREDIT_HISTORY_GET = "userCreditHistoryGet";
    public static final String USER_NEGATIVE_RECORD_GET = "userNegativeRecordGet";
    public static final String USER_COUPON_CODE_ADD = "userCouponCodeAdd";
    /**
     * Unlike its neighbours, this holds a lowercase key rather than a camelCase endpoint name.
     */
    public static final String ACT_ID = "actid";
    public static final String OLD_MOBILE_CHECK = "oldMobileCheck";
    public static final String NEW_MOBILE_BIND = "newMobileBind";
    public static final String CHECK_CODE_CREATE = "checkCodeCreate";
    public static final String APP_VERSION_CHECK = "appVersionCheck";
    public static final String DEPOSIT_INFO_GET = "depositInfoGet";

    /**
     * The nested groups are static, so their members are reached as Constants.Message.RE_LOGIN and
     * so on without any instance.
     */
    public static class Message {
        public static final String RE_LOGIN = "请重新登录";
    }

    public static class Code {
        /**
         * A negative int literal; as a compile-time constant it can serve as a switch case label.
         */
        public static final int LOGOUT = -102;
    }

    public static class Preferences {
        /**
         * Key strings only; this class holds no stored values.
         */
        public static final String DEPOSIT = "deposit";
        public static final String AMOUNT = "amount";
    }

    public static class Action {
        /**
         * Action values are lowercase with underscores, a different style from the endpoint names
         * above.
         */
        public static final String CHANGE_BIKE = "change_bike";
        public static final String MODIFY_PHONE = "modify_phone";
        public static final String LOGIN = "login";
        public static final String LOGOUT = "logout";
    }
}
