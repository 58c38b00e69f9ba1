/*
 * Shows the pay-mode selector with the dialog in item mode 0, without clearing the chosen pay mode
 * as SelectPayModeRunnable does; nothing runs while selectPayModeDialog is null.
 */
package com.ixsalia.report.ui;

import android.view.View;

class ShowPayModeRunnable implements Runnable {
    final ReportRoot root;

    ShowPayModeRunnable(ReportRoot reportRoot) {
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
