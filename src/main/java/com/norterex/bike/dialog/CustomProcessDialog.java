package com.norterex.bike.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProcessDialog {
    /**
     * Only the latest dialog is kept; dismiss cannot reach earlier ones.
     */
    private static ProgressDialog dialog;

    public static void show(Context context) {

        dialog = ProgressDialog.show(context, null, "正在加载......");

    }

    public static void dismiss() {

        if (null != dialog) {

            dialog.dismiss();
        }

    }
}
