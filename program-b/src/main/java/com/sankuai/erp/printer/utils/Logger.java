package com.sankuai.erp.printer.utils;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 日志分发器，日志交给已添加的打印器输出
 */
public final class Logger {
    //日志打印器列表
    private static ArrayList<LogPrinter> printers = new ArrayList<>(2);

    /**
     * 添加打印器
     *
     * @param printer 打印器
     */
    public static void addPrinter(LogPrinter printer) {
        // At least one printer must be added before any logging call, because dispatch throws when
        // the list is empty.
        printers.add(printer);
    }

    /**
     * 是否添加了打印器
     */
    public static boolean hasPrinters(){
        // Equivalent to checking that printers is non-empty. The list is never null.
        return CollectionUtils.isNoneEmpty(printers);
    }

    /**
     * 打印日志作为调试方法的别名。
     *
     * @param msg 要记录的信息。
     */
    public static void debug(String msg) {
        //使用空标签
        debug("", msg);
    }

    /**
     * 记录详细的日志。
     *
     * @param tag 日志的标签
     * @param msg 要记录的信息。
     */
    public static void verbose(String tag, String msg){
        verbose(tag, msg, null);
    }

    /**
     * 记录详细的日志
     *
     * @param tag 日志的标签
     * @param msg 要记录的信息。
     * @param tr  要记录的异常。
     */
    public static void verbose(String tag, String msg, Throwable tr) {
        dispatch(0, tag, msg, tr);
    }

    /**
     * 记录调试日志
     *
     * @param tag 日志的标签
     * @param msg 要记录的信息。
     */
    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }


    /**
     * 记录调试日志
     *
     * @param tag 日志的标签
     * @param msg 要记录的信息。
     * @param tr  要记录的异常。
     */
    public static void debug(String tag, String msg, Throwable tr) {
        dispatch(1, tag, msg, tr);
    }

    /**
     * 打印日志作为信息方法的别名。
     *
     * @param msg 要记录的信息。
     */
    public static void info(String msg) {
        //使用空标签
        info("", msg);
    }

    /**
     * 记录信息日志
     *
     * @param tag 日志的标签
     * @param msg 要记录的信息。
     */
    public static void info(String tag, String msg) {
        info(tag, msg, null);
    }

    /**
     * 记录信息日志
     *
     * @param tag 日志的标签
     * @param msg 要记录的信息。
     * @param tr  要记录的异常。
     */
    public static void info(String tag, String msg, Throwable tr) {
        dispatch(2, tag, msg, tr);
    }

    /**
     * 打印日志作为警告方法的别名。
     *
     * @param msg 要记录的信息。
     */
    public static void warn(String msg) {
        //使用空标签
        warn("", msg);
    }

    /**
     * 记录警告日志
     *
     * @param tag 日志的标签
     * @param msg 要记录的信息。
     */
    public static void warn(String tag, String msg) {
        // With a String second argument this overload is chosen, treating the arguments as tag and
        // message. A Throwable second argument selects warn(msg, tr) with an empty tag instead.
        warn(tag, msg, null);
    }

    /**
     * 记录警告信息
     *
     * @param msg 要记录的信息。
     * @param tr  要记录的异常。
     */
    public static void warn(String msg, Throwable tr) {
        //使用空标签
        warn("", msg, tr);
    }

    /**
     * 记录警告信息
     *
     * @param tag 日志的标签
     * @param msg 要记录的信息。
     * @param tr  要记录的异常。
     */

    public static void warn(String tag, String msg, Throwable tr) {
        dispatch(4, tag, msg, tr);
    }

    /**
     * 记录错误信息
     *
     * @param tag 日志的标签
     * @param msg 要记录的信息。
     */
    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    /**
     * 记录错误信息
     *
     * @param tag 日志的标签
     * @param msg 要记录的信息。
     * @param tr  要记录的异常。
     */
    public static void error(String tag, String msg, Throwable tr) {
        dispatch(5, tag, msg, tr);
    }

    /**
     * 执行真正的打印输出
     *
     * @param level 日志级别：0-verbose, 1-debug, 2-info, 4-warn, 5-error
     * @param tag   日志的标签
     * @param msg   要记录的信息。
     * @param tr    要记录的异常。
     */
    private static void dispatch(int level, String tag, String msg, Throwable tr) {
        // This check comes before the message check, so even empty messages throw when no printer
        // is registered.
        if (printers.isEmpty()) {
            throw new IllegalStateException("No printer ！ You must add a printer like ELog.addPrinter()");
        }
        // Null or empty messages are dropped silently, even when a Throwable is supplied.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // Every printer receives every level. Level 3 is never produced by this class.
        for (LogPrinter printer : printers) {
            printer.print(level, tag, msg, tr);
        }
    }

    public interface LogPrinter {

        /**
         * 执行真正的打印输出
         *
         * @param level 日志级别
         * @param tag   日志的标签
         * @param msg   要记录的信息。
         * @param tr    要记录的异常。
         */
        void print(int level, String tag, String msg, Throwable tr);
    }

    /**
     * Discards everything. Registering it satisfies the non-empty check in dispatch without
     * producing output.
     */
    public static class NullLogPrinter implements LogPrinter {
        public NullLogPrinter() {

        }

        @Override
        public void print(int level, String tag, String msg, Throwable tr) {

        }
    }
}
