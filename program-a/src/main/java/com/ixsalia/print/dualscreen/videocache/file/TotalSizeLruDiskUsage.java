/*
 * Caps the cache by total size: accept reports whether the combined size still fits within the
 * positive limit fixed at construction.
 */
package com.ixsalia.print.dualscreen.videocache.file;

import java.io.File;

public class TotalSizeLruDiskUsage extends LruDiskUsage { //最大缓存

    private final long maxSize;

    public TotalSizeLruDiskUsage(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    protected boolean accept(File file, long totalSize, int totalCount) {
        // A total equal to the limit still counts as fitting, and the file count is ignored.
        return totalSize <= maxSize;
    }

}
