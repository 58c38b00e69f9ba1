/*
 * Shows the localized "printer connection failed" toast in the context of the receipt printer held
 * by the given listener; the listener posts it to the main thread.
 */
package com.ixsalia.print.usage.receipt.model;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.toast.ToastUtils;

class ConnectFailedRunnable implements Runnable {
    final PrinterConnectListener listener;

    /*package*/ ConnectFailedRunnable(PrinterConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showToast(listener.receiptPrinter.mContext, RootApplication.getApplication().getString(R.string.printer_notify_connected_failed));
    }
}
