/*
 * Cancel-button handler for the unknown-product popup. It records the click for tracking, then
 * calls onCancel on the popup's price listener. If no listener is set, the click is only tracked.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class UnknownProductCancelClickListener implements View.OnClickListener {

    final UnknownProductDialog unknownProductDialog;

    UnknownProductCancelClickListener(UnknownProductDialog unknownProductDialog) {
        this.unknownProductDialog = unknownProductDialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        if (unknownProductDialog.priceListener != null) {
            unknownProductDialog.priceListener.onCancel();
        }
    }
}
