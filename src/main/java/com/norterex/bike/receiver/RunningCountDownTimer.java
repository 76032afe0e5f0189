/*
 * Counts down and reports each tick and the finish to a Handler as messages: IN_RUNNING carries
 * the whole seconds left, and END_RUNNING marks the end.
 */
package com.norterex.bike.receiver;

import android.os.CountDownTimer;
import android.os.Handler;

public class RunningCountDownTimer extends CountDownTimer {
    /**
     * This field is static, so every instance posts to the handler passed to the most recently
     * built timer.
     */
    private static Handler mHandler;
    public static final int IN_RUNNING = 1001;
    public static int END_RUNNING = 1002;

    public RunningCountDownTimer(long millisInFuture, long countDownInterval,Handler handler) {
        super(millisInFuture, countDownInterval);
        this.mHandler = handler;
    }

    public void onFinish() {
        if (mHandler!=null){
           mHandler.obtainMessage(END_RUNNING,"finsh").sendToTarget();
        }
    }

    public void onTick(long millisUntilFinished) {
        if (mHandler != null) {
            mHandler.obtainMessage(IN_RUNNING, millisUntilFinished / 1000).sendToTarget();
        }
    }
}
