/*
 * Keeps PosActivity's banner for failed kitchen print jobs up to date. It asks the activity to
 * refresh the banner both when a failed job is retried and when one is removed, without reading
 * the job itself.
 */
package com.ixsalia.main;

import com.ixsalia.print.monitor.FailedJobListener;
import com.ixsalia.print.monitor.FailedPrintJob;

class FailedPrintJobListener2 implements FailedJobListener {
    final PosActivity posActivity;

    FailedPrintJobListener2(PosActivity posActivity) {
        this.posActivity = posActivity;
    }
    @Override
    public void onRetried(FailedPrintJob failedPrintJob) {
        posActivity.updateFailedKitchenJobBanner();
    }

    @Override
    public void onRemoved(FailedPrintJob failedPrintJob) {
        posActivity.updateFailedKitchenJobBanner();
    }
}
