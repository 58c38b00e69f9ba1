/*
 * Handles the answer to ProductTypeDialog's delete confirmation. Both confirm and cancel first
 * close that dialog. Confirm then either deletes at once and reports the result to the dialog's
 * listener, or hands the work to a SaveTypeTask.
 */
package com.ixsalia.product;

import com.ixsalia.db.PosSettings;
import com.ixsalia.ui.dialog.ConfirmDialog;

class AttributeDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ProductTypeDialog productTypeDialog;

    AttributeDialogListener(ProductTypeDialog productTypeDialog) {
        this.productTypeDialog = productTypeDialog;
    }

    @Override
    public void onConfirm() {
        productTypeDialog.deleteDialog.cancel();

        // Only sync mode 0 deletes synchronously and notifies the listener here. Any other mode
        // starts the task with operation 2 and reports nothing from this method.
        if (PosSettings.getInstance().getSyncMode() == 0) {
            boolean typeSaveResult = productTypeDialog.delete();
            if (null != productTypeDialog.listener) {
                productTypeDialog.listener.onDeleted(typeSaveResult, productTypeDialog.typeId,
                        productTypeDialog.typeNameInput.getText().toString());
            }
        } else {
            ProductTypeDialog.SaveTypeTask task = productTypeDialog.new SaveTypeTask();
            task.operation = 2;
            task.execute();
        }
    }

    @Override
    public void onCancel() {
        productTypeDialog.deleteDialog.cancel();
    }

    @Override
    public void onIgnore() {
        // 忽略
    }
}
