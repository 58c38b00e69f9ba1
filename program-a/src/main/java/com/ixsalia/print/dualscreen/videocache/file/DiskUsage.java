package com.ixsalia.print.dualscreen.videocache.file;

import java.io.File;
import java.io.IOException;

/**
 * Disk usage contract.
 */
public interface DiskUsage {

    /**
     * Touches file.
     *
     * @param file file to touch
     * @throws IOException if some error was occurred.
     */
    void touch(File file) throws IOException;
}
