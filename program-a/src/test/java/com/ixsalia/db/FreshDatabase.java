package com.ixsalia.db;

import java.io.File;

/**
 * The program keeps its database at a fixed data path; deleting it gives the next open a fresh copy
 * of the shipped ixsalia.db, as on a newly installed device (CI runs as root, so the folder can be
 * made).
 */
public final class FreshDatabase {
    private FreshDatabase() {
    }

    public static void reset() {
        File dataDir = new File("/data/data/com.ixsalia.sapphire");
        dataDir.mkdirs();
        new File(dataDir, "ixsalia.db").delete();
    }
}
