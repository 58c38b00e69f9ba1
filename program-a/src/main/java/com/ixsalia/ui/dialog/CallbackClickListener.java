/*
 * Handles a cancelling ConfirmDialog click: records it for tracking, dismisses the dialog when
 * dismissOnClick is set, then calls onCancel on the dialog's listener if one is set.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CallbackClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    CallbackClickListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (dialog.dismissOnClick) {
            dialog.dismiss();
        }

        if (dialog.clickListeners != null) {
            dialog.clickListeners.onCancel();
        }
    }
}
