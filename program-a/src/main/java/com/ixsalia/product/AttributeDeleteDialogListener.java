/*
 * Handles the delete confirmation prompt of a product type edit dialog. Confirming deletes through
 * the dialog, closes the prompt and reports the result; cancelling only closes the prompt.
 */
package com.ixsalia.product;

import com.ixsalia.ui.dialog.ConfirmDialog;

class AttributeDeleteDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ProductTypeEditDialog dialog;

    AttributeDeleteDialogListener(ProductTypeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm() {
        boolean isDeleteSuccess = dialog.delete();

        dialog.deleteConfirmDialog.cancel();
        if (dialog.saveListener != null) {
            // The save listener always gets the delete result as its success flag, so a failed
            // delete is reported too, along with the type id and the current name text.
            dialog.saveListener.onSaveAttributeGroup(isDeleteSuccess, dialog.productTypeId, dialog.nameEdit.getText().toString());
        }

    }

    @Override
    public void onCancel() {
        dialog.deleteConfirmDialog.cancel();
    }
}
