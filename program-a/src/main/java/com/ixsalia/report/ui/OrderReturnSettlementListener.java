package com.ixsalia.report.ui;

import android.content.Intent;

import com.ixsalia.main.PosActivitySettementEntity;
import com.ixsalia.main.PosSettlementTask;
import com.ixsalia.pos.hardware.DisplaySettingRepository;

/**
 * Settlement callbacks for the return dialog; each one acts on the enclosing dialog or, through
 * it, on its activity.
 */
class OrderReturnSettlementListener implements PosSettlementTask.SettlementCallback {
    final /* synthetic */ OrderDetailsByReturn.SettlementDialog this$1;

    OrderReturnSettlementListener(OrderDetailsByReturn.SettlementDialog dialog) {
        this$1 = dialog;
    }

    @Override
    public void onSettled(PosActivitySettementEntity posActivitySettementEntity, boolean isSyncSuccess) {
        this$1.this$0.sendBroadcast(new Intent("action_openbox"));
        DisplaySettingRepository.INSTANCE.getDisplay().setMode(0);
        this$1.cancel();
        // The returned flag is stored before finish(), so it is already set when the activity
        // closes.
        this$1.this$0.getIxsaliaPreferenceManager().setOrderReturned(true);
        this$1.this$0.finish();
    }

    @Override
    public void onCancel() {
        // Cancelling resubmits the settlement instead of closing the dialog.
        this$1.submitSettlement();
    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onRetry() {
        this$1.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onPrint() {
        // Drops the dialog's task reference once printing is reported.
        this$1.settlementTask = null;
    }

    @Override
    public void onFinish() {

    }
}
