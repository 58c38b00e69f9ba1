/*
 * Handles the buttons of the scale send-failure dialog built in ProductSaveHandler. Confirming
 * clears the stored scale-product flag and opens the barcode scale product list from the handler's
 * activity. Cancel and neutral do nothing.
 */
package com.ixsalia.product.editor;

import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.setting.scale.activty.BarcodeScaleProductListActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class ScaleDialogClickListener implements ConfirmDialog.ConfirmDialogListener {
    final ProductSaveHandler handler;

    ScaleDialogClickListener(ProductSaveHandler handler1) {
        handler = handler1;
    }

    @Override
    public void onConfirm() {
        RootApplication.getIxsaliaPreferenceManager().clearScaleProductFlag();
        Intent intent = new Intent(handler.mContext, BarcodeScaleProductListActivity.class);
        handler.mContext.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onNeutral() {
    }
}
