package com.ixsalia.takeaway;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * Confirm dialog listener: confirming makes the owner update its push device info, while cancel
 * and dismiss do nothing.
 */
class PushDeviceDialogListener implements ConfirmDialog.ConfirmDialogListener {
    private final AbstractPosMainTakeOut owner;

    PushDeviceDialogListener(AbstractPosMainTakeOut owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.updatePushDeviceInfo();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
