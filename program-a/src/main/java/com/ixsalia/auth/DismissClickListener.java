/*
 * Closes ChangePasswordDialog when the bound view is clicked, after reporting the click to
 * TrackViewHelper.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DismissClickListener implements View.OnClickListener {
    final ChangePasswordDialog changePasswordDialog;

    DismissClickListener(ChangePasswordDialog changePasswordDialog) {
        this.changePasswordDialog = changePasswordDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        changePasswordDialog.dismiss();
    }
}
