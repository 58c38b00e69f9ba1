/*
 * Opens ReportRoot's product-type selection dialog when its view is clicked, after tracking the
 * click; selectProductTypesDialog must already exist when a click arrives.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductTypesClickListener implements View.OnClickListener {
    final ReportRoot root;

    ProductTypesClickListener(ReportRoot reportRoot) {
        super();
        root = reportRoot;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        root.selectProductTypesDialog.show();
    }
}
