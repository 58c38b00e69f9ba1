/*
 * Handles a tap on the business-hours end field. It records the click for tracking, binds the
 * report's shared time dialog to the end text view, then opens that dialog.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * описание: 营业时段
 *
 */
class BusinessTimeEndClickListener implements View.OnClickListener {

    final PeriodProductReport report;

    BusinessTimeEndClickListener(PeriodProductReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        this.report.selectBusinessTimeDialog.bindTextView(this.report.business_time_end, -1);
        this.report.selectBusinessTimeDialog.show();
    }
}
