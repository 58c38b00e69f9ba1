package com.ixsalia.opentable.tableops;

class NotifyStatusFailedRunnable implements Runnable {
    final EntityReleaseCallback entityReleaseCallback;

    NotifyStatusFailedRunnable(EntityReleaseCallback entityReleaseCallback) {
        this.entityReleaseCallback = entityReleaseCallback;
    }

    @Override
    public void run() {
        // Reached when releaseTable fails, before any lock is requested.
        entityReleaseCallback.presenter.listener.onStatusChanged(false);
    }
}
