/*
 * Click listener for PasswordVerifyDialog: each click records a tracking event for the clicked
 * view and then calls the dialog's verifyPassword.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Click listener used by PasswordVerifyDialog.
 * Behavior: calls verifyPassword()
 */
class DialogActionClickListener implements View.OnClickListener {

    final PasswordVerifyDialog dialog;

    DialogActionClickListener(PasswordVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.verifyPassword();
    }
}
