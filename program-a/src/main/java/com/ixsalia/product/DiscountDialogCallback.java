/*
 * Confirm-dialog listener for the product-type discount promotion screen: confirming saves the
 * promotion, cancelling finishes the activity, and dismissing changes nothing.
 */
package com.ixsalia.product;

import com.ixsalia.promotion.ui.ProductTypeDiscountPromotionActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class DiscountDialogCallback implements ConfirmDialog.ConfirmDialogListener{

    final ProductTypeDiscountPromotionActivity discount;

    DiscountDialogCallback(ProductTypeDiscountPromotionActivity discount) {
        this.discount = discount;
    }

    @Override
    public void onDismiss() {}
    @Override
    public void onConfirm() {
        discount.save();
    }
    @Override
    public void onCancel() {
        discount.finish();
    }
}
