/*
 * Stores only the application context, so no activity is kept alive through the static field;
 * getContext returns null until init runs.
 */
package com.norterex.bike.utils;

import android.content.Context;

/**
 * Holds the application context for helpers that have none of their own.
 */
public class Utils {

    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
