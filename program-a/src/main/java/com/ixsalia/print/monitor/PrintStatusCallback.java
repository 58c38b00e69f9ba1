/*
 * Observer for a retried task that ignores states until the task finishes.
 */
package com.ixsalia.print.monitor;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.util.ThreadUtils;

class PrintStatusCallback implements PrintTask2.StatusObserver {
    PrintStatusCallback(FailedJobDialog dialog, int position){
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onStatusChanged(PrintTask2 task, int state) {
        // Views may be touched only on the main thread, so a finished result is handed over there.
        if (task.isFinished()) {
            // 重试完成，更新状态
            ThreadUtils.runInMainThread(new FailureNotifier(this, state, task));
        }
    }

    final FailedJobDialog dialog;

    final int position;
}
