/*
 * Reacts to the steps of the settlement run for an order return. A finished settlement broadcasts
 * the open-box action, sets the display mode to 0, closes the dialog, records the return in
 * preferences and closes the return screen. A cancel calls submitSettlement again, and messages
 * and finish are ignored.
 */
package com.ixsalia.report.ui;

import android.content.Intent;

import com.ixsalia.main.PosActivitySettementEntity;
import com.ixsalia.main.PosSettlementTask;
import com.ixsalia.pos.hardware.DisplaySettingRepository;

class OrderReturnSettlementListener implements PosSettlementTask.SettlementCallback {
    final /* synthetic */ OrderDetailsByReturn.SettlementDialog settlementDialog;

    OrderReturnSettlementListener(OrderDetailsByReturn.SettlementDialog dialog) {
        settlementDialog = dialog;
    }

    @Override
    public void onSettled(PosActivitySettementEntity posActivitySettementEntity, boolean isScanPayment) {
        settlementDialog.returnActivity.sendBroadcast(new Intent("action_openbox"));
        DisplaySettingRepository.INSTANCE.getDisplay().setMode(0);
        settlementDialog.cancel();
        // The returned flag is stored before the activity finishes, so it is already set when the
        // screen closes.
        settlementDialog.returnActivity.getIxsaliaPreferenceManager().setOrderReturned(true);
        settlementDialog.returnActivity.finish();
    }

    @Override
    public void onCancel() {
        settlementDialog.submitSettlement();
    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onRetry() {
        // After a retry the dialog can be dismissed by touching outside it.
        settlementDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onPrint() {
        // Clears the dialog's task reference once printing is reached.
        settlementDialog.settlementTask = null;
    }

    @Override
    public void onFinish() {

    }
}
