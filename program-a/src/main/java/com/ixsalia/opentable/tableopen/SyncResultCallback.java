/*
 * Receives the sync result for a table opened by code and posts it to the main thread through
 * ShowResultRunnable. It carries tableNo, the lookup reply string, so the view can show that
 * alongside the outcome.
 */
package com.ixsalia.opentable.tableopen;

import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.print.util.ThreadUtils;

class SyncResultCallback implements ResultCallback {
    final OpenTableCallback openTableCallback;
    final String tableNo;

    SyncResultCallback(OpenTableCallback openTableCallback, String tableNo) {
        this.openTableCallback = openTableCallback;
        this.tableNo = tableNo;
    }

    @Override
    public void onComplete(boolean success) throws MyException {
        ThreadUtils.runInMainThread(new ShowResultRunnable(this, success));
    }
}
