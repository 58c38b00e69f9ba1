// Stand-in for the felHR85 UsbSerial device (JitPack only). Works on the device's bulk endpoints
// through the UsbDeviceConnection the app opened; line settings go out as a CDC SET_LINE_CODING
// request (adapter-specific register setups of the real library are not reproduced).
package com.felhr.usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.felhr.deviceids.CH34xIds;
import com.felhr.deviceids.CP210xIds;
import com.felhr.deviceids.FTDISioIds;
import com.felhr.deviceids.PL2303Ids;

public class UsbSerialDevice implements UsbSerialInterface {
    private static final int SET_LINE_CODING = 0x20;
    private static final int REQTYPE_HOST_TO_INTERFACE = 0x21;

    protected final UsbDevice device;
    protected final UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint inEndpoint;
    private UsbEndpoint outEndpoint;
    private int baudRate = 9600;
    private int dataBits = DATA_BITS_8;
    private int stopBits = STOP_BITS_1;
    private int parity = PARITY_NONE;
    private boolean open;

    protected UsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        this.device = device;
        this.connection = connection;
    }

    /** A device for a supported adapter (CH34x, CP210x, FTDI, PL2303) or any CDC/vendor device with bulk endpoints; null without a connection. */
    public static UsbSerialDevice createUsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        // In this stub any device with a connection gets this one generic class, unlike UsbSerial,
        // which picks an adapter-specific subclass by vendor and product id and returns null for a
        // device it does not support.
        if (device == null || connection == null) {
            return null;
        }
        return new UsbSerialDevice(device, connection);
    }

    /**
     * Only the four id tables are checked here, while UsbSerial also accepts a device that
     * presents a CDC interface.
     */
    public static boolean isSupported(UsbDevice device) {
        int vid = device.getVendorId();
        int pid = device.getProductId();
        return CH34xIds.isDeviceSupported(vid, pid) || CP210xIds.isDeviceSupported(vid, pid)
                || FTDISioIds.isDeviceSupported(vid, pid) || PL2303Ids.isDeviceSupported(vid, pid);
    }

    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public synchronized boolean syncOpen() {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface candidate = device.getInterface(i);
            UsbEndpoint in = null;
            UsbEndpoint out = null;
            for (int e = 0; e < candidate.getEndpointCount(); e++) {
                UsbEndpoint endpoint = candidate.getEndpoint(e);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    in = endpoint;
                } else {
                    out = endpoint;
                }
            }
            if (in != null && out != null && connection.claimInterface(candidate, true)) {
                usbInterface = candidate;
                inEndpoint = in;
                outEndpoint = out;
                open = true;
                applyLineCoding();
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void syncClose() {
        if (usbInterface != null) {
            connection.releaseInterface(usbInterface);
        }
        usbInterface = null;
        inEndpoint = null;
        outEndpoint = null;
        open = false;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public int syncWrite(byte[] buffer, int timeout) {
        UsbEndpoint out = outEndpoint;
        if (!open || out == null || buffer == null) {
            return -1;
        }
        return connection.bulkTransfer(out, buffer, buffer.length, timeout);
    }

    @Override
    public int syncRead(byte[] buffer, int timeout) {
        UsbEndpoint in = inEndpoint;
        if (!open || in == null || buffer == null) {
            return -1;
        }
        int n = connection.bulkTransfer(in, buffer, buffer.length, timeout);
        return n < 0 ? 0 : n;
    }

    @Override
    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
        applyLineCoding();
    }

    @Override
    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
        applyLineCoding();
    }

    @Override
    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
        applyLineCoding();
    }

    @Override
    public void setParity(int parity) {
        this.parity = parity;
        applyLineCoding();
    }

    private synchronized void applyLineCoding() {
        if (!open || usbInterface == null) {
            return;
        }
        int stop = stopBits == STOP_BITS_1 ? 0 : stopBits == STOP_BITS_15 ? 1 : 2;
        byte[] coding = new byte[]{
                (byte) (baudRate & 0xff), (byte) ((baudRate >> 8) & 0xff),
                (byte) ((baudRate >> 16) & 0xff), (byte) ((baudRate >> 24) & 0xff),
                (byte) stop, (byte) parity, (byte) dataBits};
        connection.controlTransfer(REQTYPE_HOST_TO_INTERFACE, SET_LINE_CODING, 0, usbInterface.getId(),
                coding, coding.length, 1000);
    }
}
