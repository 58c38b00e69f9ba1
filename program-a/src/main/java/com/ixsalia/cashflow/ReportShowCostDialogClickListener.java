/*
 * Opens the report's cost dialog when clicked. The report must have built selectCostDialog before
 * this runs.
 */
package com.ixsalia.cashflow;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ReportShowCostDialogClickListener implements View.OnClickListener {
    final CashFlowReport report;

    ReportShowCostDialogClickListener(CashFlowReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        report.selectCostDialog.show();
    }
}
