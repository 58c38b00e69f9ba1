/*
 * Receives the sync result started by TableCallback for openTable and posts it to the main thread
 * in ReleaseResultRunnable, which reports the release outcome and hides the waiting dialog.
 */
package com.ixsalia.opentable.tableopen;

import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.print.util.ThreadUtils;

class ReleaseCallback implements ResultCallback {
    final TableCallback tableCallback;

    ReleaseCallback(TableCallback tableCallback) {
        this.tableCallback = tableCallback;
    }

    @Override
    public void onComplete(boolean success) throws MyException {
        ThreadUtils.runInMainThread(new ReleaseResultRunnable(this, success));
    }
}
