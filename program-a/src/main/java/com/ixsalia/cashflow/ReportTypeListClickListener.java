/*
 * Starts the cash flow type list screen from the report for a result.
 */
package com.ixsalia.cashflow;

import android.content.Intent;
import android.view.View;

import com.ixsalia.cashflow.type.CashFlowTypeListActivity;
import com.ixsalia.track.util.TrackViewHelper;

class ReportTypeListClickListener implements View.OnClickListener {
    final CashFlowReport report;

    ReportTypeListClickListener(CashFlowReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent intent = new Intent();
        intent.setClass(report, CashFlowTypeListActivity.class);
        // The result comes back to the report with request code 111, which its result handling has
        // to match.
        report.startActivityForResult(intent, 111);
    }
}
