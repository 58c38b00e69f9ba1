/*
 * Reports the tap to TrackViewHelper, then cancels the pay-type custom dialog without saving or
 * notifying its listener.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CancelClickListener implements View.OnClickListener {
    final PayTypeCustomDialog dialog;

    CancelClickListener(PayTypeCustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.cancel();
    }
}
