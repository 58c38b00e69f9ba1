/*
 * Opens the tax dialog for ServiceChargeActivity. Before each show it records the click and hands
 * the dialog the activity's current product type IDs through setSelectedIds.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TaxDialogOpenListener implements View.OnClickListener {
    final ServiceChargeActivity activity;

    TaxDialogOpenListener(ServiceChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View tax) {
        TrackViewHelper.trackViewOnClick(tax);
        long[] productTypeIds = activity.getProductTypeIDs();
        activity.taxDialog.setSelectedIds(productTypeIds);
        activity.taxDialog.show();
    }
}
