/*
 * Writes all router log lines under one tag; info lines appear only after showLog(true), while
 * warnings and errors are always written.
 */
package com.sankuai.erp.component.router.api.util;

import android.util.Log;

/**
 * 路由的日志，debug时才输出info级别
 */
public final class RLog {
    private static final String TAG = "Router";

    private static boolean showLog = false;

    private RLog() {
    }

    public static void showLog(boolean show) {
        showLog = show;
    }

    public static void i(String msg) {
        if (showLog) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
