package com.ixsalia.pos.hold;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CloseClickListener implements View.OnClickListener {
    final HoldOrderDialog dialog;

    CloseClickListener(HoldOrderDialog holdOrderDialog) {
        this.dialog = holdOrderDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The close callback (onRefreshRequested) runs before dismiss, while the dialog is still showing.
        this.dialog.callback.onRefreshRequested();
        this.dialog.dismiss();
    }
}
