// Stand-in for the libaums fork com.github.quaveto.libaums (USB mass storage; not served by any
// registry): the table of a device without partitions: one entry, the whole device, holding the
// file system found on it.
package com.github.quaveto.libaums.partition.mbr;

import com.github.quaveto.libaums.driver.BlockDeviceDriver;
import com.github.quaveto.libaums.fs.FileSystem;
import com.github.quaveto.libaums.partition.PartitionTable;
import com.github.quaveto.libaums.partition.PartitionTableEntry;

import java.util.ArrayList;
import java.util.List;

public class FileSystemPartitionTable implements PartitionTable {

    private final List<PartitionTableEntry> entries = new ArrayList<>();
    private final FileSystem fileSystem;

    public FileSystemPartitionTable(BlockDeviceDriver blockDevice, FileSystem fileSystem) {
        this.fileSystem = fileSystem;
        entries.add(new PartitionTableEntry(0, 0, (int) Math.min(Integer.MAX_VALUE, blockDevice.getBlocks())));
    }

    public FileSystem getFileSystem() {
        return fileSystem;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public List<PartitionTableEntry> getPartitionTableEntries() {
        return entries;
    }
}
