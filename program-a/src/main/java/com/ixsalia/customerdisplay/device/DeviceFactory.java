/*
 * Creates either of the two DisplayConnection implementations: a USB serial device from a manager
 * and device, or a serial port from a device file.
 */
package com.ixsalia.customerdisplay.device;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.File;

public class DeviceFactory {

    public static UsbSerialDevice newUsbSerialController(UsbManager usbManager, UsbDevice usbDevice) {
        return new UsbSerialDevice(usbManager, usbDevice);
    }

    public static SerialPortDevice newSerialDevice(File device) {
        return new SerialPortDevice(device);
    }
}
