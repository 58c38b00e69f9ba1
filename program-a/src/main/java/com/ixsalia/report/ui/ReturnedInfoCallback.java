package com.ixsalia.report.ui;

import com.ixsalia.entity.ReturnInfo;
import com.ixsalia.ui.ReturnedInfoDialog;

class ReturnedInfoCallback implements ReturnedInfoDialog.Callback2 {
    final TransactionDetails.ReturnProductDialog dialog;

    ReturnedInfoCallback(TransactionDetails.ReturnProductDialog returnproductdialog) {
        super();
        dialog = returnproductdialog;
    }

    @Override
    public void onSubmit(ReturnInfo returninfo) {
        dialog.details.returnedInfoEntity = returninfo;
        // The bill number is overwritten only when the return belongs to an order; otherwise the
        // submitted value stays.
        if(dialog.order != null)
            dialog.details.returnedInfoEntity.returnBillNumber = dialog.order.billNumber;
        dialog.returnGoods();
    }
}
