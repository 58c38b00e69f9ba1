/*
 * Deletes the attribute group after confirmation, closes the confirmation, and reports the result
 * with the group id and typed name to the save callback when one is set.
 */
package com.ixsalia.attribute;

import com.ixsalia.ui.dialog.ConfirmDialog;

class GroupDeleteListener implements ConfirmDialog.ConfirmDialogListener{
    final AttributeGroupDialog dialog;

    GroupDeleteListener(AttributeGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        boolean ret = dialog.delete();
        dialog.deleteDialog.cancel();
        if (dialog.saveCallback != null) {
            // The report is sent on failure too, with ret false.
            dialog.saveCallback.onDeleted(ret,
                    "" + dialog.attributeGroupID,
                    dialog.etAttributeGroupName.getText().toString());
        }
    }

    @Override
    public void onCancel() {
        dialog.deleteDialog.cancel();
    }

    @Override
    public void onExtra() {

    }
}
