/*
 * Runnable that shows the receipt-print-failed toast string; it is built with the status listener
 * that posts it.
 */
package com.ixsalia.main;

import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class PrintFailedNotifier2 implements Runnable {
    final PrintStatusListener3 listener;

    PrintFailedNotifier2(PrintStatusListener3 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showStringRes(R.string.printer_notify_receipt_print_failed);
    }
}
