package com.ixsalia.opentable.tableops;

class NotifyStatusFailedRunnable implements Runnable {
    final EntityReleaseCallback entityReleaseCallback;

    NotifyStatusFailedRunnable(EntityReleaseCallback entityReleaseCallback) {
        this.entityReleaseCallback = entityReleaseCallback;
    }

    @Override
    public void run() {
        // Reached when releaseTable fails, before any lock is requested; the waiting dialog is
        // hidden after the listener is told.
        entityReleaseCallback.presenter.listener.onStatusChanged(false);
        entityReleaseCallback.presenter.hideWaitingDialog();
    }
}
