/*
 * Handles taps on the date sort options. It marks only the tapped view as selected, sets the sort
 * key from its tag, and redraws the report.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SortDateClickListener implements View.OnClickListener {
    final CheckReport checkReport;

    SortDateClickListener(CheckReport report) {
        checkReport = report;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // Every option is deselected except the tapped one, which keeps the options mutually
        // exclusive.
        for (int i = 0; i < checkReport.vSortDateViews.length; i++) {
            checkReport.vSortDateViews[i].setSelected(checkReport.vSortDateViews[i] == view);
        }
        // Each option's tag must be a String sort key, or this cast fails.
        checkReport.reportModel.setSortDate((String) view.getTag());
        checkReport.showData();
    }
}
