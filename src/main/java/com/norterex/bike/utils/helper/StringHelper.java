/*
 * Small string checks and formatters; the formatters use the default locale.
 */
package com.norterex.bike.utils.helper;

import java.util.Locale;

public class StringHelper {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isPhone(String text) {
        // matches needs the whole text to fit, so surrounding spaces or a leading country code
        // give false.
        return text != null && text.matches("^1[0-9]{10}$");
    }

    /**
     * Seconds as "HH:mm:ss", e.g. 95 gives "00:01:35".
     */
    public static String formatTimeString(int seconds) {
        // Hours are not capped at 24; e.g. 90000 gives "25:00:00".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Two decimals, e.g. 12.5 gives "12.50".
     */
    public static String formatDouble(double value) {
        // In some locales the decimal mark is a comma, e.g. "12,50".
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
