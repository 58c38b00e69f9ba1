package com.ixsalia.eleme;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Shows the ELEME payment info dialog unless it is already showing
 */
final class ElemePayInfoClickListener implements View.OnClickListener {
    private final ElemeActivity activity;

    ElemePayInfoClickListener(ElemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Repeated taps do not call show again; elemePayInfoDialog must exist before the first
        // click.
        if (!activity.elemePayInfoDialog.isShowing()) {
            activity.elemePayInfoDialog.show();
        }
    }
}
