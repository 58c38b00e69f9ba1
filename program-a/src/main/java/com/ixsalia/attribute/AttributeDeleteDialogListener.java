/*
 * Confirms deletion of the attribute open in AttributeDialog: it deletes through that dialog,
 * stores the chosen group, closes the confirmation and, on success, also closes the attribute
 * dialog with a deleted message.
 */
package com.ixsalia.attribute;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.toast.ToastUtils;

class AttributeDeleteDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final AttributeDialog dialog;

    AttributeDeleteDialogListener(AttributeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        boolean ret = dialog.delete();
        // The last chosen group index is stored even when the deletion fails.
        dialog.saveSelectedGroup();
        dialog.deleteDialog.cancel();
        if(ret){
            dialog.cancel();
            ToastUtils.INSTANCE.showMessageRes(dialog.mActivity, R.string.pos_product_deleted);
        }
        // The callback gets the outcome, failure included, plus the form's contents, which are
        // read from the fields after the cancel calls.
        if (dialog.callback != null) {
            dialog.callback.onDeleted(ret,
                    dialog.attributeId,
                    dialog.etAttributeName.getText().toString(),
                    dialog.groupId,
                    dialog.etAttributeValue.getText().toString().trim(),
                    dialog.icDefaultSelect.isChecked(),
                    dialog.icAllowMultipleSelect.isChecked());
        }
    }

    @Override
    public void onCancel() {
        // Closes only the confirmation and leaves the attribute dialog open.
        dialog.deleteDialog.cancel();
    }

    @Override
    public void onExtra() {

    }
}
