/*
 * Holds a hint string and, when run, shows it as a toast in the activity's context.
 */
package com.ixsalia.print;

import com.ixsalia.util.toast.ToastUtils;

class ShowHintRunnable implements Runnable {
    final PrinterSettingsActivity activity;
    final String hint;

    ShowHintRunnable(PrinterSettingsActivity activity, String hint) {
        this.activity = activity;
        this.hint = hint;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showToast(activity, hint);
    }
}
