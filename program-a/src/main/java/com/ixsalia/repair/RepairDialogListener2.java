/*
 * Handles the answer to the repair confirm dialog. Confirming starts the repair through the given
 * RepairFinishedListener, while cancelling shows the repair label again, hides its progress bar
 * and cancels SelfRepairMain's confirm dialog.
 */
package com.ixsalia.repair;

import android.view.View;

import com.ixsalia.ui.dialog.ConfirmDialog;

class RepairDialogListener2 implements ConfirmDialog.ConfirmDialogListener {
    final SelfRepairMain.RepairFinishedListener repairListener;
    final SelfRepairMain selfRepairMain;

    RepairDialogListener2(SelfRepairMain selfRepairMain, SelfRepairMain.RepairFinishedListener repairFinishedListener) {
        this.selfRepairMain = selfRepairMain;
        this.repairListener = repairFinishedListener;
    }

    @Override
    public void onCancel() {
        this.selfRepairMain.repairNetworking_text.setVisibility(View.VISIBLE);
        this.selfRepairMain.repairNetworking_progress.setVisibility(View.GONE);
        this.selfRepairMain.posConfirmDialog.cancel();
    }

    /**
     * Dismissal needs no action, so the label and progress bar keep whatever state they had.
     */
    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm() {
        this.repairListener.startRepair();
    }
}
