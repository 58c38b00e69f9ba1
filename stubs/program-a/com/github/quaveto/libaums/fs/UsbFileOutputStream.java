// Stand-in for the libaums fork com.github.quaveto.libaums (USB mass storage; not served by any
// registry): writes a device file from its start.
package com.github.quaveto.libaums.fs;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class UsbFileOutputStream extends OutputStream {

    private final UsbFile file;
    private long currentByteOffset = 0;

    public UsbFileOutputStream(UsbFile file) {
        if (file.isDirectory()) {
            throw new UnsupportedOperationException("UsbFileOutputStream cannot be created on directory!");
        }
        this.file = file;
    }

    @Override
    public void write(int oneByte) throws IOException {
        write(new byte[]{(byte) oneByte}, 0, 1);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        file.write(currentByteOffset, ByteBuffer.wrap(buffer, offset, count));
        currentByteOffset += count;
    }

    @Override
    public void flush() throws IOException {
        file.flush();
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
