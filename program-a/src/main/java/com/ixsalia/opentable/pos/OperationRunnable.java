/*
 * Main-thread delivery of a table operation result: it forwards the flag, the area held by its
 * AreaTableCallback, both tables and the position to the view, then flags the timeout controller
 * as responded and hides the waiting dialog.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.entity.TableEntity;

class OperationRunnable implements Runnable {
    final AreaTableCallback callback;
    final boolean success;
    final TableEntity fromTable;
    final TableEntity toTable;
    final int position;

    OperationRunnable(AreaTableCallback callback, boolean success, TableEntity fromTable, TableEntity toTable, int position) {
        this.callback = callback;
        this.success = success;
        this.fromTable = fromTable;
        this.toTable = toTable;
        this.position = position;
    }

    @Override
    public void run() {
        // On this path the last argument, named isDownloadTablesSuccess in TableListView, is
        // always false.
        callback.presenter.view.onTableOperationResult(success, callback.area, fromTable, toTable, position, false);
        callback.presenter.timeOutController.setResponded(true);
        callback.presenter.hideWaitingDialog();
    }
}
