/*
 * Drives a USB-to-serial adapter through the felhr UsbSerialDevice library in blocking mode.
 * open() must succeed before read or write, because both use usbSerialDevice, which stays null
 * until then. Every read and write waits at most TIMEOUT milliseconds. Only 8 data bits and 1 stop
 * bit are set here; nothing else, such as the baud rate, is configured in this class.
 */
package com.ixsalia.scales.device;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import androidx.annotation.Nullable;

import com.felhr.usbserial.UsbSerialDevice;

public class UsbSerialController implements IODevice {
    private static final int TIMEOUT = 1000;
    private UsbManager manager;
    private UsbDevice device;
    private UsbDeviceConnection connection = null;
    private UsbSerialDevice usbSerialDevice = null;

    public UsbSerialController(UsbManager manager, UsbDevice device) {
        this.manager = manager;
        this.device = device;
    }

    public static boolean isSupported(UsbDevice device) {
        // Devices of the CDC class are rejected even when the library reports them as supported.
        return UsbSerialDevice.isSupported(device) && !UsbSerialDevice.isCdcDevice(device);
    }

    @Override
    public boolean open() {
        connection = manager.openDevice(device);
        if (connection != null) {
            usbSerialDevice = UsbSerialDevice.createUsbSerialDevice(device, connection);
            // If the sync open fails, both handles are released and cleared, so a later open
            // starts from scratch.
            if (!usbSerialDevice.syncOpen()) {
                usbSerialDevice = null;
                connection.close();
                connection = null;
                return false;
            }
            usbSerialDevice.setDataBits(8);
            usbSerialDevice.setStopBits(1);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int read(byte[] buff, int offset, int length) {
        return usbSerialDevice.syncRead(buff, TIMEOUT);
    }

    @Override
    public void write(byte[] buff, int offset, int length) {
        usbSerialDevice.syncWrite(buff, TIMEOUT);
    }

    @Override
    public boolean close() {
        if (usbSerialDevice != null) {
            usbSerialDevice.syncClose();
        }
        if (connection != null) {
            connection.close();
        }

        return true;
    }

    public UsbDevice getDevice() {
        return device;
    }

    /**
     * Null until open succeeds.
     */
    @Nullable
    UsbSerialDevice getUsbSerialDevice() {
        return usbSerialDevice;
    }

    @Override
    public String toString() {
        // Renders the vendor ID and product ID as "vendor,product".
        return device.getVendorId() + "," + device.getProductId();
    }
}
