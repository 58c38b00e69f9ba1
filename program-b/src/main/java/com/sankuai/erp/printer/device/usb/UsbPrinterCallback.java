/*
 * Defines the listener that the USB printer layer notifies with print-job results and device state
 * changes.
 */
package com.sankuai.erp.printer.device.usb;

import com.sankuai.erp.printer.device.DeviceState;

public interface UsbPrinterCallback {

    void onPrintResult(String jobId, boolean success, String errMsg);

    void onDeviceState(DeviceState deviceState);
}
