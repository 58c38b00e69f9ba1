/*
 * Receives settlement task events for the QR payment dialog. A message shows a notice only while
 * the preference's pending flag is set, clearing the flag first. A settled result saves the last
 * pay type when the settlement layout is visible and resets the amount, remark and pay state. It
 * then hands the result to the dialog's callback, closes the dialog and clears the stored task and
 * order number. Finish and print drop the task reference, and finish also opens the sync screen;
 * cancel and retry pass to the dialog.
 */
package com.ixsalia.main;

import android.content.Intent;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.sync.view.Sync;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;

class SettlementCallbackImpl implements PosSettlementTask.SettlementCallback {
    final PayQrDialog dialog;

    SettlementCallbackImpl(PayQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMessage(String message) {
        if (RootApplication.getIxsaliaPreferenceManager().isSettlementHandlerPending()) {
            // The flag is cleared before the notice is shown, so later messages skip it until the
            // flag is set again.
            RootApplication.getIxsaliaPreferenceManager().setSettlementHandlerPending(false);

            ConfirmDialog confirmDialog = new ConfirmDialog(((BaseLayoutDialog) dialog).mActivity, 3, new EmptyDialogListener2(this));
            confirmDialog.setTitle(RootApplication.getApplication().getString(R.string.crash_m_dialog_t));
            confirmDialog.setMessage(RootApplication.getAppResources().getString(com.ixsalia.meituan.R.string.to_settlement_handler_hint));
            confirmDialog.setButtonText(RootApplication.getApplication().getString(R.string.i_got_it));
            confirmDialog.show();
        }
    }

    @Override
    public void onCancel() {
        dialog.onSettlementCancelled();
    }

    @Override
    public void onFinish() {
        dialog.settlementTask = null;

        Intent intent = new Intent(dialog.activity, Sync.class);
        dialog.activity.startActivity(intent);
    }

    @Override
    public void onSettled(PosActivitySettementEntity posActivitySettementEntity, boolean guaShouCashIsChecked) {
        if (dialog.settlementLayout.getVisibility() == View.VISIBLE) {
            // The last pay type is saved only while the settlement layout is visible.
            dialog.activity.getIxsaliaPreferenceManager().saveLastPayType(dialog.lastPayType);
        }

        dialog.paidEdit.setText("0");
        dialog.rl_remark.setText("");

        dialog.resetPayState();

        dialog.mCallback.showSettlement(posActivitySettementEntity, guaShouCashIsChecked);

        dialog.cancel();

        // The ignored order number in TimeIntervalSingle is cleared only when an order number was
        // recorded, and before that field is set to null below.
        if (dialog.settlementOrderNo != null) {
            TimeIntervalSingle.INSTANCE.clearIgnoreSettlementOrderNo();
        }

        dialog.settlementTask = null;
        dialog.settlementOrderNo = null;
    }

    @Override
    public void onPrint() {
        dialog.settlementTask = null;
    }

    @Override
    public void onRetry() {
        dialog.retrySettlement(true);
    }
}
