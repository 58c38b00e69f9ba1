package com.ixsalia.main;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

/**
 * Watches a receipt job of a held order: a failed job (status 5) is reported with a toast, and
 * every status change goes to the failed-job monitor.
 */
class ReceiptPrintObserver implements PrintTask2.StatusObserver {
    final PosActivity posActivity;
    final FailedJobBroadcaster monitor;

    ReceiptPrintObserver(PosActivity posActivity, FailedJobBroadcaster monitor) {
        this.posActivity = posActivity;
        this.monitor = monitor;
    }

    @Override
    public void onStatusChanged(PrintTask2 task, int newStatus) {
        if (task.getStatus() == 5) {
            ThreadUtils.runInMainThread(() -> ToastUtils.INSTANCE.showToast(posActivity,
                    posActivity.getString(R.string.printer_notify_receipt_print_failed)));
        }
        monitor.notifyJobFailed(task);
    }
}
