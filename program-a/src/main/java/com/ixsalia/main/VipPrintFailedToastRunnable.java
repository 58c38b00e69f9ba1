/*
 * Main-thread task that shows the print-failed toast using the context of the
 * ProductPrintStatusListener's settlementPrintTask.
 */
package com.ixsalia.main;

import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

/**
 * Runnable used by ProductPrintStatusListener.
 * Behavior: calls showToast()
 */
class VipPrintFailedToastRunnable implements Runnable {

    final ProductPrintStatusListener listener;

    VipPrintFailedToastRunnable(ProductPrintStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The message is read from the vip module's R class.
        ToastUtils.INSTANCE.showToast(listener.settlementPrintTask.mContext, listener.settlementPrintTask.mContext.getString(R.string.printer_notify_tag_print_failed));
    }
}
