package com.ixsalia.db.sync;

/**
 * Told when a sync of the local tables with the server has succeeded.
 */
public interface SyncSuccessCallback {
    void onSuccess();
}
