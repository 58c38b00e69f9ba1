/*
 * Closes a DateRangeDialog: the click is passed to the tracking helper, then the dialog is
 * dismissed without invoking the range callback.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DismissClickListener implements View.OnClickListener {
    final DateRangeDialog dialog;

    DismissClickListener(DateRangeDialog owner) {
        this.dialog = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.dismiss();
    }
}
