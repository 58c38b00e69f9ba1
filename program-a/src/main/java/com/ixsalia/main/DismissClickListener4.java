/*
 * Click handler that logs the click for tracking and then closes the settlement amount dialog.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DismissClickListener4 implements View.OnClickListener {
    final SettlementAmountDialog settlementAmountDialog;

    DismissClickListener4(SettlementAmountDialog settlementAmountDialog) {
        this.settlementAmountDialog = settlementAmountDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Tracking runs first, so the click is recorded even though the dialog goes away.
        settlementAmountDialog.dismiss();
    }
}
