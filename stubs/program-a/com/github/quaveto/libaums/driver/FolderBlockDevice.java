// Stand-in for the libaums fork com.github.quaveto.libaums (USB mass storage; not served by any
// registry): the storage of a stand-in device. Its content is a folder on this machine (one per
// device, which a run can fill) rather than raw blocks; the folder file system works on it.
package com.github.quaveto.libaums.driver;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class FolderBlockDevice implements BlockDeviceDriver {

    private static final int BLOCK_SIZE = 512;

    private final File root;

    public FolderBlockDevice(File root) {
        this.root = root;
    }

    /** The folder that holds the device's files. */
    public File getRoot() {
        return root;
    }

    @Override
    public void init() throws IOException {
        if (!root.isDirectory() && !root.mkdirs()) {
            throw new IOException("cannot open device folder " + root);
        }
    }

    @Override
    public void read(long deviceOffset, ByteBuffer dest) throws IOException {
        throw new IOException("a folder-backed device has no raw blocks");
    }

    @Override
    public void write(long deviceOffset, ByteBuffer src) throws IOException {
        throw new IOException("a folder-backed device has no raw blocks");
    }

    @Override
    public int getBlockSize() {
        return BLOCK_SIZE;
    }

    @Override
    public long getBlocks() {
        return root.getTotalSpace() / BLOCK_SIZE;
    }
}
