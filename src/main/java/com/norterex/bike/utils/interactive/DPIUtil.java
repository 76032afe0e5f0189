/*
 * Reads DisplayMetrics from Utils' context on every call, and converts dp to whole pixels by
 * rounding to the nearest one.
 */
package com.norterex.bike.utils.interactive;

import android.content.Context;
import android.util.DisplayMetrics;

import com.norterex.bike.utils.Utils;

/**
 * Screen sizes from the application context, so it also works in View field initialisers.
 */
public class DPIUtil {

    private static DisplayMetrics metrics() {
        return Utils.getContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds the value; e.g. 5 dp at density 1.5 gives 7.5 +
        // 0.5 = 8 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }

    public static int percentHeight(float percent) {
        // percent is a fraction; e.g. 0.3 of 1920 gives 576.
        return (int) (getHeight() * percent);
    }

    /**
     * Screen y of the window content (below the status bar) plus dp.
     */
    public static int getOffsetY(Context context, int dp) {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimen by name; when it is absent the id is 0,
        // and only the dp offset is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight + dip2px(dp);
    }
}
