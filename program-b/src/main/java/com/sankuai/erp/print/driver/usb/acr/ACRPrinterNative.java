/*
 * Exposes a native printer-presence check and loads its library when the class loads.
 */
package com.sankuai.erp.print.driver.usb.acr;

/**
 * JNI接口定义
 */

public class ACRPrinterNative {
    /**
     * 检查打印机是否存在
     *
     * @return 存在返回true
     */
    public static native boolean readState();

    static {
        System.loadLibrary("acr-lib");
    }
}
