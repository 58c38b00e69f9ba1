/*
 * Starts the presenter's exportLqk with the path currently shown on screen.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ExportLqkClickListener implements View.OnClickListener {
    private final ExportProductActivity activity;

    ExportLqkClickListener(ExportProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The trimmed path is stored on the activity first, then passed to the presenter.
        activity.sSelDevicePath = activity.tv_export_path.getText().toString().trim();
        activity.mPresenter.exportLqk(activity, activity.sSelDevicePath);

    }
};
