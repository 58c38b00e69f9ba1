/*
 * Callback receiving the overall printer status whenever PrintDeviceManager's computed value
 * changes.
 */
package com.sankuai.erp.printer;

public interface PrinterStatusListener {

    void onStatusChanged(PrintDeviceManager.PrinterStatus status);
}
