/*
 * Answers the discount activity's confirm dialog: confirm calls save, cancel does nothing, and
 * discard closes the screen without saving.
 */
package com.ixsalia.promotion.ui;

import android.app.Activity;
import android.content.Intent;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ProductTypeDiscountCloseDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ProductTypeDiscountPromotionActivity activity;

    ProductTypeDiscountCloseDialogListener(ProductTypeDiscountPromotionActivity activity) {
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
        // The Intent carries no extras, so the caller only receives RESULT_OK, even though
        // discarding saved nothing.
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
