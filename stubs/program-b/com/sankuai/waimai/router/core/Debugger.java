// Stand-in for the URI router's Debugger: where its log lines and errors go.
package com.sankuai.waimai.router.core;

public final class Debugger {
    public interface Logger {
        void d(String msg, Object... args);

        void i(String msg, Object... args);

        void w(String msg, Object... args);

        void e(String msg, Object... args);

        void handleError(Throwable t);
    }

    private static Logger logger;
    private static boolean enableLog;
    private static boolean enableDebug;

    private Debugger() {
    }

    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static boolean isEnableLog() {
        return enableLog;
    }

    public static void setEnableDebug(boolean enable) {
        enableDebug = enable;
    }

    public static boolean isEnableDebug() {
        return enableDebug;
    }

    public static void i(String msg, Object... args) {
        if (enableLog && logger != null) {
            logger.i(msg, args);
        }
    }

    public static void w(String msg, Object... args) {
        if (enableLog && logger != null) {
            logger.w(msg, args);
        }
    }

    public static void e(String msg, Object... args) {
        if (logger != null) {
            logger.e(msg, args);
        }
    }

    public static void fatal(Throwable t) {
        if (logger != null) {
            logger.handleError(t);
        }
    }
}
