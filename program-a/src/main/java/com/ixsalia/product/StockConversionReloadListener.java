/*
 * Both callbacks set isInitData and then call initData, so the activity reloads its conversion
 * list. onDelete first cancels the dialog held on the activity.
 */
package com.ixsalia.product;

import com.ixsalia.product.dialog.AutomaticConversionDialog;

/**
 * Reloads the conversion list after the dialog saved or deleted a conversion.
 */
class StockConversionReloadListener implements AutomaticConversionDialog.ConversionListener {
    final StockAutomaticConversionActivity activity;

    StockConversionReloadListener(StockAutomaticConversionActivity stockAutomaticConversionActivity) {
        this.activity = stockAutomaticConversionActivity;
    }

    @Override
    public void onUpdate() {
        // The flag is set before initData runs, so that call already sees it set.
        activity.isInitData = true;
        activity.initData();
    }

    @Override
    public void onDelete() {
        // The null check covers a delete arriving while the activity holds no dialog reference.
        if (activity.mAutomaticConversionDialog != null) {
            activity.mAutomaticConversionDialog.cancel();
        }
        activity.isInitData = true;
        activity.initData();
    }
}
