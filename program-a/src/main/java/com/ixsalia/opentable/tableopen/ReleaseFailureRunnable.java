package com.ixsalia.opentable.tableopen;

class ReleaseFailureRunnable implements Runnable {
    final TableCallback tableCallback;

    ReleaseFailureRunnable(TableCallback tableCallback) {
        this.tableCallback = tableCallback;
    }

    @Override
    public void run() {
        // Area load failed, so release is reported failed without a sync.
        tableCallback.presenter.tableView.onReleaseResult(false);
    }
}
