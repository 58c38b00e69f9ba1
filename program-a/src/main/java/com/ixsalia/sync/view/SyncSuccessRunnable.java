/*
 * Posted to the UI thread once a sync request has been submitted. It stops the progress timer,
 * marks the sync complete and shows the success result.
 */
package com.ixsalia.sync.view;

class SyncSuccessRunnable implements Runnable {
    final SyncThread thread;

    SyncSuccessRunnable(SyncThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.sync.stopTimerTask();
        thread.sync.setSyncComplete();
        thread.sync.setSuccessResult();
    }
}
