/*
 * Runnable that shows the connection-failed toast, using the activity held by a
 * PrinterConnectionCallback; that callback posts it to the main thread so the toast is shown from
 * the UI thread.
 */
package com.ixsalia.print.barcode;

import com.ixsalia.sapphire.R;
import com.ixsalia.util.toast.ToastUtils;

class ConnectFailedToastRunnable implements Runnable {
    final PrinterConnectionCallback callback;

    ConnectFailedToastRunnable(PrinterConnectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showToast(callback.activity, callback.activity.getString(R.string.printer_notify_connected_failed));
    }
}
