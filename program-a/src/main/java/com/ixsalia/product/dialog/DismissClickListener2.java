/*
 * Records the click through TrackViewHelper, then dismisses the typeWindow of the QtyReasonDialog
 * this listener was built with.
 */
package com.ixsalia.product.dialog;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DismissClickListener2 implements View.OnClickListener {
    final QtyReasonDialog qtyReasonDialog;

    DismissClickListener2(QtyReasonDialog qtyReasonDialog) {
        this.qtyReasonDialog = qtyReasonDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        qtyReasonDialog.typeWindow.dismiss();

    }
}
