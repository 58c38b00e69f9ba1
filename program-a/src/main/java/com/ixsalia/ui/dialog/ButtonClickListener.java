/*
 * Handles a click on a ConfirmDialog button: records the click for tracking, dismisses the dialog
 * when its dismissOnClick flag is set, then notifies the dialog's listener if one is set.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ButtonClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ButtonClickListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (dialog.dismissOnClick) {
            dialog.dismiss();
        }

        if (dialog.clickListeners != null) {
            // With buttonType 4 only onClose fires; any other type gets onConfirm first, then
            // onClose.
            if (dialog.buttonType != 4) {
                dialog.clickListeners.onConfirm();
            }
            dialog.clickListeners.onClose();
        }
    }
}
