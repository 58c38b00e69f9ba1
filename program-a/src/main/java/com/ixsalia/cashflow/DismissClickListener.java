/*
 * Records the tap for tracking, then dismisses the create dialog it was given without saving
 * anything.
 */
package com.ixsalia.cashflow;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DismissClickListener implements View.OnClickListener {
    final CashFlowCreateDialog dialog;

    DismissClickListener(CashFlowCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.dismiss();

    }
}
