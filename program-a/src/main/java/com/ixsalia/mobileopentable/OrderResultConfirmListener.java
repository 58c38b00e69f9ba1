/*
 * Confirm-dialog listener that, on confirm, first applies the activity's server settings and then
 * restarts ClientManager; cancel and dismiss do nothing.
 */
package com.ixsalia.mobileopentable;

import com.ixsalia.dcb.api.client.ClientManager;
import com.ixsalia.ui.dialog.ConfirmDialog;

class OrderResultConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final OrderResultActivity activity;
    OrderResultConfirmListener(OrderResultActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        activity.applyServerSettings();
        ClientManager.restart();

    }

    @Override
    public void onDismiss() {

    }
}
