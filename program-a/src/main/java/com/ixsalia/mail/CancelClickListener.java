/*
 * Closes the delete dialog when cancel is pressed, after recording the click with TrackViewHelper;
 * nothing is sent.
 */
package com.ixsalia.mail;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CancelClickListener implements View.OnClickListener {
    final DeleteDataDialog dialog;

    CancelClickListener(DeleteDataDialog deleteDataDialog) {
        this.dialog = deleteDataDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.dismiss();
    }
}
