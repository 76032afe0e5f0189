/*
 * Counts down and reports to a Handler: each tick sends IN_RUNNING with the whole seconds left,
 * and the end sends END_RUNNING.
 */
package com.norterex.bike.utils.services;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 倒计时，通过Handler发送剩余秒数和结束消息
 */
public class RunningCountDownTimer extends CountDownTimer {

    /**
     * Static, so the handler passed to the most recently constructed timer receives the messages
     * of every instance.
     */
    private static Handler mHandler;
    public static final int IN_RUNNING = 1001;
    public static int END_RUNNING = 1002;

    public RunningCountDownTimer(long millisInFuture, long countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        mHandler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mHandler != null) {
            // Integer division truncates, so 2500 ms left is reported as 2.
            mHandler.obtainMessage(IN_RUNNING, millisUntilFinished / 1000).sendToTarget();
        }
    }

    @Override
    public void onFinish() {
        if (mHandler != null) {
            mHandler.obtainMessage(END_RUNNING, "finsh").sendToTarget();
        }
    }
}
