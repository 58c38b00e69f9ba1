/*
 * Supplies the rapid settlement dialog to a LazyValue holder. Its init hands creation to the POS
 * activity's factory method.
 */
package com.ixsalia.main;

import com.ixsalia.util.LazyValue;

class RapidSettlementDialogLazy extends LazyValue<PosActivityRapidSettlementDialog> {
    final PosActivity posActivity;

    RapidSettlementDialogLazy(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    protected PosActivityRapidSettlementDialog init() {
        return posActivity.newRapidSettlementDialog();
    }
}
