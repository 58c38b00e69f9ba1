/*
 * Gives USB printers matched by vendor and product id a session with a device-specific encoder
 * factory, and returns null for every other printer. Three id pairs are recognised, each mapped to
 * one factory; apart from its encoder, the session behaves like any PrinterSession.
 */
package com.ixsalia.print.model;

import androidx.annotation.Nullable;

import com.ixsalia.print.model.type.usb.UsbPrinterInfo;

class UsbSessionFactory implements PrintManager.SessionFactory {
    final PrintManager printManager;

    UsbSessionFactory(PrintManager printManager) {
        this.printManager = printManager;
    }

    @Nullable
    @Override
    public PrinterSession createSession(PrintManager manager, PrinterInfo printerInfo) {
        // Both the type value 1 and the UsbPrinterInfo class are required; the cast below relies
        // on the instanceof check.
        if (printerInfo.getType() == 1
                && printerInfo instanceof UsbPrinterInfo) {
            UsbPrinterInfo usbPrinterInfo = (UsbPrinterInfo) printerInfo;
            if (usbPrinterInfo.getVendorId() == 0x28E9 &&
                    usbPrinterInfo.getProductId() == 0x0289) {
                PrinterSession printerSession = new PrinterSession(manager, printerInfo);
                printerSession.setAdapterFactory(new DashReplaceEncoderFactory(this));
                return printerSession;
            } else if (usbPrinterInfo.getVendorId() == 0x0519 &&
                    usbPrinterInfo.getProductId() == 0x2013) {
                PrinterSession printerSession = new PrinterSession(manager, printerInfo);
                printerSession.setAdapterFactory(new EscPosEncoderFactory(this));
                return printerSession;
            } else if (usbPrinterInfo.getVendorId() == 0x0519 &&
                    usbPrinterInfo.getProductId() == 0x2015) {
                PrinterSession printerSession = new PrinterSession(manager, printerInfo);
                printerSession.setAdapterFactory(new RasterEncoderFactory(this));
                return printerSession;
            }
        }
        // Reached when the type or class test fails or when no id pair matches.
        return null;
    }
}
