/*
 * Dialog listener for SelfRepairMain: confirming runs a new SelfRepairTask, cancelling sends
 * message code 9 through its handler, and the neutral button does nothing.
 */
package com.ixsalia.repair;

import com.ixsalia.ui.dialog.ConfirmDialog;

class RepairDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final SelfRepairMain selfRepairMain;

    RepairDialogListener(SelfRepairMain selfRepairMain) {
        this.selfRepairMain = selfRepairMain;
    }


    @Override
    public void onConfirm() {
        selfRepairMain.new SelfRepairTask().execute();
    }

    @Override
    public void onCancel() {
        selfRepairMain.handler.obtainMessage(9).sendToTarget();
    }

    @Override
    public void onNeutral() {
    }
}
