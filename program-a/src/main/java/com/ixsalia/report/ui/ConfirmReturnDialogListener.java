/*
 * Reacts to the confirm dialog shown for a return. Confirming starts the return from the return
 * order info stored on TransactionDetails, and cancelling closes the return dialog's success
 * dialog.
 */
package com.ixsalia.report.ui;

import com.ixsalia.entity.ReturnOrderInfoEntity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class ConfirmReturnDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final TransactionDetails.ReturnProductDialog dialog;

    ConfirmReturnDialogListener(TransactionDetails.ReturnProductDialog returnProductDialog) {
        super();
        dialog = returnProductDialog;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm() {
        TransactionDetails details = dialog.details;
        ReturnOrderInfoEntity returnOrderInfoEntity = details.returnOrderInfoEntity;
        // With no return order info set, confirming does nothing and no waiting dialog appears.
        if(returnOrderInfoEntity != null) {
            // The waiting dialog is shown before extractedReturn is called.
            dialog.details.showWaitingDialog(true);
            details.extractedReturn(returnOrderInfoEntity);
        }
    }

    @Override
    public void onCancel() {
        dialog.successDialog.cancel();
    }
}
