// Stand-in for the Mingwah card reader SDK com.mw.reader (not served by any registry): a USB card
// reader, worked at the lowest layer through android.hardware.usb: commands go out on the reader
// interface's OUT interrupt endpoint and answers come back on its IN endpoint.
package com.mw.reader;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.Arrays;

public class UsbReader {

    private static final int TIMEOUT = 1000;

    private final UsbManager usbManager;
    private UsbDeviceConnection connection;
    private UsbInterface readerInterface;
    private UsbEndpoint in;
    private UsbEndpoint out;

    public UsbReader(UsbManager usbManager) {
        this.usbManager = usbManager;
    }

    static UsbEndpoint endpoint(UsbInterface usbInterface, int direction) {
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_INT && endpoint.getDirection() == direction) {
                return endpoint;
            }
        }
        return null;
    }

    /** Opens the reader; false without permission or when it is no supported reader. */
    public boolean open(UsbDevice device) {
        close();
        if (device == null || !usbManager.hasPermission(device)) {
            return false;
        }
        UsbInterface usbInterface = UsbReaderSupport.readerInterface(device);
        if (usbInterface == null) {
            return false;
        }
        UsbDeviceConnection opened = usbManager.openDevice(device);
        if (opened == null) {
            return false;
        }
        if (!opened.claimInterface(usbInterface, true)) {
            opened.close();
            return false;
        }
        connection = opened;
        readerInterface = usbInterface;
        in = endpoint(usbInterface, UsbConstants.USB_DIR_IN);
        out = endpoint(usbInterface, UsbConstants.USB_DIR_OUT);
        return true;
    }

    public boolean isOpened() {
        return connection != null;
    }

    /** Sends a command report and returns the reader's answer report. */
    byte[] transceive(byte[] command) throws ReaderException {
        if (connection == null) {
            throw new ReaderException("reader not open");
        }
        byte[] report = Arrays.copyOf(command, Math.max(command.length, out.getMaxPacketSize()));
        if (connection.bulkTransfer(out, report, report.length, TIMEOUT) < 0) {
            throw new ReaderException("cannot send to reader");
        }
        byte[] answer = new byte[Math.max(in.getMaxPacketSize(), 8)];
        int n = connection.bulkTransfer(in, answer, answer.length, TIMEOUT);
        if (n <= 0) {
            throw new ReaderException("no answer from reader");
        }
        return Arrays.copyOf(answer, n);
    }

    public void close() {
        if (connection != null) {
            connection.releaseInterface(readerInterface);
            connection.close();
        }
        connection = null;
        readerInterface = null;
        in = null;
        out = null;
    }
}
