/*
 * Needs Utils.init to have stored the context first; each call makes a new Toast, so rapid calls
 * queue up.
 */
package com.norterex.bike.utils.helper;

import android.widget.Toast;

import com.norterex.bike.utils.Utils;

/**
 * Short toasts on the application context, so they can be shown without an activity.
 */
public class ToastHelper {

    public static void show(String text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
