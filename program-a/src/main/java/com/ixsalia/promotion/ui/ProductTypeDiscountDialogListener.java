/*
 * Answers the discount activity's confirm dialog: confirm calls save, cancel does nothing, and
 * discard finishes the activity without saving or setting a result.
 */
package com.ixsalia.promotion.ui;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ProductTypeDiscountDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ProductTypeDiscountPromotionActivity activity;

    ProductTypeDiscountDialogListener(ProductTypeDiscountPromotionActivity activity) {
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
