/*
 * Main-thread step that shows the open-table result with the lookup reply as tableNo and the code
 * passed to openTableByCode. It then dismisses the waiting dialog that openTableByCode showed.
 */
package com.ixsalia.opentable.tableopen;

class ShowResultRunnable implements Runnable {
    final SyncResultCallback syncResultCallback;
    final boolean success;

    ShowResultRunnable(SyncResultCallback syncResultCallback, boolean success) {
        this.syncResultCallback = syncResultCallback;
        this.success = success;
    }

    @Override
    public void run() {
        syncResultCallback.openTableCallback.presenter.tableView.showOpenResult(success,
                syncResultCallback.tableNo, syncResultCallback.openTableCallback.tableCode);
        syncResultCallback.openTableCallback.presenter.hideWaitingDialog();
    }
}
