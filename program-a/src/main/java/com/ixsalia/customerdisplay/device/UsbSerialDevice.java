/*
 * Adapts a felhr UsbSerialDevice to DisplayConnection for a USB display. open checks permission,
 * opens a UsbDeviceConnection and wraps it in a synchronous serial device; write and setBaudrate
 * need that open to have succeeded, and close releases whatever was acquired.
 */
package com.ixsalia.customerdisplay.device;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;


public class UsbSerialDevice implements DisplayConnection{

    private UsbManager manager;
    private UsbDevice device;
    private UsbDeviceConnection connection = null;
    private com.felhr.usbserial.UsbSerialDevice usbSerialDevice = null;

    public UsbSerialDevice(UsbManager manager, UsbDevice device) {
        this.manager = manager;
        this.device = device;
    }

    /**
     * @see UsbManager#hasPermission(UsbDevice)
     */
    @Override
    public boolean open() {
        // Without permission nothing is opened and false is returned, so the caller must obtain
        // permission first.
        if (!manager.hasPermission(device)) {
            return false;
        }

        connection = manager.openDevice(device);
        if (connection != null) {
            usbSerialDevice = com.felhr.usbserial.UsbSerialDevice.createUsbSerialDevice(device, connection);
            if (usbSerialDevice != null && usbSerialDevice.syncOpen()) {
                return true;
            }
            // If no serial driver matches or syncOpen fails, the raw connection is closed and both
            // fields reset, so a failed open leaves nothing held.
            usbSerialDevice = null;
            connection.close();
            connection = null;
        }

        return false;
    }

    @Override
    public boolean close() {
        // The null checks let close run before open or after a failed open without error, and it
        // always returns true.
        if (usbSerialDevice != null) {
            usbSerialDevice.syncClose();
        }

        if (connection != null) {
            connection.close();
        }
        return true;
    }

    @Override
    public int write(byte[] buffer, int offset, int count) {
        // Only the range given by offset and count is passed; before a successful open
        // this throws NullPointerException.
        return usbSerialDevice.syncWrite(java.util.Arrays.copyOfRange(buffer, offset, offset + count), 1000);
    }

    /**
     * invoke this method after the open() method has succeeded
     *
     * @param baudrate baud rate
     * @see com.felhr.usbserial.UsbSerialDevice#setBaudRate(int)
     */
    public void setBaudrate(int baudrate) {
        if (usbSerialDevice == null) {
            throw new IllegalStateException("this method cannot be invoked before success open");
        }

        usbSerialDevice.setBaudRate(baudrate);
    }

    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public String toString() {
        // Identifies the device by vendor and product id, for example vendor 1155 and product
        // 22336 give "1155,22336".
        return device.getVendorId() + "," + device.getProductId();
    }
}
