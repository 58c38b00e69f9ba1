package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

class WeshopInfoDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final WeshopInfoActivity activity;

    WeshopInfoDialogListener(final WeshopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Confirm saves and then closes; cancel closes without saving, so either choice leaves the
        // screen.
        activity.save();
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onNeutral() {
    }
}
