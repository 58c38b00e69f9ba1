/*
 * Answers the delete confirmation: on confirm it clears the dialog's selected order number and
 * sets its selected position to -1, then calls the dialog's delete; dismiss and cancel do nothing.
 */
package com.ixsalia.pos.hold;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DeleteConfirmCallback implements ConfirmDialog.ConfirmDialogListener {

    final DeleteOrderClickListener clickListener;

    DeleteConfirmCallback(DeleteOrderClickListener deleteOrderClickListener) {
        clickListener = deleteOrderClickListener;
    }

    @Override
    public void onConfirmed() {
        clickListener.dialog.selectedOrderNo = null;
        clickListener.dialog.selectedPosition = -1;
        clickListener.dialog.delete();
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onCancelled() {
    }
}
