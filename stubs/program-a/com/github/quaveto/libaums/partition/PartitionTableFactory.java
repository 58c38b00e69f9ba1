// Stand-in for the libaums fork com.github.quaveto.libaums (USB mass storage; not served by any
// registry): reads the partition table of a device with the first registered reader that knows it.
package com.github.quaveto.libaums.partition;

import com.github.quaveto.libaums.driver.BlockDeviceDriver;
import com.github.quaveto.libaums.partition.mbr.MbrPartitionTableFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PartitionTableFactory {

    public interface PartitionTableCreator {
        PartitionTable read(BlockDeviceDriver blockDevice) throws IOException;
    }

    public static class UnsupportedPartitionTableException extends IOException {
        public UnsupportedPartitionTableException() {
            super("no supported partition table found");
        }
    }

    private static final List<PartitionTableCreator> partitionTables = new ArrayList<>();

    static {
        registerPartitionTable(new MbrPartitionTableFactory());
    }

    private PartitionTableFactory() {
    }

    public static synchronized void registerPartitionTable(PartitionTableCreator creator) {
        partitionTables.add(creator);
    }

    public static synchronized PartitionTable createPartitionTable(BlockDeviceDriver blockDevice) throws IOException {
        for (PartitionTableCreator creator : partitionTables) {
            PartitionTable table = creator.read(blockDevice);
            if (table != null) {
                return table;
            }
        }
        throw new UnsupportedPartitionTableException();
    }
}
