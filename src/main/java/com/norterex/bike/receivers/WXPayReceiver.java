/*
 * Splits WeChat pay result broadcasts into success and failure calls on one listener.
 */
package com.norterex.bike.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * WeChat pay results, sent as a local broadcast with WeChat's int "errCode" (0 = paid) and
 * "errStr".
 */
public class WXPayReceiver extends BroadcastReceiver {

    private final IResultListener listener;

    public WXPayReceiver(Context context, IResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without errCode reads as -1, so it takes the onFail path.
        int errCode = intent.getIntExtra("errCode", -1);
        String errStr = intent.getStringExtra("errStr");
        if (errCode == 0) {
            // Both callbacks get the code as text, so success always passes "0". errStr is null
            // when the extra is absent.
            listener.onSucc(String.valueOf(errCode), errStr);
        } else {
            listener.onFail(String.valueOf(errCode), errStr);
        }
    }

    public interface IResultListener {
        void onSucc(String errCode, String errStr);

        void onFail(String errCode, String errStr);
    }
}
