/*
 * Only cancel changes state here. Confirm and neutral do nothing, so singleTotalWeight keeps its
 * previous value unless the dialog is cancelled.
 */
package com.ixsalia.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 称重对话框的监听器：取消时以当前重量作为单次总重量
 */
class SingleWeightDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final PosActivity posActivity;

    SingleWeightDialogListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        posActivity.singleTotalWeight = posActivity.mWeight;
    }

    @Override
    public void onNeutral() {
    }

}
