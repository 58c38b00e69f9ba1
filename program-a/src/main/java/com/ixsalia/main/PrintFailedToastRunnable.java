/*
 * Main-thread task that shows the print-failed toast, taking the context from the
 * SettlementPrintTask of the PrintJobCompletionListener that posts it.
 */
package com.ixsalia.main;

import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

/**
 * Runnable used by PrintJobCompletionListener.
 * Behavior: calls showToast()
 */
class PrintFailedToastRunnable implements Runnable {

    final PrintJobCompletionListener listener;

    PrintFailedToastRunnable(PrintJobCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The message string is read from the vip module's R class.
        ToastUtils.INSTANCE.showToast(listener.task.mContext, listener.task.mContext.getString(R.string.printer_notify_tag_print_failed));
    }
}
