package com.sankuai.erp.platform.component.log;

/**
 * Tagged log calls by level name, handed to Logger; important goes out at Logger's highest level
 * (debugAlt), so it is kept whatever the printers filter.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger.error(tag, msg);
    }

    public static void important(String tag, String msg) {
        Logger.debugAlt(tag, msg);
    }
}
