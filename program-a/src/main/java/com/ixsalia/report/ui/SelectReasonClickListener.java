/*
 * Records a click and opens the report's reason selection dialog.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SelectReasonClickListener implements View.OnClickListener {
    final ReportRoot reportRoot;

    SelectReasonClickListener(ReportRoot root) {
        reportRoot = root;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        reportRoot.selectReasonDialog.show();
    }
}
