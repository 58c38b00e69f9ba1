/*
 * Save-and-add handler for the product detail dialog: logs the tap, records a "保存新增" button click,
 * then calls create(true), where SaveClickListener2 passes false.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.db.constants.ButtonTrackHelper;
import com.ixsalia.track.util.TrackViewHelper;

class SaveNewClickListener implements View.OnClickListener {

    final ProductDetailDialog dialog;

    SaveNewClickListener(ProductDetailDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        ButtonTrackHelper.trackButtonClick(dialog.mActivity, "保存新增");
        dialog.create(true);
    }
}
