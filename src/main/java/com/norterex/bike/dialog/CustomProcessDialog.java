package com.norterex.bike.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProcessDialog {
    /**
     * Only the latest dialog is kept; show dismisses the earlier one first.
     */
    private static ProgressDialog dialog;

    public static void show(Context context) {

        dismiss();
        dialog = ProgressDialog.show(context, null, "正在加载......");

    }

    public static void dismiss() {

        // A dialog whose screen was destroyed (turned, for example) went with its window; dismissing
        // it would throw.
        if (null != dialog && dialog.getWindow().getDecorView().getParent() != null) {

            dialog.dismiss();
        }

    }
}
