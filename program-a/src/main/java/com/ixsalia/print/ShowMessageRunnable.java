/*
 * Holds a message string and, when run, shows it as a toast in the activity's context.
 */
package com.ixsalia.print;

import com.ixsalia.util.toast.ToastUtils;

class ShowMessageRunnable implements Runnable {
    final PrinterSettingsActivity activity;
    final String message;
    ShowMessageRunnable(PrinterSettingsActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showToast(activity, message);
    }
}
