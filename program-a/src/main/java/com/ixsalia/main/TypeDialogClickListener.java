/*
 * Click listener for PasswordVerifyDialog that records a tracking event and shows the dialog's
 * type selection dialog, which must be non-null when clicked.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Click listener used by PasswordVerifyDialog.
 * Behavior: calls typeDialog.show()
 */
class TypeDialogClickListener implements View.OnClickListener {

    final PasswordVerifyDialog dialog;

    TypeDialogClickListener(PasswordVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.typeDialog.show();
    }
}
