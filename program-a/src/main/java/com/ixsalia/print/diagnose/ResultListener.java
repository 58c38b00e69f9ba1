/*
 * Forwards each task result snapshot to ThreadUtils.runInMainThread, since the task reports from
 * the runner's worker thread.
 */
package com.ixsalia.print.diagnose;

import com.ixsalia.print.util.ThreadUtils;

class ResultListener implements DiagnoseTask.ResultCallback {
    final DiagnoseViewHolder holder;

    ResultListener(DiagnoseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(TaskResult result) {
        ThreadUtils.runInMainThread(new ResultPostRunnable(this, result));
    }
}
