// Stand-in for the Telpo TPS550 SDK's built-in thermal printer. The real SDK reaches the printer's
// serial port through native code; this one opens the port as a file (the path is the system
// property "telpo.printer.port", default /dev/ttyS1), so a run can point it at any file or pipe.
// Status comes from the printer's answer to DLE EOT 4 (paper sensor).
package com.telpo.tps550.api.printer;

import com.telpo.tps550.api.DeviceAlreadyOpenException;
import com.telpo.tps550.api.DeviceNotOpenException;
import com.telpo.tps550.api.TelpoException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ThermalPrinter {
    public static final int STATUS_OK = 0;
    public static final int STATUS_NO_PAPER = 1;
    public static final int STATUS_OVER_HEAT = 2;
    public static final int STATUS_OVER_FLOW = 3;
    public static final int STATUS_UNKNOWN = 4;

    private static final byte[] INIT = {0x1b, 0x40};
    private static final byte[] PAPER_STATUS = {0x10, 0x04, 0x04};
    private static final long STATUS_TIMEOUT_MS = 500;

    private static OutputStream out;
    private static InputStream in;

    private ThermalPrinter() {
    }

    private static String portPath() {
        return System.getProperty("telpo.printer.port", "/dev/ttyS1");
    }

    public static synchronized void start() throws TelpoException {
        if (out != null) {
            throw new DeviceAlreadyOpenException("printer already open");
        }
        try {
            out = new FileOutputStream(portPath(), true);
        } catch (IOException e) {
            throw new TelpoException("cannot open " + portPath(), e);
        }
        try {
            in = new FileInputStream(portPath());
        } catch (IOException e) {
            in = null;
        }
    }

    public static synchronized void stop() {
        close(out);
        close(in);
        out = null;
        in = null;
    }

    public static synchronized void reset() throws TelpoException {
        write(INIT, INIT.length);
    }

    public static synchronized void sendCommand(byte[] data, int length) throws TelpoException {
        write(data, length);
    }

    /** STATUS_OK, STATUS_NO_PAPER, or STATUS_UNKNOWN when the printer gives no answer. */
    public static synchronized int checkStatus() throws TelpoException {
        write(PAPER_STATUS, PAPER_STATUS.length);
        if (in == null) {
            return STATUS_UNKNOWN;
        }
        try {
            long end = System.currentTimeMillis() + STATUS_TIMEOUT_MS;
            while (System.currentTimeMillis() < end) {
                if (in.available() > 0) {
                    int status = in.read();
                    if (status < 0) {
                        return STATUS_UNKNOWN;
                    }
                    return (status & 0x60) != 0 ? STATUS_NO_PAPER : STATUS_OK;
                }
                Thread.sleep(20);
            }
        } catch (IOException e) {
            throw new TelpoException("status read failed", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return STATUS_UNKNOWN;
    }

    private static void write(byte[] data, int length) throws TelpoException {
        if (out == null) {
            throw new DeviceNotOpenException("printer not open");
        }
        try {
            out.write(data, 0, Math.min(length, data.length));
            out.flush();
        } catch (IOException e) {
            throw new TelpoException("write failed", e);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignore) {
            }
        }
    }
}
