/*
 * Supplies the settlement PayQrDialog for this LazyValue holder by asking the activity to build a
 * new one.
 */
package com.ixsalia.main;

import com.ixsalia.util.LazyValue;

class SettlementDialogHolder extends LazyValue<PayQrDialog> {
    final PosActivity activity;

    SettlementDialogHolder(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    protected PayQrDialog init() {
        return activity.newSettlementDialog();
    }
}
