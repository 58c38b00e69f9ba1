/*
 * Click handler that records the click through TrackViewHelper and then cancels the AreaEditDialog
 * it was built with.
 */
package com.ixsalia.opentable.tableopen;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * A listener to cancel the dialog
 */
class CancelClickListener implements View.OnClickListener {
    final AreaEditDialog dialog;

    CancelClickListener(AreaEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.cancel();
    }
}
