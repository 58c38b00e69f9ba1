/*
 * Handles the cancel button of a SelectDialog2: the click is passed to the tracking helper first,
 * then the dialog is cancelled.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CancelClickListener implements View.OnClickListener {
    final SelectDialog2 dialog;

    CancelClickListener(SelectDialog2 owner) {
        this.dialog = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.cancel();
    }
}
