/*
 * Applies a sort choice in ProductReport. Only the clicked view among vSortViews stays selected,
 * its tag becomes the model's ORDER BY text, and showData reloads the list with that order.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SortViewsClickListener implements View.OnClickListener {

    final ProductReport report;

    SortViewsClickListener(ProductReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        for (int i = 0; i < this.report.vSortViews.length; i++) {
            this.report.vSortViews[i].setSelected(this.report.vSortViews[i] == v);
        }
        this.report.reportModel.setOrderBy((String) v.getTag());
        this.report.showData();
    }
}
