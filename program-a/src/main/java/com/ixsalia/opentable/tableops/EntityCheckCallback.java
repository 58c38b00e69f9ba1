/*
 * Receives the loadTable result for checkTable and holds the presenter, entity and showDialog flag
 * that later runnables read back. On success it moves on to acquireTableLock with status 1 and a
 * ReleaseLockCallback. On failure it reports straight away through NotifyCheckFailedRunnable and
 * skips the lock.
 */
package com.ixsalia.opentable.tableops;

import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.print.util.ThreadUtils;

class EntityCheckCallback implements ResultCallback {
    final OpenTablePresenter presenter;
    final TableEntity entity;
    final boolean showDialog;

    EntityCheckCallback(OpenTablePresenter presenter, TableEntity entity, boolean showDialog) {
        this.presenter = presenter;
        this.entity = entity;
        this.showDialog = showDialog;
    }

    @Override
    public void onComplete(boolean success) throws MyException {
        if (success) {
            presenter.acquireTableLock(
                    entity.getID(),
                    1,
                    new ReleaseLockCallback(this));
        } else {
            ThreadUtils.runInMainThread(new NotifyCheckFailedRunnable(this));
        }
    }
}
