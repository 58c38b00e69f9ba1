/*
 * Runnable that PrintFinishCallback posts to the main thread to show the connection-failed toast,
 * reaching the activity through the callback's click listener.
 */
package com.ixsalia.print.barcode;

import com.ixsalia.sapphire.R;
import com.ixsalia.util.toast.ToastUtils;

class PrintFailedToastRunnable implements Runnable {
    final PrintFinishCallback callback;

    PrintFailedToastRunnable(PrintFinishCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showToast(callback.clickListener.activity, callback.clickListener.activity.getString(R.string.printer_notify_connected_failed));
    }
}
