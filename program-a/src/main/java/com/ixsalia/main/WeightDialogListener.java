/*
 * Confirming the weight dialog makes the activity update the selected product's weight. Close and
 * cancel do nothing.
 */
package com.ixsalia.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 确认称重的监听器
 */
class WeightDialogListener  implements ConfirmDialog.ConfirmDialogListener {

    final PosActivity activity;

    WeightDialogListener(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.updateSelectProductWeight();
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onCancel() {

    }
}
