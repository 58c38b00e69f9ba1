// Stand-in for the libaums fork com.github.quaveto.libaums (USB mass storage; not served by any
// registry): finds the file system of a partition. The stand-in knows one kind: the folder of a
// folder-backed device.
package com.github.quaveto.libaums.fs;

import com.github.quaveto.libaums.driver.BlockDeviceDriver;
import com.github.quaveto.libaums.driver.ByteBlockDevice;
import com.github.quaveto.libaums.driver.FolderBlockDevice;
import com.github.quaveto.libaums.partition.PartitionTableEntry;

import java.io.IOException;

public final class FileSystemFactory {

    private FileSystemFactory() {
    }

    public static class UnsupportedFileSystemException extends IOException {
        public UnsupportedFileSystemException() {
            super("no supported file system found");
        }
    }

    public static FileSystem createFileSystem(PartitionTableEntry entry, BlockDeviceDriver blockDevice) throws IOException {
        BlockDeviceDriver device = blockDevice;
        while (device instanceof ByteBlockDevice) {
            device = ((ByteBlockDevice) device).getTargetBlockDevice();
        }
        if (device instanceof FolderBlockDevice) {
            final FolderUsbFile root = new FolderUsbFile(((FolderBlockDevice) device).getRoot());
            return new FileSystem() {
                @Override
                public UsbFile getRootDirectory() {
                    return root;
                }
            };
        }
        throw new UnsupportedFileSystemException();
    }
}
