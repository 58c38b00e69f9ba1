/*
 * Print status observer bound to one product print job. When that job has finished and the status
 * argument is not 4, it shows a failure toast on the main thread. On every call it forwards the
 * job to the failed-job broadcaster.
 */
package com.ixsalia.main;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.util.ThreadUtils;

class ProductPrintStatusListener implements PrintTask2.StatusObserver {
    final SettlementPrintTask settlementPrintTask;
    final PrintTask2 printJob;
    final FailedJobBroadcaster printMonitor;

    ProductPrintStatusListener(SettlementPrintTask settlementPrintTask, PrintTask2 printJob, FailedJobBroadcaster printMonitor) {
        this.settlementPrintTask = settlementPrintTask;
        this.printJob = printJob;
        this.printMonitor = printMonitor;
    }

    @Override
    public void onStatusChanged(PrintTask2 task, int status) {
        // The check reads the stored printJob rather than the task argument, and combines it with
        // the status argument.
        if (printJob.isFinished() && status != 4) {
            ThreadUtils.runInMainThread(new VipPrintFailedToastRunnable(this));
        }
        printMonitor.notifyJobFailed(printJob);
    }
}
