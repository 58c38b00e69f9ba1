/*
 * Handles a toggle that switches between two sort options by simulating a click on whichever one
 * is not selected.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SortToggleClickListener implements View.OnClickListener {
    final CheckReport checkReport;

    SortToggleClickListener(CheckReport report) {
        checkReport = report;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The tag must be a View array with at least two entries. If the second is selected the
        // first is clicked, otherwise the second, so repeated taps alternate between the two.
        View[] iv = (View[]) view.getTag();
        if (iv[1].isSelected()) {
            checkReport.performClick(iv[0]);
        } else {
            checkReport.performClick(iv[1]);
        }
    }
}
