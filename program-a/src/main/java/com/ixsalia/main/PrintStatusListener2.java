/*
 * Watches a settlement print job: a finished job whose status is not 4 shows a failure toast on
 * the main thread, and every status change is passed to the failed-job broadcaster.
 */
package com.ixsalia.main;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.util.ThreadUtils;

class PrintStatusListener2 implements PrintTask2.StatusObserver {

    final SettlementPrintTask settlementPrintTask;
    final FailedJobBroadcaster printMonitor;

    PrintStatusListener2(final SettlementPrintTask settlementPrintTask, final FailedJobBroadcaster printMonitor) {
        this.settlementPrintTask = settlementPrintTask;
        this.printMonitor = printMonitor;
    }

    @Override
    public void onStatusChanged(PrintTask2 task, int status) {
        // A finished task with status 4 gets no toast, and an unfinished task never does;
        // notifyJobFailed below is called for every status change, whatever the status.
        if (task.isFinished() && !(status == 4)) {
            ThreadUtils.runInMainThread(new PrintFailedNotifier(this));
        }

        printMonitor.notifyJobFailed(task);
    }
}
