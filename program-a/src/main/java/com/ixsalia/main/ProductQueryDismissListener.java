/*
 * Dismiss listener for the PosActivity product query dialog: if the query had not finished, it
 * clears isConfirm and resets the barcode input and settle area; either way it clears the finished
 * flag for the next query.
 */
package com.ixsalia.main;

import android.content.DialogInterface;

/**
 * Dismiss listener used by PosActivity.
 * Behavior: 查询未完成时重置条码输入与结算区域，然后清除查询完成标记
 */
class ProductQueryDismissListener implements DialogInterface.OnDismissListener {

    final PosActivity posActivity;

    ProductQueryDismissListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!posActivity.bQueryProductFinish) {
            posActivity.isConfirm = false;
            posActivity.initialBarcodeEditText();
            posActivity.updateSettleRL();
        }
        posActivity.bQueryProductFinish = false;
    }
}
