/*
 * Handles a tap by recording it with TrackViewHelper and then calling the dialog's filterOrders
 * with true; ClearFilterClickListener passes false.
 */
package com.ixsalia.pos.hold;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SetFilterClickListener implements View.OnClickListener {
    final HoldOrderDialog dialog;

    SetFilterClickListener(HoldOrderDialog holdOrderDialog) {
        this.dialog = holdOrderDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        this.dialog.filterOrders(true);
    }
}
