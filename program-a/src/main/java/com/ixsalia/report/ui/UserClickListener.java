package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Opens the user filter dialog held by the report root on click.
 */
class UserClickListener implements View.OnClickListener {
    final ReportRoot root;

    UserClickListener(ReportRoot reportRoot) {
        root = reportRoot;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        if (root.selectUserDialog != null) {
            root.selectUserDialog.show();
        }
    }
}
