package com.ixsalia.report.ui;

import com.ixsalia.entity.ReturnOrderInfoEntity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class ConfirmReturnDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final TransactionDetails.ReturnProductDialog this$1;

    ConfirmReturnDialogListener(TransactionDetails.ReturnProductDialog returnproductdialog) {
        super();
        this$1 = returnproductdialog;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm() {
        TransactionDetails details = this$1.details;
        // Return extraction runs only when return order info is present.
        ReturnOrderInfoEntity returnOrderInfoEntity = details.returnOrderInfoEntity;
        if(returnOrderInfoEntity != null) {
            this$1.details.showWaitingDialog(true);
            details.extractedReturn(returnOrderInfoEntity);
        }
    }

    @Override
    public void onCancel() {
        // Only cancel closes the confirm dialog; onDismiss does nothing.
        this$1.successDialog.cancel();
    }
}
