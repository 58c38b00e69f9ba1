/*
 * Print status observer for a settlement print task. On each status change it shows a
 * receipt-failure toast on the main thread when the task's status is 5. Then it forwards the task
 * to the failed-job broadcaster.
 */
package com.ixsalia.main;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.util.ThreadUtils;

class PrintFailureListener implements PrintTask2.StatusObserver {
    final SettlementPrintTask settlementPrintTask;
    final FailedJobBroadcaster printMonitor;

    PrintFailureListener(SettlementPrintTask settlementPrintTask, FailedJobBroadcaster printMonitor) {
        this.settlementPrintTask = settlementPrintTask;
        this.printMonitor = printMonitor;
    }

    @Override
    public void onStatusChanged(PrintTask2 task, int status) {
        // The decision uses the status read from the task, not the status argument.
        final int taskStatus = task.getStatus();
        if (taskStatus == 5) {
            ThreadUtils.runInMainThread(new ReceiptPrintFailedRunnable(this));
        }
        // notifyJobFailed is called on every status change, not only for status 5.
        printMonitor.notifyJobFailed(task);
    }
}
