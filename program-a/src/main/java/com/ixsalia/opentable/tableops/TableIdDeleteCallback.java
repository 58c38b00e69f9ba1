/*
 * Receives the releaseArea result for deleteTableRecord and keeps the table id for the lock step.
 * Success asks acquireTableLock for status 3 with a DeletedCallback. Failure reports
 * onDeleted(false) via NotifyDeleteFailedRunnable without requesting a lock.
 */
package com.ixsalia.opentable.tableops;

import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.print.util.ThreadUtils;

class TableIdDeleteCallback implements ResultCallback {
    final OpenTablePresenter presenter;
    final long tableId;

    TableIdDeleteCallback(OpenTablePresenter presenter, long tableId) {
        this.presenter = presenter;
        this.tableId = tableId;
    }

    @Override
    public void onComplete(boolean success) throws MyException {
        if (success) {
            presenter.acquireTableLock(
                    tableId,
                    3,
                    new DeletedCallback(this));
        } else {
            ThreadUtils.runInMainThread(new NotifyDeleteFailedRunnable(this));
        }
    }
}
