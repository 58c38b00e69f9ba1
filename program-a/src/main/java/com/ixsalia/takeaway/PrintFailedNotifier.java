/*
 * Shows a print-failed toast using the owner printer's context; as a Runnable it can be posted to
 * a handler or thread to run later.
 */
package com.ixsalia.takeaway;

import android.content.Context;

import com.ixsalia.util.toast.ToastUtils;

class PrintFailedNotifier implements Runnable {
    final PrintResultListener owner;
    PrintFailedNotifier(PrintResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Context context = owner.printer.context;
        ToastUtils.INSTANCE.showToast(context, context.getString(R.string.printer_notify_tag_print_failed));
    }
}
