package com.ixsalia.sync.manager;

import com.ixsalia.db.sync.SyncHelper;

/**
 * The sync callback of the table sync started after a login.
 */
public class SyncDataSource implements SyncHelper.SyncCallback {
    private static SyncDataSource instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static SyncDataSource getInstance() {
        if (instance == null) {
            instance = new SyncDataSource();
        }
        return instance;
    }
}
