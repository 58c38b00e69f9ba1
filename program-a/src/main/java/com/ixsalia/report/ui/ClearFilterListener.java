/*
 * Click handler that passes null (and 0 for the product) to every filter setter on the report,
 * calls onClearOtherFilter, then has the report show its data again.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ClearFilterListener implements View.OnClickListener {
    final ReportRoot reportRoot;

    ClearFilterListener(ReportRoot reportRoot) {
        this.reportRoot = reportRoot;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        reportRoot.onChangePaySale(null);
        reportRoot.onChangePayModel(null);
        reportRoot.onChangeFilterUser(null);
        reportRoot.onChangeFilterGuideUser(null);
        reportRoot.onChangeFilterProduct(null, null, 0);
        reportRoot.onClearOtherFilter();
        // This runs last, so the reload happens only after every filter has been reset.
        reportRoot.showData();
    }
}
