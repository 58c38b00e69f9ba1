/*
 * Answers the delete confirmation of an AttributeRuleDialog. Confirming runs the rule dialog's
 * delete and closes the confirmation. On success it also closes the rule dialog and shows a toast.
 * The listener hears the outcome whether or not the delete succeeded.
 */
package com.ixsalia.product;

import com.ixsalia.db.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

class ProductTypeDeleteListener implements ConfirmDialog.ConfirmDialogListener {
    final AttributeRuleDialog ruleDialog;

    ProductTypeDeleteListener(AttributeRuleDialog ruleDialog) {
        this.ruleDialog = ruleDialog;
    }


    @Override
    public void onConfirm() {
        boolean deleted = ruleDialog.delete();
        // The confirmation closes whatever the result, but the rule dialog itself stays open when
        // the delete failed.
        ruleDialog.deleteDialog.cancel();
        if (deleted) {
            ruleDialog.cancel();
            ToastUtil.showToast(ruleDialog.mActivity, R.string.pos_product_deleted);
        }
        if (ruleDialog.listener != null) {
            // The name is read from tvName at this moment, so it is whatever the field shows after
            // the delete.
            ruleDialog.listener.onRuleCreated(deleted,  ruleDialog.ruleId, ruleDialog.tvName.getText().toString(), ruleDialog.typeValue, ruleDialog.typeIds);
        }
    }


    @Override
    public void onCancel() {
        // Cancelling closes only the confirmation. The rule dialog and its data are left
        // unchanged.
        ruleDialog.deleteDialog.cancel();
    }

    @Override
    public void onClose() {

    }
}
