/*
 * Static factories for the two device kinds: a SerialDevice on a device file at 9600 baud with
 * flags 0, or a UsbSerialController built from a UsbManager and a UsbDevice.
 */
package com.ixsalia.scales.device;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.File;

public class IODevices {
    public static final int TYPE_SERIAL = 1;
    public static final int TYPE_USB_SERIAL = 2;

    public static SerialDevice newSerialDevice(File device) {
        return new SerialDevice(device);
    }

    public static UsbSerialController newUsbSerialController(UsbManager manager, UsbDevice device) {
        return new UsbSerialController(manager, device);
    }
}
