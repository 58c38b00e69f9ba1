package com.ixsalia.opentable.tableops;

class NotifyDeleteFailedRunnable implements Runnable {
    final TableIdDeleteCallback tableIdDeleteCallback;

    NotifyDeleteFailedRunnable(TableIdDeleteCallback tableIdDeleteCallback) {
        this.tableIdDeleteCallback = tableIdDeleteCallback;
    }

    @Override
    public void run() {
        // Reached when releaseArea fails, before any lock is requested; the waiting dialog is
        // hidden after the listener is told.
        tableIdDeleteCallback.presenter.listener.onDeleted(false);
        tableIdDeleteCallback.presenter.hideWaitingDialog();
    }
}
