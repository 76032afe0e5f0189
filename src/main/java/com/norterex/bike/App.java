/*
 * Keeps the app's global session state and gates screens on it: static helpers read the login held
 * in BaseApplication to decide whether a user is logged in, has paid a deposit and is certified,
 * and they start the matching screen for result when a step is missing. The three verify methods
 * chain, each calling the previous one first, so at most one screen opens per call. onCreate runs
 * the base setup, then restores the saved login and fetches foundation data. Logout clears the
 * stored and in-memory login, sends a local broadcast and clears the push alias through a static
 * Handler, whose callback retries later on one error code.
 */
package com.norterex.bike;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.norterex.bike.activity.user.CertificationActivity;
import com.norterex.bike.activity.user.LoginActivity;
import com.norterex.bike.activity.wallet.UseModeActivity;
import com.norterex.bike.api.CommonService;
import com.norterex.bike.api.UserService;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.FoundationData;
import com.norterex.bike.model.User.UserInfo;
import com.norterex.bike.utils.helper.SPHelper;
import com.norterex.bike.utils.helper.StringHelper;
import com.norterex.bike.utils.net.RxTransformers;
import com.squareup.leakcanary.LeakCanary;

import java.util.Set;

import org.litepal.LitePal;

public class App extends BaseApplication {

    public static int runningTimeCount = 0;

    /**
     * Value of Message.what that mHandler treats as a request to set the push alias.
     */
    private static final int MSG_SET_ALIAS = 1001;
    public static String currentOrderNumber = "";
    /**
     * Boxed Double, so it is null until set; unboxing the result of getLat or getLng into a double
     * before a fix is stored throws NullPointerException.
     */
    public static Double lat;
    public static Double lng;
    public static long openLockTime = 0L;

    public static Double getLat() {
        return lat;
    }

    public static void setLat(Double lat) {
        App.lat = lat;
    }

    public static Double getLng() {
        return lng;
    }

    public static void setLng(Double lng) {
        App.lng = lng;
    }


    /**
     * 获取当前登录用户id
     */
    public static String getCurrentUserId() {
        // Returns "0" when nothing is logged in. Unlike isValidLogin it doesn't check
        // getValidUserId(), so a stored user with a non-positive valid id still gives its id.
        if (getLoginInfo() != null && getLoginInfo().getUser() != null) {
            return getLoginInfo().getUser().getId();
        }

        return "0";
    }

    /**
     * 获取当前登录用户的UserInfo对象
     */
    @Nullable
    public static UserInfo getCurrentUser() {
        // Null whenever isValidLogin fails, so callers must check first; the verify methods do
        // this by short-circuiting.
        if (isValidLogin()) {
            return getLoginInfo().getUser();
        }

        return null;
    }

    /**
     * 验证用户是否登录
     */
    public static boolean verifyLogin(Context context, AppCompatActivity activity) {
        // -1 means no extraCode is sent to the login screen.
        return verifyLogin(context, activity, -1);
    }

    /**
     * 验证用户是否登录
     */
    public static boolean verifyLogin(Context context, AppCompatActivity activity, int extraCode) {
        // The Intent is built from context but launched from activity, which gets the login result
        // in onActivityResult under BIKE_OF_LOGIN_CODE.
        if (!isValidLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("startMode", 1);
            // Only positive codes are forwarded, so 0 or the default -1 leave the extra off.
            if (extraCode > 0) {
                intent.putExtra("extraCode", extraCode);
            }
            activity.startActivityForResult(intent, Constants.ActivityCode.BIKE_OF_LOGIN_CODE);
            return false;
        }
        return true;
    }

    /**
     * 验证用户是否交押金
     */
    public static boolean verifyDeposit(Context context, AppCompatActivity activity) {
        // getCurrentUser() is only reached when verifyLogin returned true, so it is non-null here.
        // Deposit states 2 and 4 pass; any other, say 1, sends the user to UseModeActivity with
        // request code 4099.
        if (!verifyLogin(context, activity) || (getCurrentUser().getDeposit() != 2 && getCurrentUser().getDeposit() != 4)) {
            // When login failed, verifyLogin has already opened LoginActivity, so no second screen
            // is started.
            if (isValidLogin()) {
                Intent intent = new Intent(activity, UseModeActivity.class);
                activity.startActivityForResult(intent, 4099);
            }
            return false;
        }
        return true;
    }

