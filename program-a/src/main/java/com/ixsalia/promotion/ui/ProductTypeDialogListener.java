/*
 * Answers the product-type activity's confirm dialog: confirm calls save, discard finishes the
 * activity without saving, and cancel leaves the screen open with nothing changed.
 */
package com.ixsalia.promotion.ui;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ProductTypeDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ProductTypePromotionActivity activity;

    ProductTypeDialogListener(ProductTypePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.save();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDiscard() {
        activity.finish();
    }
}
