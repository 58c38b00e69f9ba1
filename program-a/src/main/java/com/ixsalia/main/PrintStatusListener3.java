/*
 * Watches a print task for status changes and shows a failure toast when the tracked job's status
 * is 5. On every change it also passes the job to the failed-job broadcaster.
 */
package com.ixsalia.main;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.util.ThreadUtils;

class PrintStatusListener3 implements PrintTask2.StatusObserver {
    final PosActivity posActivity;
    final PrintTask2 printJob;
    final FailedJobBroadcaster printMonitor;

    PrintStatusListener3(PosActivity posActivity, PrintTask2 printJob, FailedJobBroadcaster printMonitor) {
        this.posActivity = posActivity;
        this.printJob = printJob;
        this.printMonitor = printMonitor;
    }

    @Override
    public void onStatusChanged(PrintTask2 data, int newStatus) {
        // The check reads the status of the job captured at construction, not the newStatus
        // argument passed in.
        if (printJob.getStatus() == 5) {
            // The toast is posted through ThreadUtils rather than shown directly, so it runs on
            // the main thread whatever thread delivered the status change.
            ThreadUtils.runInMainThread(new PrintFailedNotifier2(this));
        }
        // This runs on every status change, whatever the status is.
        printMonitor.notifyJobFailed(printJob);
    }
}
