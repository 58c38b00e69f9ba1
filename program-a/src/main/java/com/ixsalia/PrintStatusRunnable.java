package com.ixsalia;

import com.ixsalia.payment.R;
import com.ixsalia.util.toast.ToastUtils;

/**
 * Runs on the main thread when a receipt of the payment dialog failed to print: says so and lets
 * the cashier print again.
 */
class PrintStatusRunnable implements Runnable {
    final PrintStatusListener listener;

    PrintStatusRunnable(PrintStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showStringRes(R.string.printer_notify_receipt_print_failed);
        if (listener.paymentDialog.printButton != null) {
            listener.paymentDialog.printButton.setEnabled(true);
        }
    }
}
