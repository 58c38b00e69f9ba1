/*
 * Posted to the UI thread by SyncThread's outer catch. It shows the exception message as a toast,
 * stops the progress timer, marks the sync complete and sets the failure result with 0.
 */
package com.ixsalia.sync.view;

import com.ixsalia.util.toast.ToastUtils;

class SyncErrorRunnable implements Runnable{
    final SyncThread thread;
    final Exception exception;

    SyncErrorRunnable(SyncThread thread, Exception exception) {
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
