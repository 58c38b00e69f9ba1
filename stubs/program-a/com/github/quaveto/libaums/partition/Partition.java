// Stand-in for the libaums fork com.github.quaveto.libaums (USB mass storage; not served by any
// registry): a partition of a device and the file system on it.
package com.github.quaveto.libaums.partition;

import com.github.quaveto.libaums.driver.BlockDeviceDriver;
import com.github.quaveto.libaums.driver.ByteBlockDevice;
import com.github.quaveto.libaums.fs.FileSystem;
import com.github.quaveto.libaums.fs.FileSystemFactory;

import java.io.IOException;

public class Partition {

    private final FileSystem fileSystem;

    private Partition(FileSystem fileSystem) {
        this.fileSystem = fileSystem;
    }

    public FileSystem getFileSystem() {
        return fileSystem;
    }

    /** The partition of the entry, or null when its file system is not supported. */
    public static Partition createPartition(PartitionTableEntry entry, BlockDeviceDriver blockDevice) throws IOException {
        try {
            return new Partition(FileSystemFactory.createFileSystem(entry,
                    new ByteBlockDevice(blockDevice, entry.getLogicalBlockAddress())));
        } catch (FileSystemFactory.UnsupportedFileSystemException e) {
            return null;
        }
    }
}
