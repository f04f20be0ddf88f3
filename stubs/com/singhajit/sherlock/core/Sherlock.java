package com.singhajit.sherlock.core;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Sherlock crash recorder, which no registry serves here. It records an uncaught
 * exception in the log, with its stack trace, and hands it on to the handler that was there
 * before.
 */
public class Sherlock {

    /**
     * The library saves each crash and posts a notification for viewing it; this stub only logs
     * it.
     */
    public static void init(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("Sherlock", "crash in thread " + thread.getName(), e);
                if (previous != null)
                    previous.uncaughtException(thread, e);
            }
        });
    }
}
