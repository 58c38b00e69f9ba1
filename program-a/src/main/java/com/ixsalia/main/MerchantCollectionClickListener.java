/*
 * Opens the merchant collection account list when the user confirms the dialog; the cancel and
 * neutral buttons do nothing.
 */
package com.ixsalia.main;

import android.content.Intent;

import com.ixsalia.setting.MerchantCollectionAccountPaymentActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class MerchantCollectionClickListener implements ConfirmDialog.ConfirmDialogListener {
    final PosActivity posActivity;

    MerchantCollectionClickListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onConfirm() {
        //跳转到商家收款列表
        Intent intent = new Intent(posActivity, MerchantCollectionAccountPaymentActivity.class);
        posActivity.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onNeutral() {

    }
}
