/*
 * Each onStartCommand replaces the running RunningCountDownTimer with a new one aimed at the
 * static handler, and onDestroy cancels it, so the ticks stop when the service stops.
 */
package com.norterex.bike.utils.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Ride clock: while the service runs, the handler set with setHandler gets one message per second.
 */
public class RunningService extends Service {

    private static Handler mHandler;
    private RunningCountDownTimer timer;

    public static void setHandler(Handler handler) {
        // The handler is static, so it must be set before the service starts; a later call takes
        // effect only on the next start.
        mHandler = handler;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start restarts the clock on the handler set last; the countdown is long enough
        // never to end while the service runs.
        if (timer != null) {
            timer.cancel();
        }
        timer = new RunningCountDownTimer(Long.MAX_VALUE / 2, 1000, mHandler);
        timer.start();
        // START_STICKY asks the system to recreate the service after it is killed, and that
        // restart uses whichever handler is set then.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
