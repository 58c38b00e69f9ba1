/*
 * Print status observer that, when a task's status is 5, builds a FailedPrintJob from the task's
 * printer and contents and records it through the given recorder. The task is then handed to
 * FailedJobBroadcaster whatever its status.
 */
package com.ixsalia.main;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.monitor.FailedPrintJob;
import com.ixsalia.print.monitor.FailedPrintJobRecorder;

/*
 * 添加可重试打印任务（失败任务）。
 * 只有打印状态为失败时才添加
 */
class FailedPrintJobListener implements PrintTask2.StatusObserver {

    final SettlementPrintTask printTask;
    final FailedPrintJobRecorder recorder;

    FailedPrintJobListener(SettlementPrintTask printTask, FailedPrintJobRecorder recorder) {
        this.printTask = printTask;
        this.recorder = recorder;
    }

    @Override
    public void onStatusChanged(PrintTask2 task, int newStatus) {
        // Reads the task's current status rather than the newStatus argument.
        if (task.getStatus() == 5) {
            FailedPrintJob failedJob = new FailedPrintJob(task.getPrinter(), task.getContents());
            recorder.record(failedJob);
        }
        FailedJobBroadcaster.getInstance().notifyJobFailed(task);
    }

}
