/*
 * Writes every log level to standard output as "tag: msg", with no level marker, so output from
 * different levels looks the same.
 */
package com.sankuai.erp.device.log;

/**
 * 简单的日志类
 */
public class ConsoleLogger implements LogPrinter {
    @Override
    public void verbose(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }

    @Override
    public void debug(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }

    @Override
    public void info(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }

    @Override
    public void warn(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }

    @Override
    public void error(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }

    /**
     * Only the tag and message are printed; the Throwable argument is not written out.
     */
    @Override
    public void exception(String tag, String msg, Throwable tb) {
        System.out.println(tag + ": " + msg);
    }
}
