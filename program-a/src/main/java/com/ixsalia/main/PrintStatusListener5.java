/*
 * Watches a settlement print task's status, posting a failure toast to the main thread when the
 * status is 5 and passing every status change on to the failed-job broadcaster.
 */
package com.ixsalia.main;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.util.ThreadUtils;

class PrintStatusListener5 implements PrintTask2.StatusObserver {
    final SettlementPrintTask settlementPrintTask;
    final FailedJobBroadcaster monitor;

    PrintStatusListener5(SettlementPrintTask settlementPrintTask, FailedJobBroadcaster monitor) {
        this.settlementPrintTask = settlementPrintTask;
        this.monitor = monitor;
    }

    @Override
    public void onStatusChanged(PrintTask2 task, int status) {
        //状态 5：打印失败，提示用户
        if (task.getStatus() == 5) {
            ThreadUtils.runInMainThread(new PrintFailureNotifier(this));
        }
        // Runs on every callback, not only for status 5.
        monitor.notifyJobFailed(task);
    }
}
