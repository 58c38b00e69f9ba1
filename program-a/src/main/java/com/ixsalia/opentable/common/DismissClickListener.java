/*
 * Click handler for the cancel button: it records the click with the tracking helper and then
 * closes the ResendDialog.
 */
package com.ixsalia.opentable.common;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DismissClickListener implements View.OnClickListener {
    final ResendDialog resendDialog;

    DismissClickListener(ResendDialog resendDialog) {
        this.resendDialog = resendDialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        resendDialog.dismiss();
    }
}
