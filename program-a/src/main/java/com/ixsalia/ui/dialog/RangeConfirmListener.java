/*
 * Confirms a DateRangeDialog: after tracking the click, it passes the stored start and end millis
 * to the range callback, and the dialog itself is not closed here.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class RangeConfirmListener implements View.OnClickListener {
    final DateRangeDialog dialog;

    RangeConfirmListener(DateRangeDialog owner) {
        this.dialog = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.mCallback.onRangeSelected(dialog.nStartTime, dialog.nEndTime);
    }
}
