/*
 * Puts the pay-mode dialog in item mode 0 and shows the selector, keeping the current pay mode; it
 * is skipped while selectPayModeDialog is null.
 */
package com.ixsalia.report.ui;

import android.view.View;

class ShowPayModeDefaultRunnable implements Runnable {
    final ReportRoot root;

    ShowPayModeDefaultRunnable(ReportRoot reportRoot) {
        root = reportRoot;
    }

    @Override
    public void run() {
        if (root.selectPayModeDialog != null) {
            root.selectPayModeDialog.setItemMode(0);
            root.select_pay_mode.setVisibility(View.VISIBLE);
        }
    }
}
