/*
 * Confirm button handler for the password dialog: it records the click and runs the password
 * check.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SureClickListener implements View.OnClickListener {
    final PasswordVerificationDialog dialog;

    SureClickListener(PasswordVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        dialog.checkPassword();
    }
}
