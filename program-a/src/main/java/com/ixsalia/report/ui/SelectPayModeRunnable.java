/*
 * Switches the pay-mode dialog to item mode 1, clears the current pay mode and shows the selector;
 * it does nothing while selectPayModeDialog is null.
 */
package com.ixsalia.report.ui;

import android.view.View;

class SelectPayModeRunnable implements Runnable {
    final ReportRoot root;

    SelectPayModeRunnable(ReportRoot reportRoot) {
        root = reportRoot;
    }

    @Override
    public void run() {
        if (root.selectPayModeDialog != null) {
            root.selectPayModeDialog.setItemMode(1);
            root.onChangePayModel(null);
            root.select_pay_mode.setVisibility(View.VISIBLE);
        }
    }
}
