/*
 * Static access to the default SharedPreferences, read as strings and written as strings or
 * booleans.
 */
package com.norterex.bike.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences; init must run before any other call.
 */
public class SPHelper {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Calling init again only replaces the stored preferences object.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * "" when the key is not set.
     */
    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static void put(String key, String value) {
        // apply writes to disk in the background, and a getString right after already sees the new
        // value in memory.
        preferences.edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
