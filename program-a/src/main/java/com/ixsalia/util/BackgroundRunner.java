/*
 * Runs posted tasks one at a time, in posting order, on a single background thread that is created
 * on the first post and then reused.
 */
package com.ixsalia.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 后台运行task
 *
 */
public class BackgroundRunner {

    private Handler handler;
    private Looper looper;

    /**
     * @param runnable 需要在后台运行的task
     */
    public void post(Runnable runnable) {
        // The thread, looper and handler are created lazily on the first post; nothing here quits
        // the looper.
        if (null == handler) {
            HandlerThread mHandlerThread = new HandlerThread("[" + BackgroundRunner.class + "]");
            mHandlerThread.start();
            looper = mHandlerThread.getLooper();
            handler = new Handler(looper);
        }
        handler.post(runnable);
    }
}
