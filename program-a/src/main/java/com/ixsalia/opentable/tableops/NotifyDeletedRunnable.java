/*
 * Reports the delete flow's lock result to listener.onDeleted, reaching the presenter through
 * DeletedCallback and TableIdDeleteCallback, then hides the waiting dialog.
 */
package com.ixsalia.opentable.tableops;

class NotifyDeletedRunnable implements Runnable {
    final DeletedCallback deletedCallback;
    final boolean success;

    NotifyDeletedRunnable(DeletedCallback deletedCallback, boolean success) {
        this.deletedCallback = deletedCallback;
        this.success = success;
    }

    @Override
    public void run() {
        deletedCallback.tableIdDeleteCallback.presenter.listener.onDeleted(success);
        deletedCallback.tableIdDeleteCallback.presenter.hideWaitingDialog();
    }
}
