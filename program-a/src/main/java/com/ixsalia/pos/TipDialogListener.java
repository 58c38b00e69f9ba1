package com.ixsalia.pos;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * The one-button tip shown when no more pay types may be created: its button only closes it.
 */
class TipDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final PayTypeSettingActivity activity;

    TipDialogListener(PayTypeSettingActivity activity) {
        this.activity = activity;
    }
}
