/*
 * Confirm-dialog listener whose confirm, cancel and neutral handlers all return at once. Whichever
 * button is chosen, nothing happens through this listener, and the settlement callback passed in
 * at construction is only stored.
 */
package com.ixsalia.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

class EmptyDialogListener2 implements ConfirmDialog.ConfirmDialogListener {

    final SettlementCallbackImpl settlementCallbackImpl;

    EmptyDialogListener2(SettlementCallbackImpl settlementCallbackImpl) {
        this.settlementCallbackImpl = settlementCallbackImpl;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onNeutral() {
    }

}
