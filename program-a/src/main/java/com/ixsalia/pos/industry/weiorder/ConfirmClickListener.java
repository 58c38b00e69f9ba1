/*
 * Click handler for a dialog's confirm control. It records the click for tracking, dismisses the
 * AuthConfirmDialog first, and then passes true to the callback when one is set.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ConfirmClickListener implements View.OnClickListener {

    final AuthConfirmDialog dialog;
    final AuthConfirmDialog.AuthCallback callback;

    ConfirmClickListener(final AuthConfirmDialog dialog, final AuthConfirmDialog.AuthCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(final View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.dismiss();
        if (callback != null)
            callback.onResult(true);
    }
}
