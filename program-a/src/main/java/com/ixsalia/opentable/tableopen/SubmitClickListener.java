/*
 * Click handler that records the click through TrackViewHelper and then submits the AreaEditDialog
 * it was built with.
 */
package com.ixsalia.opentable.tableopen;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * A listener to submit the dialog
 */
class SubmitClickListener implements View.OnClickListener {
    final AreaEditDialog dialog;

    SubmitClickListener(AreaEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.submit();
    }
}
