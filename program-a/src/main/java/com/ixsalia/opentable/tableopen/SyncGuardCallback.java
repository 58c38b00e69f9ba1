package com.ixsalia.opentable.tableopen;

import com.ixsalia.opentable.common.DeviceHelper;
import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.opentable.common.TableSync;

class SyncGuardCallback implements ResultCallback {
    final TableOpenPresenter presenter;
    final ResultCallback syncCallback;

    SyncGuardCallback(TableOpenPresenter presenter, ResultCallback syncCallback) {
        this.presenter = presenter;
        this.syncCallback = syncCallback;
    }

    @Override
    public void onComplete(boolean success) throws MyException {
        // With sync disabled the result goes straight to the wrapped callback. On success TableSync runs and
        // reports through it; a failure is passed straight on.
        if (DeviceHelper.isSyncEnabled()) {
            if (success) {
                TableSync.start(true, syncCallback);
            } else {
                syncCallback.onComplete(false);
            }
        } else {
            syncCallback.onComplete(success);
        }
    }
}
