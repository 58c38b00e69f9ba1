/*
 * Both buttons save the group dialog, passing true for confirm and false for cancel; the extra
 * button does nothing.
 */
package com.ixsalia.attribute;

import com.ixsalia.ui.dialog.ConfirmDialog;

class GroupConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final AttributeGroupDialog dialog;

    GroupConfirmListener(AttributeGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.save(true);
    }

    @Override
    public void onCancel() {
        dialog.save(false);
    }

    @Override
    public void onExtra() {

    }
}
