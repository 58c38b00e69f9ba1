/*
 * Treats the whole block device as one file system with no partition table. It wraps the driver in
 * a ByteBlockDevice and asks FileSystemFactory to open a file system from PartitionTableEntry(0,
 * 0, 0). If that succeeds, it returns a FileSystemPartitionTable around the result.
 */
package com.github.quaveto.libaums.partition.mbr

import com.github.quaveto.libaums.driver.BlockDeviceDriver
import com.github.quaveto.libaums.driver.ByteBlockDevice
import com.github.quaveto.libaums.fs.FileSystemFactory
import com.github.quaveto.libaums.partition.PartitionTable
import com.github.quaveto.libaums.partition.PartitionTableEntry
import com.github.quaveto.libaums.partition.PartitionTableFactory
import java.io.IOException

/**
 * This is the factory for [FileSystemPartitionTable].
 */
class MbrPartitionTableFactory : PartitionTableFactory.PartitionTableCreator {

    @Throws(IOException::class)
    override fun read(blockDevice: BlockDeviceDriver): PartitionTable? {
        try {
            return FileSystemPartitionTable(blockDevice, FileSystemFactory.createFileSystem(PartitionTableEntry(0, 0, 0), ByteBlockDevice(
                    blockDevice)))
        } catch (e: FileSystemFactory.UnsupportedFileSystemException) {
        }

        // An UnsupportedFileSystemException is swallowed above and becomes null; any other
        // exception from the factory still propagates to the caller.
        return null
    }

}
