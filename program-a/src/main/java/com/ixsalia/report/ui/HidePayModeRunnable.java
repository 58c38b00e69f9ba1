/*
 * Posted as a task that clears ReportRoot's pay-mode choice by passing null to onChangePayModel
 * and hides the pay-mode selector; nothing happens before selectPayModeDialog is set.
 */
package com.ixsalia.report.ui;

import android.view.View;

class HidePayModeRunnable implements Runnable {
    final ReportRoot root;

    HidePayModeRunnable(ReportRoot reportRoot) {
        root = reportRoot;
    }

    @Override
    public void run() {
        if (root.selectPayModeDialog != null) {
            root.onChangePayModel(null);
            root.select_pay_mode.setVisibility(View.GONE);
        }
    }
}
