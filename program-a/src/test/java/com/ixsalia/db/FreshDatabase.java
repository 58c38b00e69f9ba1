package com.ixsalia.db;

import java.io.File;

/**
 * The program keeps its database at a fixed data path; deleting it, with the journal files an
 * earlier run left beside it, gives the next open a fresh copy of the shipped ixsalia.db, as on a
 * newly installed device (CI runs as root, so the folder can be made).
 */
public final class FreshDatabase {
    private FreshDatabase() {
    }

    public static void reset() {
        File dataDir = new File("/data/data/com.ixsalia.sapphire");
        dataDir.mkdirs();
        for (String name : new String[]{"ixsalia.db", "ixsalia.db-journal", "ixsalia.db-wal", "ixsalia.db-shm"}) {
            new File(dataDir, name).delete();
        }
    }
}
