/*
 * After password verification succeeds, closes the return dialog and continues the return, through
 * saveReturnedInfo when AppConfig enables saving returned info and straight to returnGoods
 * otherwise.
 */
package com.ixsalia.report.ui;

import com.ixsalia.config.AppConfig;
import com.ixsalia.main.PasswordVerifyDialog;

class ReturnSuccessCallback implements PasswordVerifyDialog.VerifyCallback {
    final TransactionDetails.ReturnProductDialog dialog;

    ReturnSuccessCallback(TransactionDetails.ReturnProductDialog returnProductDialog) {
        super();
        dialog = returnProductDialog;
    }

    @Override
    public void onSuccess() {
        dialog.details.returnProdcutDialog.get().dismiss();
        if(AppConfig.getInstance().isSaveReturnedInfoEnabled())
            dialog.saveReturnedInfo();
        else
            dialog.returnGoods();
    }
}
