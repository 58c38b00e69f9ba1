/*
 * Handles the cancel button of DateTimeDialog: the click is recorded by the tracking helper, then
 * the dialog is cancelled and the target view's text is left untouched.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CancelDateClickListener implements View.OnClickListener {
    final DateTimeDialog dialog;

    CancelDateClickListener(DateTimeDialog owner) {
        this.dialog = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.cancel();
    }
}
