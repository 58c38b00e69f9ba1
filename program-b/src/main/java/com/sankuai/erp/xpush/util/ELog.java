/*
 * Logging front end that sends each message to every registered Printer. The static block runs on
 * first use and reads the XPushManager config, so that config must be available before any ELog
 * call. Without a configured printer it picks Logcat output in debug mode and a no-op printer
 * otherwise. Added printers are appended, never replaced, so a printer added twice prints twice.
 */
package com.sankuai.erp.xpush.util;

import android.text.TextUtils;
import android.util.Log;

import com.sankuai.erp.xpush.XPushManager;

import java.util.ArrayList;

/****
 * 打印日志封装类
 */
public final class ELog {

    private static ArrayList<Printer> printers = new ArrayList<>(2);

    static {
        boolean isDebug = XPushManager.getInstance().getConfig().getApiConfig().isDebugMode();
        Printer printer = XPushManager.getInstance().getConfig().getPrinter();
        if (printer == null) {
            addPrinter(isDebug ? new LogcatPrinter() : new NoOpPrinter());
        } else {
            addPrinter(printer);
        }
    }

    public static void addPrinter(Printer printer) {
        printers.add(printer);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        dispatch(1, tag, msg, t);
    }

    public static void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable t) {
        dispatch(2, tag, msg, t);
    }

    /**
     * Messages without a tag pass an empty tag, which LogcatPrinter replaces with its default tag.
     */
    public static void error(String msg) {
        error("", msg);
    }

    public static void error(String msg, Throwable t) {
        error("", msg, t);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        dispatch(4, tag, msg, t);
    }

    /**
     * Unlike the two-argument debug, this routes to debug2 at priority 5, which LogcatPrinter also
     * writes at debug level.
     */
    public static void debug(String msg) {
        debug2("", msg);
    }

    public static void debug2(String tag, String msg) {
        debug2(tag, msg, null);
    }

    public static void debug2(String tag, String msg, Throwable t) {
        dispatch(5, tag, msg, t);
    }

    /**
     * 日志级别：0 verbose，1 debug，2 info，3 warn，4 error，5 debug2
     */
    private static void dispatch(int priority, String tag, String msg, Throwable t) {
        if (printers.isEmpty()) {
            throw new IllegalStateException("No printer ！ You must add a printer like ELog.addPrinter()");
        }
        // An empty or null message with no throwable is dropped before any printer sees it; a
        // throwable alone is still printed.
        if (TextUtils.isEmpty(msg) && (t == null)) {
            return;
        }
        for (Printer printer : printers) {
            printer.print(priority, tag, msg, t);
        }
    }


    public static class NoOpPrinter implements Printer {

        @Override
        public void print(int priority, String tag, String msg, Throwable t) {
            //no op
        }
    }

    public static class LogcatPrinter implements Printer {

        @Override
        public void print(int priority, String tag, String msg, Throwable t) {
            if (TextUtils.isEmpty(tag)) {
                tag = "MobileErp";
            }
            // getStackTraceString returns an empty string for a null throwable, so plain messages
            // print unchanged.
            String text = msg + android.util.Log.getStackTraceString(t);
            switch (priority) {
                case 0:
                    android.util.Log.v(tag, text);
                    break;
                case 1:
                    android.util.Log.d(tag, text);
                    break;
                case 4:
                    android.util.Log.e(tag, text);
                    break;
                case 2:
                    android.util.Log.i(tag, text);
                    break;
                case 5:
                    android.util.Log.d(tag, text);
                    break;
                case 3:
                    android.util.Log.w(tag, text);
                    break;
                // Priorities outside 0 to 5 print nothing.
                default:
            }
        }
    }

    /**
     * 打印器
     */
    public interface Printer {
        void print(int priority, String tag, String msg, Throwable tr);
    }
}
