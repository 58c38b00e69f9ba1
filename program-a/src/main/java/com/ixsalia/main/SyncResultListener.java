/*
 * Passes a successful sync on to PosActivity by calling its checkSyncResult; nothing else happens
 * here.
 */
package com.ixsalia.main;

import com.ixsalia.db.sync.SyncSuccessCallback;

class SyncResultListener implements SyncSuccessCallback {
    final PosActivity posActivity;

    SyncResultListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onSuccess() {
        posActivity.checkSyncResult();
    }

}
