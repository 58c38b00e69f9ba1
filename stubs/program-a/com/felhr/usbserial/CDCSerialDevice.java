// Stand-in for felHR85 UsbSerial (com.felhr.usbserial, JitPack only): a CDC-ACM serial device;
// besides the bulk data it sends its line settings with the CDC SET_LINE_CODING request and
// raises DTR/RTS with SET_CONTROL_LINE_STATE.
package com.felhr.usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

public class CDCSerialDevice extends UsbSerialDevice {

    private static final int CDC_REQTYPE_HOST2DEVICE = 0x21;
    private static final int CDC_SET_LINE_CODING = 0x20;
    private static final int CDC_SET_CONTROL_LINE_STATE = 0x22;
    private static final int CDC_CONTROL_LINE_ON = 0x0003;
    private static final int USB_TIMEOUT = 5000;

    private int controlInterfaceIndex;

    public CDCSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        super(device, connection);
        controlInterfaceIndex = 0;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
                controlInterfaceIndex = device.getInterface(i).getId();
                break;
            }
        }
    }

    @Override
    public boolean open() {
        // The library's open also starts its own asynchronous read and write worker threads. This
        // stub only claims the data interface, sends the line coding and raises DTR and RTS, and
        // reading starts only when read is called.
        if (!super.open()) {
            return false;
        }
        connection.controlTransfer(CDC_REQTYPE_HOST2DEVICE, CDC_SET_CONTROL_LINE_STATE, CDC_CONTROL_LINE_ON,
                controlInterfaceIndex, null, 0, USB_TIMEOUT);
        return true;
    }

    /** Line coding: baud rate (4 bytes, little-endian), stop bits (0 = 1, 1 = 1.5, 2 = 2), parity, data bits. */
    @Override
    protected void applyLineSettings() {
        byte stop;
        switch (stopBits) {
            case 3:
                stop = 1;
                break;
            case 2:
                stop = 2;
                break;
            default:
                stop = 0;
        }
        byte[] lineCoding = new byte[]{
                (byte) (baudRate & 0xff),
                (byte) ((baudRate >> 8) & 0xff),
                (byte) ((baudRate >> 16) & 0xff),
                (byte) ((baudRate >> 24) & 0xff),
                stop,
                (byte) parity,
                (byte) dataBits
        };
        connection.controlTransfer(CDC_REQTYPE_HOST2DEVICE, CDC_SET_LINE_CODING, 0, controlInterfaceIndex,
                lineCoding, lineCoding.length, USB_TIMEOUT);
    }
}
