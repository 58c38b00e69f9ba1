// Stand-in for the libaums fork com.github.quaveto.libaums (USB mass storage; not served by any
// registry): a view of a block device at a byte offset (a partition's start).
package com.github.quaveto.libaums.driver;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Adds the partition start in bytes and passes each request through, without the block-aligned
 * buffering libaums does for unaligned offsets.
 */
public class ByteBlockDevice implements BlockDeviceDriver {

    private final BlockDeviceDriver targetBlockDevice;
    private final int logicalOffsetToAdd;

    public ByteBlockDevice(BlockDeviceDriver targetBlockDevice, int logicalOffsetToAdd) {
        this.targetBlockDevice = targetBlockDevice;
        this.logicalOffsetToAdd = logicalOffsetToAdd;
    }

    public ByteBlockDevice(BlockDeviceDriver targetBlockDevice) {
        this(targetBlockDevice, 0);
    }

    public BlockDeviceDriver getTargetBlockDevice() {
        return targetBlockDevice;
    }

    @Override
    public void init() throws IOException {
        targetBlockDevice.init();
    }

    @Override
    public void read(long deviceOffset, ByteBuffer dest) throws IOException {
        targetBlockDevice.read(deviceOffset + (long) logicalOffsetToAdd * getBlockSize(), dest);
    }

    @Override
    public void write(long deviceOffset, ByteBuffer src) throws IOException {
        targetBlockDevice.write(deviceOffset + (long) logicalOffsetToAdd * getBlockSize(), src);
    }

    @Override
    public int getBlockSize() {
        return targetBlockDevice.getBlockSize();
    }

    @Override
    public long getBlocks() {
        return targetBlockDevice.getBlocks() - logicalOffsetToAdd;
    }
}
