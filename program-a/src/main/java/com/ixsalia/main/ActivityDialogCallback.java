/*
 * Confirm-dialog listener that, on confirm, asks DeliveryPlatformHelper to open the platform
 * activity from the stored ActivityRoot with the stored request code. Cancel and dismiss do
 * nothing.
 */
package com.ixsalia.main;

import com.ixsalia.pos.DeliveryPlatformHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 对话框确认时执行对应操作
 */
class ActivityDialogCallback implements ConfirmDialog.ConfirmDialogListener {

    final PosActivity posActivity;
    /**
     * Passed unchanged to openPlatformActivity.
     */
    final int requestCode;
    final ActivityRoot activity;

    ActivityDialogCallback(PosActivity posActivity, int requestCode, ActivityRoot activity) {
        this.posActivity = posActivity;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        DeliveryPlatformHelper.INSTANCE.openPlatformActivity(requestCode, activity);
    }

    @Override
    public void onCancel() {}

    @Override
    public void onDismiss() {}
}
