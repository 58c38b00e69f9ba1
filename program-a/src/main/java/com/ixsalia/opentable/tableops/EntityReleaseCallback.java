/*
 * Receives the tableService.releaseTable result for OpenTablePresenter.releaseTable. On success it
 * requests the table lock with status 2 and a StatusChangedCallback, which later reports
 * onStatusChanged. On failure it reports onStatusChanged(false) through NotifyStatusFailedRunnable
 * without requesting a lock.
 */
package com.ixsalia.opentable.tableops;

import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.print.util.ThreadUtils;

class EntityReleaseCallback implements ResultCallback {
    final OpenTablePresenter presenter;
    final TableEntity entity;

    EntityReleaseCallback(OpenTablePresenter presenter, TableEntity entity) {
        this.presenter = presenter;
        this.entity = entity;
    }

    @Override
    public void onComplete(boolean success) throws MyException {
        if (success) {
            presenter.acquireTableLock(
                    entity.getID(),
                    2,
                    new StatusChangedCallback(this));
        } else {
            ThreadUtils.runInMainThread(new NotifyStatusFailedRunnable(this));
        }
    }
}
