/*
 * Main-thread step that tells the view whether the release succeeded and then dismisses the
 * waiting dialog shown by openTable. It reaches the presenter back through ReleaseCallback and
 * TableCallback.
 */
package com.ixsalia.opentable.tableopen;

class ReleaseResultRunnable implements Runnable {
    final ReleaseCallback releaseCallback;
    final boolean success;

    ReleaseResultRunnable(ReleaseCallback releaseCallback, boolean success) {
        this.releaseCallback = releaseCallback;
        this.success = success;
    }

    @Override
    public void run() {
        releaseCallback.tableCallback.presenter.tableView.onReleaseResult(success);
        releaseCallback.tableCallback.presenter.hideWaitingDialog();
    }
}
