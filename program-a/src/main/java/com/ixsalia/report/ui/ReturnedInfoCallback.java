/*
 * Stores the returned info submitted in ReturnedInfoDialog on TransactionDetails, then starts
 * returnGoods.
 */
package com.ixsalia.report.ui;

import com.ixsalia.entity.ReturnInfo;
import com.ixsalia.ui.ReturnedInfoDialog;

class ReturnedInfoCallback implements ReturnedInfoDialog.Callback2 {
    final TransactionDetails.ReturnProductDialog dialog;

    ReturnedInfoCallback(TransactionDetails.ReturnProductDialog returnProductDialog) {
        super();
        dialog = returnProductDialog;
    }

    @Override
    public void onSubmit(ReturnInfo returnInfo) {
        dialog.details.returnedInfoEntity = returnInfo;
        // When the dialog has an order, its bill number is copied into the stored info before the
        // return goes ahead.
        if(dialog.order != null)
            dialog.details.returnedInfoEntity.returnBillNumber = dialog.order.billNumber;
        dialog.returnGoods();
    }
}
