package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Opens the dialog's account-type picker when the type field is tapped.
 */
class UserTypeClickListener implements View.OnClickListener {
    final PasswordVerificationDialog dialog;

    UserTypeClickListener(PasswordVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.typeDialog.show();
    }
}
