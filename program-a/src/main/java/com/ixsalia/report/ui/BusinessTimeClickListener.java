/*
 * Opens the business-time picker for the start of the reporting period: each click is first logged
 * for tracking, then the report's shared dialog is bound and shown.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BusinessTimeClickListener implements View.OnClickListener {
    final /* synthetic */ PeriodProductReport report;

    BusinessTimeClickListener(PeriodProductReport periodProductReport) {
        this.report = periodProductReport;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The dialog is bound before it is shown so that the chosen time is written into the begin
        // field.
        this.report.selectBusinessTimeDialog.bindTextView(this.report.business_time_begin, -1);
        this.report.selectBusinessTimeDialog.show();
    }
}
