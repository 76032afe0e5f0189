/*
 * A single shared instance installs itself as the default uncaught-exception handler and remembers
 * the handler it replaced. On each crash it logs the throwable with the thread name, then passes
 * it to that earlier handler.
 */
package com.norterex.bike.utils.helper;

import android.util.Log;

/**
 * Logs uncaught exceptions, then hands them to the handler that was installed before.
 */
public class CrashHelper implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CrashHelper.class.getSimpleName();
    private static final CrashHelper INSTANCE = new CrashHelper();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init must not make this handler its own predecessor.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in thread " + thread.getName(), throwable);
        // With no earlier handler, the exception is only logged, and nothing here ends the
        // process.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
