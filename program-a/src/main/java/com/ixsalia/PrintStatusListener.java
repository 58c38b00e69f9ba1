/*
 * Print-job observer for the payment dialog. When the job reports status 5, it posts a
 * PrintStatusRunnable to the main thread. On every status change, it passes the job to the
 * failed-job broadcaster.
 */
package com.ixsalia;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.util.ThreadUtils;

class PrintStatusListener implements PrintTask2.StatusObserver{
    final PaymentDialog paymentDialog;
    final FailedJobBroadcaster statusMonitor;

    PrintStatusListener(PaymentDialog paymentDialog, FailedJobBroadcaster failedJobBroadcaster) {
        this.paymentDialog = paymentDialog;
        this.statusMonitor = failedJobBroadcaster;
    }

    @Override
    public void onStatusChanged(PrintTask2 printTask2, int status) {
        // Reads the job's own getStatus() rather than the status argument passed to this callback.
        if (printTask2.getStatus() == 5) {
            ThreadUtils.runInMainThread(new PrintStatusRunnable(this));
        }
        this.statusMonitor.notifyJobFailed(printTask2);
    }
}
