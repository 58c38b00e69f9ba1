/*
 * Holds process-wide SDK switches as volatile static flags and guards log setup. Whichever of
 * configureLog or configureDefaultLog runs first adds its log printer and sets configured. Once
 * configured is set, later calls only write a warning.
 */
package com.sankuai.erp.printer;

import android.util.Log;

import com.sankuai.erp.printer.utils.Logger;
import com.sankuai.erp.printer.utils.PrintLog;

public final class PrintSdkConfig {
    public volatile static boolean logEnabled = false;
    public volatile static boolean forceLocalTemplate = false;
    public volatile static boolean usbPrinterEnabled = false;

    public volatile static boolean cashDrawerEnabled = false;

    public volatile static boolean configured = false;

    public static void configureLog(Logger.LogPrinter logPrinter) {
        // A null printer is ignored without setting configured, so a later call can still
        // configure logging.
        if (logPrinter == null) {
            return;
        }

        if (configured) {
            Log.w("PrintSdkConfig", "日志开关已经配置，无法重复配置");
            return;
        }
        Logger.addPrinter(logPrinter);
        configured = true;
    }

    public static void configureDefaultLog() {
        if (configured) {
            Log.w("PrintSdkConfig", "日志开关已经配置，无法重复配置");
            return;
        }
        // The default path registers a Logger.NullLogPrinter and still marks logging as
        // configured.
        Logger.addPrinter(new Logger.NullLogPrinter());
        configured = true;
    }

    /**
     * 配置默认使用本地模版
     * @param local 是否强制使用本地模版
     */
    public static void setForceLocalTemplate(boolean local) {
        PrintLog.info("PrintSdkConfig配置强制使用本地模版为：" + local);
        forceLocalTemplate = local;
    }

    public static void enableUsbPrinter() {
        PrintLog.info("PrintSdkConfig使能USB打印机");
        usbPrinterEnabled = true;
    }

    public static void setCashDrawerEnabled(boolean enabled) {
        PrintLog.info("PrintSdkConfig钱箱：熊式一体机");
        cashDrawerEnabled = enabled;
    }
}
