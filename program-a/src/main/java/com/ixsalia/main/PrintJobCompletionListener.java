/*
 * Print-status observer for SettlementPrintTask that shows a failure toast once its job has
 * finished with any status other than 4, and hands the job to the broadcaster on every status
 * change.
 */
package com.ixsalia.main;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.util.ThreadUtils;

/**
 * Status observer used by SettlementPrintTask.
 * Behavior: checks printJob.isFinished(), calls ThreadUtils.runInMainThread(), printMonitor.notifyJobFailed(printJob)
 */
class PrintJobCompletionListener implements PrintTask2.StatusObserver {

    final SettlementPrintTask task;
    final PrintTask2 printJob;
    final FailedJobBroadcaster printMonitor;

    PrintJobCompletionListener(SettlementPrintTask task, PrintTask2 printJob, FailedJobBroadcaster printMonitor) {
        this.task = task;
        this.printJob = printJob;
        this.printMonitor = printMonitor;
    }

    @Override
    public void onStatusChanged(PrintTask2 printTask, int status) {
        // Finished state comes from the stored printJob, not the printTask argument; only the
        // status value comes from the callback.
        boolean isFinished = printJob.isFinished();
        boolean isSuccess = status == 4;
        // Example: finished with status 4 shows nothing, finished with 3 shows the toast,
        // unfinished never does.
        if (isFinished && !isSuccess) {
            // Toasts need the UI thread, so the message is posted through
            // ThreadUtils.runInMainThread.
            ThreadUtils.runInMainThread(new PrintFailedToastRunnable(this));
        }
        printMonitor.notifyJobFailed(printJob);
    }
}
