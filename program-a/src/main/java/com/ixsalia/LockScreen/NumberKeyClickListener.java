/*
 * Inserts the pressed key's digit tag into the overlay's password field at the cursor.
 */
package com.ixsalia.LockScreen;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Listener class for the number key click.
 */
class NumberKeyClickListener implements View.OnClickListener {
    final LockScreenService service;

    NumberKeyClickListener(LockScreenService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // With "12" and the cursor at 1, pressing 7 gives "172".
        int index = service.lock_pwd.getSelectionStart();
        service.lock_pwd.getText().insert(index, v.getTag().toString());
    }
}
