/*
 * A PrinterType whose type code is fixed at 3, adding no behaviour.
 */
package com.ixsalia.print.model.type.usb;

public class UsbPrinterTypeThree extends PrinterType {
    public UsbPrinterTypeThree(String name, String vendor, String module) {
        super(name, vendor, 3, module);
    }
}
