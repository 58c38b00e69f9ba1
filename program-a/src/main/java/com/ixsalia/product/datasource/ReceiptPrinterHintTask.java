/*
 * Shows the connect-receipt-printer toast; PrintUsageChecker posts it to the main thread when no
 * printer is in use.
 */
package com.ixsalia.product.datasource;

import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;

/**
 * Shows receipt printer connection hint on main thread.
 */
class ReceiptPrinterHintTask implements Runnable {
    final PrintUsageChecker checker;

    ReceiptPrinterHintTask(PrintUsageChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        ToastUtil.showToast(
                R.string.pos_please_connect_receiptr
        );
    }
}
