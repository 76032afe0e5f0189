/*
 * Holds process-wide state in static fields: the current login, device manufacturer and release
 * strings, foundation data, the last scanned bike number and the Application instance itself.
 * Setters store values as given, while the manufacturer and release getters return them
 * URL-encoded as UTF-8, or an empty string when unset. onCreate sets the instance and starts
 * JPush, SPHelper, Utils and the crash helper only outside LeakCanary's analyzer process.
 * attachBaseContext installs MultiDex before any of that.
 */
package com.norterex.bike;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.norterex.bike.model.FoundationData;
import com.norterex.bike.model.User.LoginInfo;
import com.norterex.bike.utils.Utils;
import com.norterex.bike.utils.helper.CrashHelper;
import com.norterex.bike.utils.helper.SPHelper;
import com.squareup.leakcanary.LeakCanary;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BaseApplication extends Application {

    /**
     * Null while logged out; App.reLogin sets it back to null.
     */
    private static LoginInfo loginInfo;
    private static String manufacturer;  //厂商
    private static String releaseVer;   //版本
    private static FoundationData foundationData;
    /**
     * Set in onCreate, but only outside LeakCanary's analyzer process; in that process it stays
     * null.
     */
    private static BaseApplication mInstance = null;

    private static String scanBikeNo;

    public static LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public static void setLoginInfo(LoginInfo loginInfo) {
        BaseApplication.loginInfo = loginInfo;
    }

    public static String getManufacturer() {
        try {
            // Null and "" both give ""; other values are encoded, e.g. "abc def" becomes
            // "abc+def".
            return manufacturer == null || "".equals(manufacturer) ?
                    "" :
                    URLEncoder.encode(manufacturer, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a required charset in Java, so this path only falls through to "" in
            // theory.
            e.printStackTrace();
        }

        return "";
    }

    public static void setManufacturer(String manufacturer) {
        BaseApplication.manufacturer = manufacturer;
    }

    public static String getReleaseVer() {
        try {
            // Same encoding rule as getManufacturer().
            return releaseVer == null || "".equals(releaseVer) ?
                    "" :
                    URLEncoder.encode(releaseVer, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static void setReleaseVer(String releaseVer) {
        BaseApplication.releaseVer = releaseVer;
    }

    public static FoundationData getFoundationData() {
        return foundationData;
    }

    public static void setFoundationData(FoundationData foundationData) {
        BaseApplication.foundationData = foundationData;
    }

    public static BaseApplication getmInstance() {
        return mInstance;
    }

    public static void setmInstance(BaseApplication mInstance) {
        BaseApplication.mInstance = mInstance;
    }

    public static String getScanBikeNo() {
        return scanBikeNo;
    }

    public static void setScanBikeNo(String scanBikeNo) {
        BaseApplication.scanBikeNo = scanBikeNo;
    }

    /**
     * Returns the same object as getmInstance(), typed as Context; null before onCreate and in the
     * analyzer process.
     */
    public static Context getAppInstance() {
        return mInstance;
    }

    public static Resources getAppResources() {
        // Throws NullPointerException while mInstance is unset.
        return mInstance.getResources();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // In LeakCanary's analyzer process everything below is skipped.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this);
            mInstance = this;

            JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
            JPushInterface.init(this);     		// 初始化 JPush
            // The preferences helper is ready before App.onCreate continues and before reLogin
            // removes stored values.
            SPHelper.init(this);    // initialize Preferernce Helper  初始化SPHelper类
            Utils.init(this);
            CrashHelper.getInstance().init();
        }

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can load during startup.
        MultiDex.install(this);
    }
}
