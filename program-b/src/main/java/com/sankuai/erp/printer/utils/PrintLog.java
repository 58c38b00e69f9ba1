/*
 * Forwards each message to Logger under the fixed tag PRINT_SDK, so Logger's rules apply: empty
 * messages are dropped, and a call with no registered printer throws.
 */
package com.sankuai.erp.printer.utils;

/**
 * 使用固定标签输出日志
 */
public class PrintLog {
    //系统全局TAG标志位
    private static String TAG = "PRINT_SDK";

    /**
     * 打印日志作为调试方法的别名。
     *
     * @param msg 要记录的信息。
     */
    public static void debug(String msg) {
        Logger.debug(TAG, msg);
    }


    public static void info(String msg) {
        Logger.info(TAG, msg);
    }


    public static void warn(String msg) {
        Logger.warn(TAG, msg);
    }

    public static void error(String msg) {
        Logger.error(TAG, msg);
    }
}
