/*
 * Removes the character just before the cursor in the lock overlay's password field when the
 * delete key is pressed.
 */
package com.ixsalia.LockScreen;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Listener class for the delete key click.
 */
class DeleteKeyClickListener implements View.OnClickListener {
    final LockScreenService service;

    DeleteKeyClickListener(LockScreenService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        int index = service.lock_pwd.getSelectionStart();
        // At position 0 there is nothing before the cursor. With "172" and the cursor at 2, "7" is
        // removed, leaving "12".
        if (index > 0) {
            service.lock_pwd.getText().delete(index - 1, index);
        }
    }
}
