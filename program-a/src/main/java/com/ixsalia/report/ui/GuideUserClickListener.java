package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Opens the guide (shopping assistant) filter dialog held by the report root on click.
 */
class GuideUserClickListener implements View.OnClickListener {
    final ReportRoot root;

    GuideUserClickListener(ReportRoot reportRoot) {
        root = reportRoot;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        root.selectGuideUserDialog.show();
    }
}
