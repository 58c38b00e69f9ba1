/*
 * Declares a second USB printer device that adds nothing to the base driver and passes its
 * constructor arguments straight to it.
 */
package com.sankuai.erp.printer.device.usb;

import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.device.common.BasePrinterDriver;

public class UsbPrinterDeviceVariant extends BasePrinterDriver {

    public UsbPrinterDeviceVariant(String deviceId, PrinterRoleEnum role, String provider, String model, int maxWidth) {
        super(deviceId, role, provider, model, maxWidth);
    }
}
