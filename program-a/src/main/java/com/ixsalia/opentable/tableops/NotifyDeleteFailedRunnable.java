package com.ixsalia.opentable.tableops;

class NotifyDeleteFailedRunnable implements Runnable {
    final TableIdDeleteCallback tableIdDeleteCallback;

    NotifyDeleteFailedRunnable(TableIdDeleteCallback tableIdDeleteCallback) {
        this.tableIdDeleteCallback = tableIdDeleteCallback;
    }

    @Override
    public void run() {
        // Reached when releaseArea fails, before any lock is requested.
        tableIdDeleteCallback.presenter.listener.onDeleted(false);
    }
}
