// Stand-in for the libaums fork com.github.quaveto.libaums (USB mass storage; not served by any
// registry): a storage device read and written in blocks.
package com.github.quaveto.libaums.driver;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface BlockDeviceDriver {

    void init() throws IOException;

    /** Reads dest.remaining() bytes from the given byte offset of the device. */
    void read(long deviceOffset, ByteBuffer dest) throws IOException;

    /** Writes src.remaining() bytes to the given byte offset of the device. */
    void write(long deviceOffset, ByteBuffer src) throws IOException;

    int getBlockSize();

    long getBlocks();
}
