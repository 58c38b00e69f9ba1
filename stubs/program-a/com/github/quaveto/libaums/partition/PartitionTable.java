// Stand-in for the libaums fork com.github.quaveto.libaums (USB mass storage; not served by any
// registry): the partitions of a device.
package com.github.quaveto.libaums.partition;

import java.util.List;

public interface PartitionTable {
    int getSize();

    List<PartitionTableEntry> getPartitionTableEntries();
}
