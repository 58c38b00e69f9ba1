/*
 * Click handler for the password dialog's cancel button. It records the click, cancels the dialog,
 * then tells the dialog's callback the user cancelled.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CancelClickListener2 implements View.OnClickListener {
    final PasswordVerificationDialog dialog;

    CancelClickListener2(PasswordVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        dialog.cancel();
        // This runs after cancel(), so the callback is notified once the dialog is already
        // closing.
        dialog.callback.onCancel();
    }
}
