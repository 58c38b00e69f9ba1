package com.sankuai.erp.device.log;

/**
 * 提供日志功能的接口
 */
public interface LogPrinter {
    /**
     * Verbose等级
     */
    void verbose(String tag, String msg);

    /**
     * Debug等级
     */
    void debug(String tag, String msg);


    /**
     * Info等级
     */
    void info(String tag, String msg);


    /**
     * Warn等级
     */
    void warn(String tag, String msg);


    /**
     * Error等级
     */
    void error(String tag, String msg);


    /**
     * Exception等级
     */
    void exception(String tag, String msg, Throwable tb);


}
