/*
 * Opens the create dialog from the report. It uses the report as the dialog's activity and
 * registers a callback that refreshes the report after a save.
 */
package com.ixsalia.cashflow;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ReportCreateClickListener implements View.OnClickListener {
    final CashFlowReport report;

    ReportCreateClickListener(CashFlowReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        CashFlowCreateDialog dialog = new CashFlowCreateDialog(report);
        dialog.setCreateListener(
                new ReportCreateDialogCallback(this)
        );
        dialog.show();
    }
}
