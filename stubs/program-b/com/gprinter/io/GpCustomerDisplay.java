// Stand-in for the Gprinter customer-display SDK: a two-line text display on a serial port. The
// real SDK opens the port through native code; this one writes to the port as a file (the path is
// the system property "gprinter.display.port", default /dev/ttyS3), so a run can point it at any
// file or pipe. Commands are the common CD5220 set: ESC @ (reset), FF (clear), ESC l x y (cursor),
// ESC DC1 / ESC DC2 (overwrite / vertical-scroll mode); text goes out as GBK.
package com.gprinter.io;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class GpCustomerDisplay {
    private static final GpCustomerDisplay INSTANCE = new GpCustomerDisplay();
    private OutputStream out;

    private GpCustomerDisplay() {
    }

    public static GpCustomerDisplay getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isOpen() {
        return out != null;
    }

    public synchronized void open() throws IOException {
        if (out == null) {
            out = new FileOutputStream(System.getProperty("gprinter.display.port", "/dev/ttyS3"), true);
            send(new byte[]{0x1b, 0x40});
        }
    }

    public synchronized void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignore) {
            }
            out = null;
        }
    }

    public synchronized void clear() {
        send(new byte[]{0x0c});
    }

    /** True: new text overwrites the line; false: lines scroll up. */
    public synchronized void setOverwriteMode(boolean overwrite) {
        send(new byte[]{0x1b, (byte) (overwrite ? 0x11 : 0x12)});
    }

    /** Moves the cursor to {@code column} (0-based) of {@code line} (0-based). */
    public synchronized void moveCursor(int column, int line) {
        send(new byte[]{0x1b, 0x6c, (byte) (column + 1), (byte) (line + 1)});
    }

    public synchronized void display(String text) {
        if (text != null) {
            send(text.getBytes(Charset.forName("GBK")));
        }
    }

    private void send(byte[] bytes) {
        if (out == null) {
            return;
        }
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            close();
        }
    }
}
