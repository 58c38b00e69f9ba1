/*
 * Empties the whole password field of the lock overlay when the clear key is pressed, after
 * recording the click for tracking.
 */
package com.ixsalia.LockScreen;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Listener class for the clear key click.
 */
class ClearKeyClickListener implements View.OnClickListener {
    final LockScreenService service;

    ClearKeyClickListener(LockScreenService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        service.lock_pwd.setText("");

    }
}
