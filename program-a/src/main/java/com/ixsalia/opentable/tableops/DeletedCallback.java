/*
 * Final step of the record-delete flow. It takes the status-3 lock result and hands a
 * NotifyDeletedRunnable carrying it to ThreadUtils.runInMainThread; that runnable reports
 * onDeleted and hides the dialog.
 */
package com.ixsalia.opentable.tableops;

import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.print.util.ThreadUtils;

class DeletedCallback implements ResultCallback {
    final TableIdDeleteCallback tableIdDeleteCallback;

    DeletedCallback(TableIdDeleteCallback tableIdDeleteCallback) {
        this.tableIdDeleteCallback = tableIdDeleteCallback;
    }

    @Override
    public void onComplete(boolean success) throws MyException {
        ThreadUtils.runInMainThread(new NotifyDeletedRunnable(this, success));
    }
}
