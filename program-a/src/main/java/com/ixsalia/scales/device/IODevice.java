/*
 * Minimal byte I/O contract, implemented by SerialDevice and UsbSerialController: open, read or
 * write, then close.
 */
package com.ixsalia.scales.device;

import java.io.IOException;

public interface IODevice {
    boolean open() throws IOException;

    boolean close();

    int read(byte[] buff, int offset, int length) throws IOException;

    void write(byte[] buff, int offset, int length) throws IOException;
}
