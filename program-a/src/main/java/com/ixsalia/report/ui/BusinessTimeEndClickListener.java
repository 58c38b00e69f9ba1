package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * описание: 营业时段
 *
 */
class BusinessTimeEndClickListener implements View.OnClickListener {

    final PeriodProductReport this$0;

    BusinessTimeEndClickListener(PeriodProductReport report) {
        this.this$0 = report;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The shared business-time dialog is preset with the end-time view before it is shown.
        this.this$0.selectBusinessTimeDialog.bindTextView(this.this$0.business_time_end, -1);
        this.this$0.selectBusinessTimeDialog.show();
    }
}
