/*
 * Runnable that PrintStatusListener posts to the main thread. It shows the receipt-print-failed
 * toast, using the print task's context for both the toast and the message text.
 */
package com.ixsalia.main;

import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

/**
 * 打印失败发出通知
 */
class PrintFailedToastTask implements Runnable {

    final PrintStatusListener listener;

    PrintFailedToastTask(PrintStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showToast(listener.printTask.mContext, listener.printTask.mContext.getString(R.string.printer_notify_receipt_print_failed));
    }
}
