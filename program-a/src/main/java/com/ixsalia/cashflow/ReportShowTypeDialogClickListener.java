/*
 * Opens the report's type dialog when clicked. The report must have built selectTypeDialog before
 * this runs.
 */
package com.ixsalia.cashflow;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ReportShowTypeDialogClickListener implements View.OnClickListener{
    final CashFlowReport report;

    ReportShowTypeDialogClickListener(CashFlowReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        report.selectTypeDialog.show();
    }
}
