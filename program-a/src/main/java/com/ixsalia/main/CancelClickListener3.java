/*
 * Click listener for PasswordVerifyDialog: each click first records a tracking event for the
 * clicked view, then cancels the dialog.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Click listener used by PasswordVerifyDialog.
 * Behavior: calls dialog.cancel()
 */
class CancelClickListener3 implements View.OnClickListener {

    /**
     * The dialog to cancel, fixed at construction.
     */
    final PasswordVerifyDialog dialog;

    CancelClickListener3(PasswordVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.cancel();
    }
}
