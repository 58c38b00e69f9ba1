/*
 * Confirming deletes the adapter's selected promotion through the presenter, using its ID and list
 * position; cancel and discard change nothing.
 */
package com.ixsalia.promotion.ui;

import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class PromotionDeleteDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final PromotionCreateActivity activity;

    PromotionDeleteDialogListener(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // A selected item must exist, since its ID is read without a null check.
        PromotionEntity mPromotion = activity.mAdapter.getSelectedItem();
        int currentPromotionPosition = activity.mAdapter.getSelectedPosition();
        activity.mPresenter.deletePromotion(mPromotion.getID(), currentPromotionPosition);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDiscard() {
    }
}
