/*
 * Click listener that passes each clicked view to TrackViewHelper.trackViewOnClick. It is built
 * with a PayQrDialog reference.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TrackClickListener implements View.OnClickListener {
    final PayQrDialog payQrDialog;

    TrackClickListener(PayQrDialog payQrDialog) {
        this.payQrDialog = payQrDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
    }
}
