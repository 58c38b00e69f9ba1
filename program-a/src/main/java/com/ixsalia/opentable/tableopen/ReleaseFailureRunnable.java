package com.ixsalia.opentable.tableopen;

class ReleaseFailureRunnable implements Runnable {
    final TableCallback tableCallback;

    ReleaseFailureRunnable(TableCallback tableCallback) {
        this.tableCallback = tableCallback;
    }

    @Override
    public void run() {
        // Area load failed, so release is reported failed without a sync; then the waiting dialog
        // shown by openTable is hidden.
        tableCallback.presenter.tableView.onReleaseResult(false);
        tableCallback.presenter.hideWaitingDialog();
    }
}
