/*
 * Toggles a two-arrow sort. The clicked view's tag holds the arrow pair: if the second arrow is
 * selected the first is clicked, otherwise the second, through ProductReport.performClick.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SortArrowClickListener implements View.OnClickListener {

    final ProductReport report;

    SortArrowClickListener(ProductReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        View[] sortViews = (View[]) v.getTag();
        if (sortViews[1].isSelected()) {
            this.report.performClick(sortViews[0]);
            return;
        }

        this.report.performClick(sortViews[1]);
    }
}
