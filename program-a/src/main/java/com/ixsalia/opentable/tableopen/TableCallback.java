/*
 * Receives the result of loading an area in openTable. On success it syncs that id with status 2
 * and reports through ReleaseCallback; on failure ReleaseFailureRunnable reports a failed release
 * on the main thread.
 */
package com.ixsalia.opentable.tableopen;

import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.print.util.ThreadUtils;

class TableCallback implements ResultCallback {
    final TableOpenPresenter presenter;
    /**
     * Holds the areaId passed to openTable, which startSync then receives as its table id.
     */
    final long tableId;

    TableCallback(TableOpenPresenter presenter, long tableId) {
        this.presenter = presenter;
        this.tableId = tableId;
    }

    @Override
    public void onComplete(boolean success) throws MyException {
        if (success) {
            presenter.startSync(tableId, 2,
                    new ReleaseCallback(this));
        } else {
            ThreadUtils.runInMainThread(new ReleaseFailureRunnable(this));
        }
    }
}
