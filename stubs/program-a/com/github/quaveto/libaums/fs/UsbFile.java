// Stand-in for the libaums fork com.github.quaveto.libaums (USB mass storage; not served by any
// registry): a file or directory on the device.
package com.github.quaveto.libaums.fs;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface UsbFile {

    String getName();

    boolean isDirectory();

    long getLength();

    UsbFile[] listFiles() throws IOException;

    UsbFile createDirectory(String name) throws IOException;

    UsbFile createFile(String name) throws IOException;

    void delete() throws IOException;

    /** Reads dest.remaining() bytes from the given offset of the file. */
    void read(long offset, ByteBuffer dest) throws IOException;

    /** Writes src.remaining() bytes at the given offset of the file, growing it as needed. */
    void write(long offset, ByteBuffer src) throws IOException;

    void flush() throws IOException;

    void close() throws IOException;
}
