/*
 * Click listener that records the click through TrackViewHelper and then calls StockNumDialog's
 * showFixCostPriceWarning.
 */
package com.ixsalia.product.dialog;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductEditCancelListener implements View.OnClickListener {
    final StockNumDialog dialog;

    ProductEditCancelListener(StockNumDialog stockNumDialog) {
        this.dialog = stockNumDialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        dialog.showFixCostPriceWarning();
    }
}
