/*
 * Returns from the forgot-password panel to the keypad panel of the lock overlay by hiding one and
 * showing the other. The typed account password stays until the panel is opened again.
 */
package com.ixsalia.LockScreen;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Listener class for the forgot back button click.
 */
class ForgotBackClickListener implements View.OnClickListener {
    final LockScreenService service;

    ForgotBackClickListener(LockScreenService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        service.show_fogot_view.setVisibility(View.GONE);
        service.show_lock_view.setVisibility(View.VISIBLE);
    }
}
