package com.ixsalia.product;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * "Save changes?" on leaving the service charge screen: confirm saves and leaves (an invalid
 * value keeps the screen open), cancel leaves without saving.
 */
class ServiceChargeConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final ServiceChargeActivity activity;

    ServiceChargeConfirmListener(ServiceChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (activity.save()) {
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
