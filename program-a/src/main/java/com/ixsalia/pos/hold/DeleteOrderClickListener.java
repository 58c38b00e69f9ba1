/*
 * Handles a tap on delete by recording it and opening a ConfirmDialog whose confirm, cancel, title
 * and message texts come from string resources; the dialog's delete runs only through
 * DeleteConfirmCallback when the user confirms.
 */
package com.ixsalia.pos.hold;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;

class DeleteOrderClickListener implements View.OnClickListener {
    final HoldOrderDialog dialog;

    DeleteOrderClickListener(HoldOrderDialog holdOrderDialog) {
        this.dialog = holdOrderDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The callback keeps this listener, and through it the hold dialog, so onConfirmed can
        // reach the dialog's selection fields.
        ConfirmDialog confirmDialog = new ConfirmDialog(this.dialog.getContext(), new DeleteConfirmCallback(this));
        confirmDialog.setConfirmButtonText(this.dialog.getContext().getString(R.string.pos_confirm));
        confirmDialog.setTitle(this.dialog.getContext().getString(com.ixsalia.sapphire.R.string.pending_order_delete_dialog_title));
        confirmDialog.setCancelButtonText(this.dialog.getContext().getString(com.ixsalia.sapphire.R.string.cancelButton));
        confirmDialog.setMessage(this.dialog.getContext().getString(com.ixsalia.sapphire.R.string.pending_order_delete_dialog_text));
        confirmDialog.show();
    }
}
