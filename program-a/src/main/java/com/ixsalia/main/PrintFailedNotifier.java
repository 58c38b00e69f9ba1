/*
 * Shows a print-failed toast using the settlement print task's context; as a Runnable it can be
 * handed to the main thread by the print status listener.
 */
package com.ixsalia.main;

import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class PrintFailedNotifier implements Runnable {

    final PrintStatusListener2 printStatusListener;

    PrintFailedNotifier(final PrintStatusListener2 printStatusListener) {
        this.printStatusListener = printStatusListener;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showToast(printStatusListener.settlementPrintTask.mContext,
                printStatusListener.settlementPrintTask.mContext.getString(R.string.printer_notify_tag_print_failed));
    }
}
