/*
 * Switches the lock overlay from the keypad panel to the forgot-password panel, clears any earlier
 * entry in its password field, and moves focus there so typing starts at once.
 */
package com.ixsalia.LockScreen;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Listener class for the forgot password button click.
 */
class ForgotPasswordClickListener implements View.OnClickListener {
    final LockScreenService service;

    ForgotPasswordClickListener(LockScreenService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        service.fogot_pwd.setText("");
        service.show_lock_view.setVisibility(View.GONE);
        service.show_fogot_view.setVisibility(View.VISIBLE);
        service.fogot_pwd.requestFocus();
    }
}
