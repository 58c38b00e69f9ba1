/*
 * Receives the status-2 lock result for the release flow and wraps it, unchanged, in a
 * NotifyStatusChangedRunnable handed to ThreadUtils.runInMainThread, so the listener is called
 * from that runnable.
 */
package com.ixsalia.opentable.tableops;

import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.print.util.ThreadUtils;

class StatusChangedCallback implements ResultCallback {
    final EntityReleaseCallback entityReleaseCallback;

    StatusChangedCallback(EntityReleaseCallback entityReleaseCallback) {
        this.entityReleaseCallback = entityReleaseCallback;
    }

    @Override
    public void onComplete(boolean success) throws MyException {
        ThreadUtils.runInMainThread(new NotifyStatusChangedRunnable(this, success));
    }
}
