/*
 * Print status observer that, when a task's status is 5, posts a PrintFailedToastTask through
 * ThreadUtils.runInMainThread so the toast is shown on the UI thread. Every reported task is then
 * handed to FailedJobBroadcaster.
 */
package com.ixsalia.main;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.util.ThreadUtils;

/*
 * 打印状态监听，失败则提示失败
 */
class PrintStatusListener implements PrintTask2.StatusObserver {

    final SettlementPrintTask printTask;

    PrintStatusListener(SettlementPrintTask printTask) {
        this.printTask = printTask;
    }

    @Override
    public void onStatusChanged(PrintTask2 task, int newStatus) {
        if (task.getStatus() == 5) {
            ThreadUtils.runInMainThread(new PrintFailedToastTask(this));
        }
        FailedJobBroadcaster.getInstance().notifyJobFailed(task);
    }

}
