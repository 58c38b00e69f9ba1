/*
 * Posted to the UI thread by SyncThread when submitting the sync throws SyncException. It shows
 * the message as a toast, stops the progress timer, marks the sync complete and sets the failure
 * result with 0.
 */
package com.ixsalia.sync.view;

import com.ixsalia.db.sync.SyncException;
import com.ixsalia.util.toast.ToastUtils;

class SyncExceptionRunnable implements Runnable {
    final SyncThread thread;
    final SyncException exception;

    SyncExceptionRunnable(SyncThread thread, SyncException exception) {
        this.thread = thread;
        this.exception = exception;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showToast(thread.sync, exception.getMessage());
        thread.sync.stopTimerTask();
        thread.sync.setSyncComplete();
        thread.sync.setFailResult(0);
    }
}
