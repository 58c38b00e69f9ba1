/*
 * Click handler that records the click for tracking, then asks the activity to show its payment
 * dialog.
 */
package com.ixsalia.eleme;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Listener for showing ELEME payment dialog
 */
final class ElemePayDialogShowListener implements View.OnClickListener {
    private final ElemeActivity activity;

    ElemePayDialogShowListener(ElemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.showElemePayDialog();
    }
}
