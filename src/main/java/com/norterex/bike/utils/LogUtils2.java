/*
 * Static pass-throughs to android.util.Log at debug, info and error level; LogUtils extends this
 * class, so both names reach the same methods.
 */
package com.norterex.bike.utils;

import android.util.Log;

public class LogUtils2 {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
