/*
 * Click handler for a dialog's cancel control. It records the click for tracking, dismisses the
 * AuthConfirmDialog, and then passes false to the callback when one was given.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CancelClickListener implements View.OnClickListener {

    final AuthConfirmDialog dialog;
    final AuthConfirmDialog.AuthCallback callback;

    CancelClickListener(final AuthConfirmDialog dialog, final AuthConfirmDialog.AuthCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(final View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.dismiss();
        if (callback != null)
            callback.onResult(false);
    }
}
