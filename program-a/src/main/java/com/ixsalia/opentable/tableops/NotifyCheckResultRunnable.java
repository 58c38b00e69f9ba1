/*
 * Ends the check flow once the lock step answers. It passes the lock result, with the entity and
 * showDialog flag stored in the EntityCheckCallback, to onTableChecked, then hides the waiting
 * dialog.
 */
package com.ixsalia.opentable.tableops;

class NotifyCheckResultRunnable implements Runnable {
    final ReleaseLockCallback releaseLockCallback;
    final boolean success;

    NotifyCheckResultRunnable(ReleaseLockCallback releaseLockCallback, boolean success) {
        this.releaseLockCallback = releaseLockCallback;
        this.success = success;
    }

    @Override
    public void run() {
        releaseLockCallback
                .entityCheckCallback
                .presenter
                .listener
                .onTableChecked(success, releaseLockCallback.entityCheckCallback.entity,
                        releaseLockCallback.entityCheckCallback.showDialog);
        releaseLockCallback.entityCheckCallback.presenter.hideWaitingDialog();
    }
}
