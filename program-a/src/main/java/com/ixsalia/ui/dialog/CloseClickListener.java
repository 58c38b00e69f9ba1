/*
 * Closes a SoftInputDialog from its close button: the click is passed to the tracking helper
 * first, then the dialog is dismissed rather than cancelled.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CloseClickListener implements View.OnClickListener {
    final SoftInputDialog dialog;

    CloseClickListener(SoftInputDialog owner) {
        this.dialog = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.dismiss();
    }
}
