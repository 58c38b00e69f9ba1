/*
 * Click handler that logs the tap through TrackViewHelper, then cancels the product detail dialog
 * it was built with.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CancelClickListener implements View.OnClickListener {

    final ProductDetailDialog dialog;

    CancelClickListener(ProductDetailDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.cancel();
    }
}
