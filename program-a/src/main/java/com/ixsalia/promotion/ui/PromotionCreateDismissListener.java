/*
 * When the dialog is dismissed, the callback held by the activity's presenter is cleared by
 * setting it to null.
 */
package com.ixsalia.promotion.ui;

import android.content.DialogInterface;

class PromotionCreateDismissListener implements DialogInterface.OnDismissListener {
    final PromotionCreateActivity activity;

    PromotionCreateDismissListener(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.mPresenter.setCallback(null);
    }
}
