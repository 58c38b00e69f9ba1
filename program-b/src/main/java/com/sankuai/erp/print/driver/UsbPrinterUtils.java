/*
 * Decides whether a USB device is a printer by looking only at the class code of its first
 * interface.
 */
package com.sankuai.erp.print.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;

import com.sankuai.erp.platform.component.log.Logger;

/**
 * USB设备工具类
 */
public class UsbPrinterUtils {
    /**
     * 返回true表示它是打印机设备，返回false则为非打印机设备
     * @param usbDevice USB设备信息
     * @return true为打印机，false为非打印机。
     */
    public static boolean isPrinterUsb(UsbDevice usbDevice) {
        if (null == usbDevice) {
            return false;
        }

        // A device with no interfaces is rejected here, before getInterface(0) would fail on a
        // missing index.
        if (usbDevice.getInterfaceCount() == 0) {
            return false;
        }

        // Only interface 0 is inspected. A composite device whose printer interface is at a later
        // index is reported as a non-printer.
        UsbInterface usbInterface = usbDevice.getInterface(0);
        int interfaceCode = usbInterface.getInterfaceClass();
        if (interfaceCode != 7) {
            // 接口类不是打印机类（7）
            String errorLog = "非打印机USB设备->" + usbInterface.toString();
            Logger.error("PrintSDK", errorLog);
            return false;
        }
        // 打印机
        return true;
    }
}
