/*
 * Static entry points that forward each call unchanged to one shared LogPrinter, which starts as a
 * ConsoleLogger.
 */
package com.sankuai.erp.device.log;

/**
 * 日志门面
 */
public class LogFacade {
    /**
     * The field is private and nothing in this class reassigns it, so every call reaches the
     * ConsoleLogger created when the class loads.
     */
    private static LogPrinter delegate = new ConsoleLogger();

    public static void verbose(String tag, String msg) {
        delegate.verbose(tag, msg);
    }


    public static void debug(String tag, String msg) {
        delegate.debug(tag, msg);
    }


    public static void info(String tag, String msg) {
        delegate.info(tag, msg);
    }


    public static void warn(String tag, String msg) {
        delegate.warn(tag, msg);
    }


    public static void error(String tag, String msg) {
        delegate.error(tag, msg);
    }


    public static void exception(String tag, String msg, Throwable tb) {
        delegate.exception(tag, msg, tb);
    }
}