    /**
     * 验证用户是否认证
     */
    public static boolean verifyIdentity(Context context, AppCompatActivity activity) {
        // Checks run in the order login, deposit, certification, and certification must equal 3 to
        // pass.
        if (!verifyDeposit(context, activity) || getCurrentUser().getCertification() != 3) {

            // Opens CertificationActivity (request 4100) only when login and deposit both pass; if
            // either failed, the earlier check has already started its own screen.
            if (isValidLogin() && (getCurrentUser().getDeposit() == 2 || getCurrentUser().getDeposit() == 4)) {
                Intent intent = new Intent(activity, CertificationActivity.class);
                activity.startActivityForResult(intent, 4100);
            }
            return false;
        }
        return true;
    }

    /**
     * 是否登陆
     */
    public static boolean isValidLogin() {
        // A login counts only if the user's valid id is positive; a stored LoginInfo whose user
        // has id 0 is treated as logged out.
        if (null != getLoginInfo() && null != getLoginInfo().getUser() && getLoginInfo().getUser().getValidUserId() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Description：获取当前登录用户sessionkey
     *
     * @return String
     */
    public static String getCurrentSessionKey() {
        return getCurrentSessionKey(false);
    }

    /**
     * Description：获取当前登录用户sessionkey
     *
     * @return String
     * @param isCommonSessionKey 是否将用户sessionKey转换为公用sessionKey
     */
    public static String getCurrentSessionKey(boolean isCommonSessionKey) {
        String rsKey = "";
        // Falls back to the common key when the caller asks for it, when nothing is logged in, or
        // when the stored session key is null or empty; e.g. (false, a login with an empty
        // sessionkey) returns the common key.
        if (isCommonSessionKey || null == getLoginInfo()) {
            rsKey = "YOUR_COMMON_SESSION_KEY";
        } else {
            rsKey = getLoginInfo().getSessionkey();
            if (StringHelper.isNullOrEmpty(rsKey)) {
                rsKey = "YOUR_COMMON_SESSION_KEY";
            }
        }
        return rsKey;
    }

    @Override
    public void onCreate() {
        // Outside LeakCanary's analyzer process, super.onCreate() runs BaseApplication's setup
        // first (instance, JPush, SPHelper, Utils, crash helper) before the steps below.
        super.onCreate();
        LitePal.initialize(this);
        ButterKnife.setDebug(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 解决 Android 7.0 调用 系统相机/裁剪 Uri访问异常的问题
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // The builder has no rules set, so the VM policy installed here enforces none of
            // StrictMode's VM checks.
            StrictMode.setVmPolicy(builder.build());
        }
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this);
        }
        // Restores the saved login and loads the base data (links and share texts).
        UserService.getInstance().getCurrentLoginInfo();
        // Errors are swallowed, so foundationData stays null until a request succeeds, and readers
        // of getFoundationData() must allow for null.
        CommonService.getInstance().serviceProvider.getFoundationData(0, 0)
                .compose(RxTransformers.<FoundationData>common_trans())
                .subscribe(BaseApplication::setFoundationData, throwable -> { });

    }

    public static void reLogin(Context mContext, String message){
        // Clears the persisted login first and then the in-memory copy, so isValidLogin() is false
        // afterwards.
        SPHelper.remove("login_info");
        setLoginInfo(null);

        // This is a local broadcast, seen only by receivers registered with LocalBroadcastManager
        // for the "logout" action; userId "-1" marks that no user is logged in.
        Intent logoutIntent = new Intent("logout");
        logoutIntent.putExtra("userId", "-1");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(logoutIntent);

        // Clears the push alias by setting it to an empty string.
        setJPushAlias();

    }

    public static void setJPushAlias() {
        // Always sends the empty alias, and queues it on mHandler instead of calling JPush
        // directly, so the first attempt and any delayed retry from mAliasCallback take the same
        // path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, ""));
    }

    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 is success and needs nothing, 6002 re-queues the same alias after 1000 * 60 =
            // 60000 ms, and every other code gets no retry.
            switch (code) {
                case 0:
                    break;
                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    String logs = "Failed with errorCode = " + code;
                    break;
            }
        }

    };

    /**
     * mAliasCallback reads mHandler only when a result arrives, so declaring the callback first
     * does no harm.
     */
    private static final Handler mHandler  = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(App.getAppInstance(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;
            }
        }
    };
}
