/*
 * Watches one label print job. When that job is finished with a status other than 4, it posts a
 * failure toast to the main thread. Every status change is also passed to the failure broadcaster.
 */
package com.ixsalia.main;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.util.ThreadUtils;

/**
 * 打印标签监听器
 */
class PrintJobListener  implements PrintTask2.StatusObserver {
    final PrintTask2 printJob;
    final FailedJobBroadcaster monitor;
    final PosActivity activity;

    PrintJobListener(PosActivity activity, PrintTask2 printJob, FailedJobBroadcaster monitor) {
        this.activity = activity;
        this.printJob = printJob;
        this.monitor = monitor;
    }

    @Override
    public void onStatusChanged(PrintTask2 printJob, int status) {
        // 打印不成功 提示
        final boolean isOK = status == 4;
        // The finished check reads the stored job, not the callback's job argument.
        if (this.printJob.isFinished() && !isOK) {
            ThreadUtils.runInMainThread(new PrintTagFailedTask(this));
        }
        monitor.notifyJobFailed(this.printJob);
    }
}
