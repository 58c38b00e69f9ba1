/*
 * Click handler that records the click for tracking, then asks the activity to show its payment
 * dialog.
 */
package com.ixsalia.eleme;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Listener to open ELEME payment dialog
 */
final class ElemePayDialogOpenListener implements View.OnClickListener {
    private final ElemeActivity activity;

    ElemePayDialogOpenListener(ElemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.showElemePayDialog();
    }
}
