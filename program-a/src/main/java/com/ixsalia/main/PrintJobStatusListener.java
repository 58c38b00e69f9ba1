/*
 * Print-status observer for SettlementPrintTask that records the job's printer and contents as a
 * FailedPrintJob whenever the job's own status is 5, and passes the job to the broadcaster on
 * every status change.
 */
package com.ixsalia.main;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.monitor.FailedPrintJob;
import com.ixsalia.print.monitor.FailedPrintJobRecorder;

/**
 * Status observer used by SettlementPrintTask.
 * Behavior: checks printJob.getStatus(), calls failedJobMonitor.record(new FailedPrintJob(printJob.getPrinter(), printJob.getContents())), printMonitor.notifyJobFailed(printJob)
 */
class PrintJobStatusListener implements PrintTask2.StatusObserver {

    final SettlementPrintTask task;
    final PrintTask2 printJob;
    final FailedPrintJobRecorder failedJobMonitor;
    final FailedJobBroadcaster printMonitor;

    PrintJobStatusListener(SettlementPrintTask task, PrintTask2 printJob, FailedPrintJobRecorder failedJobMonitor, FailedJobBroadcaster printMonitor) {
        this.task = task;
        this.printJob = printJob;
        this.failedJobMonitor = failedJobMonitor;
        this.printMonitor = printMonitor;
    }

    @Override
    public void onStatusChanged(PrintTask2 printTask, int status) {
        // The stored job's status is used; the status argument and printTask are not read.
        int jobStatus = printJob.getStatus();
        if (jobStatus == 5) {
            FailedPrintJob failedJob = new FailedPrintJob(printJob.getPrinter(), printJob.getContents());
            // Each call that sees status 5 records a new entry, so repeated callbacks at that
            // status record the job again.
            failedJobMonitor.record(failedJob);
        }
        printMonitor.notifyJobFailed(printJob);
    }
}
