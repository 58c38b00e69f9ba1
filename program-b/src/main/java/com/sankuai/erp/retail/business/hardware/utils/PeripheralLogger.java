/*
 * Writes warning-level log lines under a separate tag for each peripheral type, so logs can be
 * filtered by device. The types are scan gun, printer, customer display, QR balance, e-balance,
 * keyboard and vice screen.
 */
package com.sankuai.erp.retail.business.hardware.utils;

import com.sankuai.erp.base.service.utils.LogUtils;

public final class PeripheralLogger {

    public static void logScanGun(String message) {
        LogUtils.logWarn("peripheral_scangun", message);
    }

    public static void logPrinter(String message) {
        LogUtils.logWarn("peripheral_printer", message);
    }

    public static void logCustomerDisplay(String message) {
        LogUtils.logWarn("peripheral_customer_display", message);
    }

    public static void logQrBalance(String message) {
        LogUtils.logWarn("peripheral_qr_balance", message);
    }

    /**
     * This tag uses a hyphen, unlike the underscores in the other tags, so filters must match it
     * exactly.
     */
    public static void logEBalance(String message) {
        LogUtils.logWarn("peripheral_e-balance", message);
    }

    public static void logKeyboard(String message) {
        LogUtils.logWarn("peripheral_keyboard", message);
    }

    public static void logViceScreen(String message) {
        LogUtils.logWarn("peripheral_vice_screen", message);
    }
}
