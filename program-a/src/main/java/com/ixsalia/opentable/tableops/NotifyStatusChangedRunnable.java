/*
 * Reports the release flow's lock result through listener.onStatusChanged, reaching the presenter
 * via StatusChangedCallback and EntityReleaseCallback, then hides the waiting dialog after the
 * listener returns.
 */
package com.ixsalia.opentable.tableops;

class NotifyStatusChangedRunnable implements Runnable {
    final StatusChangedCallback statusChangedCallback;
    final boolean success;

    NotifyStatusChangedRunnable(StatusChangedCallback statusChangedCallback, boolean success) {
        this.statusChangedCallback = statusChangedCallback;
        this.success = success;
    }

    @Override
    public void run() {
        statusChangedCallback.entityReleaseCallback.presenter.listener.onStatusChanged(success);
        statusChangedCallback.entityReleaseCallback.presenter.hideWaitingDialog();
    }
}
