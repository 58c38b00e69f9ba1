// Stand-in for felHR85 UsbSerial (com.felhr.usbserial, JitPack only): a serial line over a USB
// device, worked at the lowest layer through android.hardware.usb: the first interface with a bulk
// IN and a bulk OUT endpoint carries the data (bulkTransfer). CDC-ACM devices are CDCSerialDevice,
// which also sends the line settings; other chips keep the settings they power up with.
package com.felhr.usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.Arrays;

public class UsbSerialDevice implements UsbSerialInterface {

    private static final int READ_BUFFER_SIZE = 16 * 1024;
    private static final int ASYNC_READ_TIMEOUT = 100;

    protected final UsbDevice device;
    protected final UsbDeviceConnection connection;
    protected UsbInterface dataInterface;
    protected UsbEndpoint inEndpoint;
    protected UsbEndpoint outEndpoint;

    protected int baudRate = 9600;
    protected int dataBits = DATA_BITS_8;
    protected int stopBits = STOP_BITS_1;
    protected int parity = PARITY_NONE;
    protected int flowControl = FLOW_CONTROL_OFF;

    private volatile boolean opened;
    private Thread readThread;
    private UsbCTSCallback ctsCallback;
    private UsbDSRCallback dsrCallback;

    protected UsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        this.device = device;
        this.connection = connection;
    }

    /** A device with a CDC interface or a bulk IN/OUT pair can carry a serial line. */
    public static boolean isSupported(UsbDevice device) {
        return isCdcDevice(device) || findBulkInterface(device) != null;
    }

    public static boolean isCdcDevice(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA) {
                return true;
            }
        }
        return false;
    }

    /** The serial device for the USB device, or null when it has no interface to carry data. */
    public static UsbSerialDevice createUsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        if (isCdcDevice(device)) {
            return new CDCSerialDevice(device, connection);
        }
        if (findBulkInterface(device) != null) {
            return new UsbSerialDevice(device, connection);
        }
        return null;
    }

    static UsbInterface findBulkInterface(UsbDevice device) {
        UsbInterface fallback = null;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            if (endpoint(usbInterface, UsbConstants.USB_DIR_IN) != null
                    && endpoint(usbInterface, UsbConstants.USB_DIR_OUT) != null) {
                if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA) {
                    return usbInterface;
                }
                if (fallback == null) {
                    fallback = usbInterface;
                }
            }
        }
        return fallback;
    }

    static UsbEndpoint endpoint(UsbInterface usbInterface, int direction) {
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == direction) {
                return endpoint;
            }
        }
        return null;
    }

    /** Claims the data interface and sends the line settings; false when that fails. */
    public boolean open() {
        dataInterface = findBulkInterface(device);
        if (dataInterface == null || connection == null || !connection.claimInterface(dataInterface, true)) {
            return false;
        }
        inEndpoint = endpoint(dataInterface, UsbConstants.USB_DIR_IN);
        outEndpoint = endpoint(dataInterface, UsbConstants.USB_DIR_OUT);
        opened = true;
        applyLineSettings();
        return true;
    }

    public boolean syncOpen() {
        return open();
    }

    /** Sends the current line settings to the device; this generic device has none to send. */
    protected void applyLineSettings() {
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
        if (opened) {
            applyLineSettings();
        }
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
        if (opened) {
            applyLineSettings();
        }
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
        if (opened) {
            applyLineSettings();
        }
    }

    public void setParity(int parity) {
        this.parity = parity;
        if (opened) {
            applyLineSettings();
        }
    }

    public void setFlowControl(int flowControl) {
        this.flowControl = flowControl;
    }

    /** Bytes read into buffer (from index 0), 0 when none came within the timeout (ms, 0 = wait). */
    public int syncRead(byte[] buffer, int timeout) {
        if (!opened || inEndpoint == null) {
            return -1;
        }
        int n = connection.bulkTransfer(inEndpoint, buffer, buffer.length, timeout);
        return Math.max(n, 0);
    }

    /** Bytes written from the whole buffer, or -1 on failure. */
    public int syncWrite(byte[] buffer, int timeout) {
        if (!opened || outEndpoint == null) {
            return -1;
        }
        return connection.bulkTransfer(outEndpoint, buffer, buffer.length, timeout);
    }

    /** Starts a thread that hands everything read to the callback. */
    public synchronized int read(final UsbReadCallback callback) {
        if (!opened || readThread != null) {
            return opened ? 0 : -1;
        }
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[READ_BUFFER_SIZE];
                while (opened && !Thread.currentThread().isInterrupted()) {
                    int n = connection.bulkTransfer(inEndpoint, buffer, buffer.length, ASYNC_READ_TIMEOUT);
                    if (n > 0 && callback != null) {
                        callback.onReceivedData(Arrays.copyOf(buffer, n));
                    }
                }
            }
        }, "UsbSerialDevice-read");
        readThread.start();
        return 0;
    }

    /** Keeps the callback; a bulk-only line reports no CTS changes. */
    public void getCTS(UsbCTSCallback ctsCallback) {
        this.ctsCallback = ctsCallback;
    }

    /** Keeps the callback; a bulk-only line reports no DSR changes. */
    public void getDSR(UsbDSRCallback dsrCallback) {
        this.dsrCallback = dsrCallback;
    }

    public synchronized void close() {
        opened = false;
        if (readThread != null) {
            readThread.interrupt();
            readThread = null;
        }
        if (dataInterface != null && connection != null) {
            connection.releaseInterface(dataInterface);
        }
    }

    public void syncClose() {
        close();
    }
}
