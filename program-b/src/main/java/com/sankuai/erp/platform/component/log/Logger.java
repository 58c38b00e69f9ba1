/*
 * Static log front end that fans each message out to every registered Printer2. The numeric levels
 * are 0 verbose through 4 error, plus 5 for debugAlt. At least one printer must be added before
 * the first log call, or dispatch throws. LogcatPrinter maps levels to Android Log calls.
 * FilePrinter reuses it for optional console echo and writes lines at or above its minimum level
 * through an abstract writer.
 */
package com.sankuai.erp.platform.component.log;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * DESC:
 * <p>
 * 1)日志回调 将日志信息分发到它多个去输出
 * <p>
 * 日志级别: 0 verbose, 1 debug, 2 info, 3 warn, 4 error, 5 debugAlt
 */
public class Logger {

    /**
     * Shared, unsynchronized list, so printers should be added before logging starts from several
     * threads; adding the same printer twice makes it print every message twice.
     */
    private static ArrayList<Printer2> printers = new ArrayList<>(2);

    public static void addPrinter(Printer2 p) {
        printers.add(p);
    }

    public static void verbose(String tag, String msg) {
        verbose(tag, msg, null);
    }

    public static void verbose(String tag, String msg, Throwable e) {
        dispatch(0, tag, msg, e);
    }

    /**
     *
     * @param msg 信息
     */
    public static void debug(String msg) {
        debug("", msg);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable e) {
        dispatch(1, tag, msg, e);
    }

    public static void error(String msg) {
        error("", msg);
    }

    public static void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable e) {
        dispatch(2, tag, msg, e);
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable e) {
        dispatch(3, tag, msg, e);
    }

    /**
     * The message is String.valueOf(e), so it is never empty ("null" for a null throwable) and
     * always reaches the printers.
     */
    public static void error(Throwable e) {
        error("", String.valueOf(e), e);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String msg, Throwable e) {
        error("", msg, e);
    }

    public static void error(String tag, String msg, Throwable e) {
        dispatch(4, tag, msg, e);
    }

    public static void debugAlt(String msg) {
        debugAlt("", msg);
    }

    public static void debugAlt(String tag, String msg) {
        debugAlt(tag, msg, null);
    }

    public static void debugAlt(String tag, String msg, Throwable e) {
        dispatch(5, tag, msg, e);
    }

    private static void dispatch(int level, String tag, String content, Throwable ex) {
        // Fails fast rather than dropping logs silently when no printer is registered. Null or
        // empty content is discarded after that check without reaching any printer.
        if (printers.isEmpty()) {
            throw new IllegalStateException("No printer ！ You must add a printer like ELog.addPrinter()");
        }

        if (!TextUtils.isEmpty(content)) {
            for (Printer2 p : printers) {
                p.print(level, tag, content, ex);
            }
        }
    }

    private static class LogcatPrinter implements Printer2 {

        @Override
        public void print(int logLevel, String tag, String msg, Throwable ex) {
            if (TextUtils.isEmpty(tag)) {
                tag = "MeituanErp";
            }
            // Log.getStackTraceString returns an empty string for a null throwable, so without an
            // exception the content is just the message.
            String content = msg + Log.getStackTraceString(ex);
            switch (logLevel) {
                case 0:
                    Log.v(tag, content);
                    break;
                case 1:
                    Log.d(tag, content);
                    break;
                case 2:
                    Log.i(tag, content);
                    break;
                case 4:
                    Log.e(tag, content);
                    break;
                case 3:
                    Log.w(tag, content);
                    break;
                // debugAlt shares the debug priority in logcat; levels outside 0 to 5 are not
                // logged.
                case 5:
                    Log.d(tag, content);
                    break;
                default:
                    break;
            }
        }
    }

    public static abstract class FilePrinter extends LogcatPrinter {

        public abstract boolean isConsoleEnabled();

        public abstract int getMinLevel();

        public abstract void writeLine(String tag, String content);

        @Override
        public void print(int logLevel, String tag, String msg, Throwable ex) {
            if (TextUtils.isEmpty(tag)) {
                tag = "MeituanErp";
            }
            // The console echo ignores the minimum level. With getMinLevel() returning 3, a debug
            // message still goes to logcat when the console is enabled, while only warn, error and
            // debugAlt lines reach writeLine. The tab separates the message from any stack trace.
            if (isConsoleEnabled()) {
                super.print(logLevel, tag, msg, ex);
            }
            if (logLevel < getMinLevel()) {
                return;
            }

            writeLine(tag, msg + "\t" + Log.getStackTraceString(ex));
        }
    }

    public interface Printer2 {

        void print(int logLevel, String tag, String msg, Throwable ex);
    }
}
