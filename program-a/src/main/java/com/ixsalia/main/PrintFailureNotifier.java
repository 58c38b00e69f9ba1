/*
 * Shows a receipt-print-failed toast using the settlement print task's context.
 */
package com.ixsalia.main;

import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class PrintFailureNotifier implements Runnable {
    final PrintStatusListener5 printStatusListener;

    PrintFailureNotifier(PrintStatusListener5 printStatusListener) {
        this.printStatusListener = printStatusListener;
    }

    @Override
    public void run() {
        // Meant to run on the main thread, because PrintStatusListener5 posts it through
        // ThreadUtils.runInMainThread.
        ToastUtils.INSTANCE.showToast(
                printStatusListener.settlementPrintTask.mContext,
                printStatusListener.settlementPrintTask.mContext.getString(R.string.printer_notify_receipt_print_failed)
        );
    }
}
