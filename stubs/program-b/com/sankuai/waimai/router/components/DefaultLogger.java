// Stand-in for the URI router's default logger: writes to logcat; errors are rethrown while debugging.
package com.sankuai.waimai.router.components;

import android.util.Log;

import com.sankuai.waimai.router.core.Debugger;

public class DefaultLogger implements Debugger.Logger {
    private static final String TAG = "WMRouter";

    private static String format(String msg, Object... args) {
        try {
            return args == null || args.length == 0 ? msg : String.format(msg, args);
        } catch (Exception e) {
            return msg;
        }
    }

    @Override
    public void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    @Override
    public void i(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    @Override
    public void w(String msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    @Override
    public void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    @Override
    public void handleError(Throwable t) {
        Log.e(TAG, "router error", t);
        if (Debugger.isEnableDebug()) {
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        }
    }
}
