/*
 * Adapts the settlement view interface to PosActivity by passing each call to an activity method.
 * Refreshing pay types sets the activity's jumpWeChatSettlement flag before the settlement dialog
 * is shown again. Clearing payment state hides the scan-code payment view.
 */
package com.ixsalia.main;

import com.ixsalia.main.settlement.SettlementView;

class PosSettlementCallback implements SettlementView {
    final PosActivity activity;

    PosSettlementCallback(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showSettlement(PosActivitySettementEntity posActivitySettementEntity, boolean bPrint) {
        activity.settlementFinish(posActivitySettementEntity, bPrint);
    }

    @Override
    public void showWaitingDialog(boolean show) {
        activity.showWaitingDialog(show);
    }

    @Override
    public void refreshPayTypes() {
        activity.jumpWeChatSettlement = true;
        activity.showSettlementDialog();
    }

    @Override
    public void clearPaymentState() {
        activity.setExperienceAScanCodePaymentViewVisibility(false);
    }
}
