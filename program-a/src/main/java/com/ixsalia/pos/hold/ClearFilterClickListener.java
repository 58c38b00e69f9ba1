/*
 * Handles a tap by recording it with TrackViewHelper and then calling the dialog's filterOrders
 * with false, where SetFilterClickListener passes true.
 */
package com.ixsalia.pos.hold;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ClearFilterClickListener implements View.OnClickListener {
    final HoldOrderDialog dialog;

    ClearFilterClickListener(HoldOrderDialog holdOrderDialog) {
        this.dialog = holdOrderDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        this.dialog.filterOrders(false);
    }
}
