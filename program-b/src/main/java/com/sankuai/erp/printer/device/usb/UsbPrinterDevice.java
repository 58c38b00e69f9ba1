/*
 * Declares a USB printer device that adds nothing to the TSPL driver and passes its constructor
 * arguments straight to it.
 */
package com.sankuai.erp.printer.device.usb;

import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.device.common.TsplPrinterDriver;

public class UsbPrinterDevice extends TsplPrinterDriver {

    public UsbPrinterDevice(String deviceId, PrinterRoleEnum role, String provider, String model, int maxWidth) {
        super(deviceId, role, provider, model, maxWidth);
    }
}
