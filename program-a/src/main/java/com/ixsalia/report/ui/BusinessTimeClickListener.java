package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BusinessTimeClickListener implements View.OnClickListener {
    final /* synthetic */ PeriodProductReport this$0;

    BusinessTimeClickListener(PeriodProductReport periodProductReport) {
        this.this$0 = periodProductReport;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The dialog is preset with business_time_begin before every show, passing -1 as the
        // second value.
        this.this$0.selectBusinessTimeDialog.bindTextView(this.this$0.business_time_begin, -1);
        this.this$0.selectBusinessTimeDialog.show();
    }
}
