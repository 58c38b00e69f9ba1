/*
 * Holds the serial device path, baud rate and hardware flow control flag that SerialPrintManager
 * reads when it opens the port; the path doubles as the identifier under which the driver caches
 * its channel.
 */
package com.ixsalia.print.model.type.serial;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

/**
 * A printer on a serial port such as /dev/ttyS4. The identifier is the device path.
 */
public class SerialPrinterInfo extends PrinterInfo {
    private static final long serialVersionUID = 1L;
    /**
     * Rates offered as choices; setBaudrate does not check against this list.
     */
    public static final int[] BAUDRATES = {2400, 4800, 9600, 19200, 38400, 57600, 115200};

    private String path;
    private int baudrate = 9600;
    private boolean useHardwareFlowControl = false;

    public SerialPrinterInfo(@NonNull String path) {
        super(path, TYPE_SERIAL);
        this.path = path;
        setProtocol(PROTOCOL_ESCPOS);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        // Keeps the identifier equal to the path, as the constructor sets it.
        setIdentifier(path);
    }

    public int getBaudrate() {
        return baudrate;
    }

    public void setBaudrate(int baudrate) {
        this.baudrate = baudrate;
    }

    public boolean isUseHardwareFlowControl() {
        return useHardwareFlowControl;
    }

    public void setUseHardwareFlowControl(boolean useHardwareFlowControl) {
        this.useHardwareFlowControl = useHardwareFlowControl;
    }
}
