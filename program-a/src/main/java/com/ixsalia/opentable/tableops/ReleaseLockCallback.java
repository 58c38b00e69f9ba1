/*
 * Receives the status-1 lock result for the check flow and forwards it, success or not, in a
 * NotifyCheckResultRunnable passed to ThreadUtils.runInMainThread. It never calls the listener
 * itself.
 */
package com.ixsalia.opentable.tableops;

import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.print.util.ThreadUtils;

class ReleaseLockCallback implements ResultCallback {
    final EntityCheckCallback entityCheckCallback;

    ReleaseLockCallback(EntityCheckCallback entityCheckCallback) {
        this.entityCheckCallback = entityCheckCallback;
    }

    @Override
    public void onComplete(boolean success) throws MyException {
        ThreadUtils.runInMainThread(new NotifyCheckResultRunnable(this, success));
    }
}
