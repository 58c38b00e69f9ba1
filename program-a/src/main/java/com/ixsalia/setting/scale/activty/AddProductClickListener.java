/*
 * Handles the floating add button: logs the click, clears the host's current product, then opens
 * the product dialog with no product and its flag false.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AddProductClickListener implements View.OnClickListener {
    final BarcodeScaleProductListActivity host;

    AddProductClickListener(BarcodeScaleProductListActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        host.bse = null;
        host.mDialog.showProduct(host.bse, false);
    }
}
