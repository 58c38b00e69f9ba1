/*
 * When the presenter reports a successful save, the item callback's target row is selected, unless
 * that callback closes on exit; a failure is ignored.
 */
package com.ixsalia.promotion.ui;

import com.ixsalia.promotion.edit.PromotionEditPresenter;

class PromotionSaveCallback implements PromotionEditPresenter.Callback2 {
    final PromotionCreateItemCallback itemCallback;

    PromotionSaveCallback(PromotionCreateItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    @Override
    public void onSuccess() {
        if (!itemCallback.closeOnExit) {
            itemCallback.selectPosition(false);
        }
    }

    @Override
    public void onFailure() {
    }
}
