/*
 * Shows the printer_notify_print_failed toast on the dialog's activity when run, with the text
 * read through the dialog's context.
 */
package com.ixsalia.pos.hold;

import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class PrintFailedToastRunnable implements Runnable {

    final HoldOrderDialog dialog;

    PrintFailedToastRunnable(HoldOrderDialog holdOrderDialog) {
        dialog = holdOrderDialog;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showToast(dialog.mActivity, dialog.getContext().getString(R.string.printer_notify_print_failed));
    }
}
