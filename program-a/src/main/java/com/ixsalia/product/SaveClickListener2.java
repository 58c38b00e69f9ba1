/*
 * Save handler for the product detail dialog: logs the tap, records a button click labelled "保存"
 * for the dialog's activity, then calls create(false).
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.db.constants.ButtonTrackHelper;
import com.ixsalia.track.util.TrackViewHelper;

class SaveClickListener2 implements View.OnClickListener {

    final ProductDetailDialog dialog;

    SaveClickListener2(ProductDetailDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        ButtonTrackHelper.trackButtonClick(dialog.mActivity, "保存");
        dialog.create(false);
    }
}
