/*
 * Runnable posted on the main thread by PrintFailureListener that shows the receipt-print-failed
 * string as a toast, using the context of the settlement print task reached through that listener.
 */
package com.ixsalia.main;

import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class ReceiptPrintFailedRunnable implements Runnable {
    final PrintFailureListener printFailureListener;

    ReceiptPrintFailedRunnable(PrintFailureListener printFailureListener) {
        this.printFailureListener = printFailureListener;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showToast(printFailureListener.settlementPrintTask.mContext,
                printFailureListener.settlementPrintTask.mContext.getString(R.string.printer_notify_receipt_print_failed));
    }
}
