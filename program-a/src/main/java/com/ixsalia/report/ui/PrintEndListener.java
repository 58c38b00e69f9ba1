/*
 * Print completion listener that moves the button reset onto the main thread.
 */
package com.ixsalia.report.ui;

import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.print.util.ThreadUtils;

class PrintEndListener implements ReceiptPrinter.PrintListener {
    final CheckDetails checkDetails;

    PrintEndListener(CheckDetails details) {
        checkDetails = details;
    }

    @Override
    public void onEnd() {
        // onEnd may be called off the main thread, so the view changes are posted to the main
        // thread.
        ThreadUtils.runInMainThread(new PrintButtonResetRunnable(this));
    }
}
